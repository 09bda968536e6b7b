/*
 * Preference screen used both when the widget is placed and when its settings button is tapped. It
 * reports success to the widget host only if it was launched with a widget id and the exit
 * preference is clicked; any other way of leaving cancels. selectedList turns the ten bri_level_N0
 * checkboxes into the list of levels that BrightnessAction steps through.
 */
package com.velsanex.widget.brightnessnoauto;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class BrightnessConfigure extends PreferenceActivity {

	/**
	 * Keeps the field default of 0 when the intent has no extras, which matches
	 * INVALID_APPWIDGET_ID.
	 */
	private int appWidgetId;

	/**
	 * Any pause ends the screen, so the result stays RESULT_CANCELED unless exit was clicked
	 * first.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set first so that backing out cancels placement of the widget.
		setResult(RESULT_CANCELED);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		
		addPreferencesFromResource(R.xml.preference);

		final Preference pref_exit = findPreference("pref_exit");

		if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
			pref_exit.setTitle(R.string.t_put_widget);
			pref_exit.setSummary(R.string.s_put_widget);
		}
		
		
		pref_exit.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {

				if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
					Intent resultValue = new Intent();
					resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
							appWidgetId);
					setResult(RESULT_OK, resultValue);
				}
				finish();

				return true;
			}
		});
	}

	/**
	 * Returns the checked levels in ascending order; for example, boxes 30, 60 and 100 give
	 * {3,6,10}, and no checked box gives an empty array.
	 */
	public static int[] selectedList(SharedPreferences sharedPref) {
		int re[], tmp[] = new int[10], n = 0;
		for (int i = 1; i <= 10; i++)
			if (sharedPref.getBoolean("bri_level_" + i + "0", false))
				tmp[n++] = i;

		re = new int[n];
		for (int i = 0; i < n; i++)
			re[i] = tmp[i];

		return re;
	}
}
