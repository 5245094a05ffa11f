/*
 * Builds the inline widget. Each update restarts call-log listening, schedules a ConfigSchedule
 * alarm four seconds out, and binds every widget's list to CallHistoryWidgetService with the saved
 * skin image. Incoming broadcasts go to WidgetActions before the base class handles them, so row
 * click actions and standard widget updates share this receiver.
 */
package com.zenmevio.android.call.history.pro.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.zenmevio.android.call.history.pro.R;
import com.zenmevio.android.call.history.pro.log.VcmLog;
import com.zenmevio.android.call.history.pro.observers.ConfigSchedule;
import com.zenmevio.android.call.history.pro.services.CallHistoryWidgetService;
import com.zenmevio.android.call.history.pro.util.CallHistoryListenerUtil;
import com.zenmevio.android.call.history.pro.util.Preferences;

import java.sql.Timestamp;

public class CallHistoryInLineProvider extends AppWidgetProvider {
	@Override
	public void onEnabled(Context context) {
		WidgetActions.onEnabled(context);
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// WidgetActions sees every intent first, including standard widget broadcasts, but it acts
		// only on its own action strings.
		WidgetActions.onReceive(context, intent);
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(final Context context,
			final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
		try {
			// listen already schedules an alarm three minutes out, and the next call asks for one
			// four seconds out.
			CallHistoryListenerUtil.listen(context);
			Timestamp newTime = new Timestamp(System.currentTimeMillis() + 4000);
			ConfigSchedule.setAlarm(context, newTime);

			for (int i = 0; i < appWidgetIds.length; i++) {
				VcmLog.debug("onUpdate: " + appWidgetIds[i]);
				RemoteViews rv = new RemoteViews(context.getPackageName(),
						R.layout.widget_main);
				Intent intent = new Intent(context,
						CallHistoryWidgetService.class);
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
						appWidgetIds[i]);
				// unique data so each widget gets its own adapter intent
				intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
				rv.setRemoteAdapter(appWidgetIds[i], R.id.listCallHistory,
						intent);
				// The skin comes from Preferences and defaults to skin 0; no title is set here,
				// unlike in the list provider.
				rv.setImageViewResource(R.id.imgSkin, Preferences.getSkins(
						context, appWidgetIds[i]).getDrawable());
				appWidgetManager.updateAppWidget(appWidgetIds[i], rv);
			}
			super.onUpdate(context, appWidgetManager, appWidgetIds);

		} catch (Exception ex) {
			Log.d("Provider", String.valueOf(ex.getMessage()));
			ex.printStackTrace();
		}
	}
}
