/*
 * Robolectric tests for a home-screen brightness widget and its two activities. The widget is
 * placed through the shadow AppWidgetManager, and a button is clicked to capture the activity
 * intent it starts. That intent is run through BrightnessAction, and the test then checks the
 * system brightness setting and the "bri_index" value in default shared preferences. The settings
 * tests drive BrightnessConfigure by clicking its preference rows. The helpers share one
 * application and preferences object, and tick must run before any index is seeded because it
 * clears everything.
 */
package com.velsanex.widget.brightnessnoauto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class BrightnessWidgetTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences preferences = PreferenceManager
			.getDefaultSharedPreferences(app);

	/**
	 * Builds a new widget instance on each call, so its views reflect the current setting;
	 * widgetShowsBrightness depends on this to see the text change.
	 */
	private View placeWidget() {
		ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
		return manager.getViewFor(manager.createWidget(BrightnessWidget.class,
				R.layout.main));
	}

	/**
	 * Returns the intent of the next started activity, or null if the click started none.
	 */
	private Intent click(int button) {
		placeWidget().findViewById(button).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	private int brightness() throws Exception {
		return Settings.System.getInt(app.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS);
	}

	/**
	 * Level 2 becomes key "bri_level_20". Clearing first leaves only the given levels ticked, and
	 * also removes any stored "bri_index".
	 */
	private void tick(int... levels) {
		SharedPreferences.Editor editor = preferences.edit().clear();
		for (int level : levels)
			editor.putBoolean("bri_level_" + level + "0", true);
		editor.commit();
	}

	/**
	 * Advancing the main looper 10 ms lets any posted work run; each action is expected to finish
	 * itself by then.
	 */
	private BrightnessAction act(Intent intent) {
		BrightnessAction action = Robolectric.buildActivity(
				BrightnessAction.class, intent).create().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertTrue(action.isFinishing());
		return action;
	}

	/**
	 * Seeds the stored position before running the action, so each check starts from a chosen
	 * index and returns the resulting setting.
	 */
	private int step(String action, int index) throws Exception {
		preferences.edit().putInt("bri_index", index).commit();
		act(new Intent(action));
		return brightness();
	}

	/**
	 * Clicks the list row whose adapter item is this exact preference; nothing happens if no row
	 * holds it.
	 */
	private static void press(Activity settings, Preference preference) {
		ListView list = (ListView) settings.findViewById(android.R.id.list);
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) == preference)
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	@Test
	public void widgetShowsBrightness() {
		TextView text = (TextView) placeWidget().findViewById(R.id.view_text);
		assertEquals("err", text.getText().toString());
		Settings.System.putInt(app.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 127);
		text = (TextView) placeWidget().findViewById(R.id.view_text);
		// 127 of 255 is shown as "50 %".
		assertEquals("50 %", text.getText().toString());
	}

	@Test
	public void upAndDownStepThroughTickedLevels() throws Exception {
		tick(2, 5, 10);
		BrightnessAction up = act(click(R.id.button_up));
		// With levels 2, 5 and 10 ticked, one "up" press reaches 255, index 2 (the last entry) and
		// window brightness 1.0. Each "down" then steps back: 127, then 51 at index 0.
		assertEquals(255, brightness());
		assertEquals(1f, up.getWindow().getAttributes().screenBrightness, 0f);
		assertEquals(2, preferences.getInt("bri_index", -1));
		act(click(R.id.button_down));
		assertEquals(127, brightness());
		act(click(R.id.button_down));
		assertEquals(51, brightness());
		assertEquals(0, preferences.getInt("bri_index", -1));
	}

	@Test
	public void levelsStayWithinTheTickedList() throws Exception {
		tick(2, 5, 10);
		// Index 9 lies past the three ticked levels, yet "down" gives 127. "Up" at the top and
		// "down" at the bottom stay at 255 and 51.
		assertEquals(127, step(BrightnessWidget.ACTION_WIDGET_DOWN, 9));
		assertEquals(255, step(BrightnessWidget.ACTION_WIDGET_UP, 2));
		assertEquals(51, step(BrightnessWidget.ACTION_WIDGET_DOWN, 0));
		tick(5);
		// With only level 5 ticked, a stale index 2 yields 127 and the stored index resets to 0.
		assertEquals(127, step(BrightnessWidget.ACTION_WIDGET_UP, 2));
		assertEquals(0, preferences.getInt("bri_index", -1));
		tick();
		Settings.System.putInt(app.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 77);
		// With nothing ticked, the brightness setting is left at 77.
		assertEquals(77, step(BrightnessWidget.ACTION_WIDGET_UP, 1));
	}

	@Test
	public void settingsFromTheWidgetStoreTheTickedLevels() {
		BrightnessConfigure settings = Robolectric.buildActivity(
				BrightnessConfigure.class, click(R.id.button_con)).setup().get();
		for (int i = 1; i <= 10; i++)
			assertTrue(settings.findPreference("bri_level_" + i + "0") instanceof CheckBoxPreference);
		press(settings, settings.findPreference("bri_level_30"));
		assertArrayEquals(new int[] { 3 },
				BrightnessConfigure.selectedList(preferences));
		press(settings, settings.findPreference("pref_exit"));
		assertTrue(settings.isFinishing());
		// Opened from the widget button, the exit row cancels rather than returning a widget id.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
	}

	@Test
	public void addingTheWidgetReturnsItsId() {
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
		assertEquals(BrightnessConfigure.class.getName(), app.getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name);
		BrightnessConfigure settings = Robolectric.buildActivity(
				BrightnessConfigure.class, intent).setup().get();
		Preference exit = settings.findPreference("pref_exit");
		assertEquals(settings.getString(R.string.t_put_widget), exit.getTitle().toString());
		assertEquals(settings.getString(R.string.s_put_widget), exit.getSummary().toString());
		press(settings, exit);
		// Opened for widget configuration, exit returns OK and echoes id 7 back.
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertEquals(7, shadowOf(settings).getResultIntent().getIntExtra(
				AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
	}
}
