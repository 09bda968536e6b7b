/*
 * App widget provider that shows the system brightness as a percentage and wires three buttons. Up
 * and down launch BrightnessAction with the matching action, and the third opens
 * BrightnessConfigure. updateUI is static and shared with BrightnessAction, so both onUpdate and
 * each button tap draw the same layout in the same way.
 */
package com.velsanex.widget.brightnessnoauto;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.RemoteViews;

public class BrightnessWidget extends AppWidgetProvider {

	/**
	 * BrightnessAction compares its launch action against these strings to choose the step
	 * direction.
	 */
	public static String ACTION_WIDGET_CONFIGURE = "lono.ActionConfigure";
	public static String ACTION_WIDGET_UP = "lono.ActionUP";
	public static String ACTION_WIDGET_DOWN = "lono.ActionDOWN";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		super.onUpdate(context, appWidgetManager, appWidgetIds);

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.main);
		updateUI(context, remoteViews);
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}

	/**
	 * A positive value shows as a percent and -2 shows err; a value of 0 leaves the text as it was
	 * in the layout.
	 */
	public static void updateUI(Context context, RemoteViews remoteViews) {
		int p = getBrightness(context);
		
		if (p > 0)
			remoteViews.setTextViewText(R.id.view_text, p +" %");
		else if (p == -1)
			remoteViews.setTextViewText(R.id.view_text, "AUTO");
		else if (p == -2)
			remoteViews.setTextViewText(R.id.view_text, "err");

		{
			Intent active_up = new Intent(context, BrightnessAction.class);
			active_up.setAction(ACTION_WIDGET_UP);
			Intent active_down = new Intent(context, BrightnessAction.class);
			active_down.setAction(ACTION_WIDGET_DOWN);
			Intent active_configure = new Intent(context,
					BrightnessConfigure.class);
			active_configure.setAction(ACTION_WIDGET_CONFIGURE);

			// Up and down share request code 0, but their actions differ, so the system keeps them
			// as separate PendingIntents and each button keeps its own action.
			PendingIntent pending_active_up = PendingIntent.getActivity(
					context, 0, active_up, 0);
			PendingIntent pending_active_down = PendingIntent.getActivity(
					context, 0, active_down, 0);
			// FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's
			// extras.
			PendingIntent pending_active_configure = PendingIntent
					.getActivity(context, 0, active_configure,
							PendingIntent.FLAG_UPDATE_CURRENT);

			remoteViews.setOnClickPendingIntent(R.id.button_up,
					pending_active_up);
			remoteViews.setOnClickPendingIntent(R.id.button_down,
					pending_active_down);
			remoteViews.setOnClickPendingIntent(R.id.button_con,
					pending_active_configure);
		}
	}

	/**
	 * Converts the raw 0–255 setting to a percent, adding 0.8 before truncation; for example, 178
	 * gives 69.8+0.8, which is 70, and 255 gives 100. Any failure to read the setting returns -2.
	 */
	private static int getBrightness(Context context) {
		int p;
		try {
			p = (int) ((Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS) / 255.0f) * 100 + 0.8f);

		} catch (Exception e) {
			p = -2;
		}
		return p;
	}
}
