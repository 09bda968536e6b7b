/*
 * Handles a tap on the widget's up or down button. It reads the enabled brightness levels from
 * preferences and moves the stored index one step within them. It then writes that level to the
 * system setting and to this window, saves the index, redraws the widget and closes itself shortly
 * after.
 */
package com.velsanex.widget.brightnessnoauto;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.RemoteViews;

public class BrightnessAction extends Activity {

	/**
	 * Posted from onCreate with a 10 ms delay, so the activity finishes after the brightness and
	 * widget updates have been made.
	 */
	private Runnable delayfinish = new Runnable() {
		public void run() {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.translucent_background);

		Intent intent = getIntent();
		final String action = intent.getAction();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		int[] list = BrightnessConfigure.selectedList(preferences);
		// bri_index is a position in the selected list, not a brightness value; for example, list
		// {3,6,10} with index 1 and UP gives index 2, so the brightness is 1.0.
		int curr = preferences.getInt("bri_index", 1), newbri = curr;

		if (list.length == 1) { // 只选择了一种亮度，不用调节
			newbri = 0;
		} else if (list.length > 1) {
			if (curr > list.length - 1) // 上一调节程序得到的坐标不在现在设置的
				curr = list.length - 1; // 选择范围中时（比如原有三个选择，现在只
			if (curr < 0) // 有两个，这时应该以最大值为基准
				curr = 0;
			newbri = curr;
			// Taps at the top or bottom of the list keep the same index, and an unknown action
			// keeps the clamped index.
			if (action.equals(BrightnessWidget.ACTION_WIDGET_UP)) {
				if (curr < list.length - 1)
					newbri = curr + 1;
			} else if (action.equals(BrightnessWidget.ACTION_WIDGET_DOWN)) {
				if (curr > 0)
					newbri = curr - 1;
			}
		}

		// With no level selected, the brightness is left alone, but the unchanged index is still
		// saved. A list value of 7 becomes 0.7F.
		if (list.length > 0)
			setBrightness(list[newbri] / 10F);

		preferences.edit().putInt("bri_index", newbri).commit();

		updateUI(intent);

		new Handler().postDelayed(delayfinish, 10L);
	}

	/**
	 * Builds fresh views through the shared BrightnessWidget.updateUI and pushes them to every
	 * instance of the widget provider, so the new percentage shows.
	 */
	private void updateUI(Intent intent) {
		Context context = getApplicationContext();
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.main);
		ComponentName componentName = new ComponentName(this,
				BrightnessWidget.class);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		BrightnessWidget.updateUI(context, remoteViews);
		appWidgetManager.updateAppWidget(componentName, remoteViews);
	}

	/**
	 * Clamps f to 0.1–1.0. The system setting gets 255*f truncated, so 0.7 gives 178. The window
	 * attribute applies the level to this window at once.
	 */
	private void setBrightness(float f) {
		if (f < 0.1f)
			f = 0.1f;
		if (f > 1.0f)
			f = 1;

		Settings.System.putInt(getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS,
				(int) (255 * f));

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = f;
		getWindow().setAttributes(lp);
	}
}
