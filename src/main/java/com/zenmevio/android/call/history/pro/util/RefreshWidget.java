/*
 * Tells both widget kinds, the list provider and the inline provider, that their call-history list
 * data has changed. refresh only invalidates the list collection of every placed instance.
 * refreshFirst first sends each provider an update broadcast carrying all of its widget ids, so
 * layouts and adapters are rebuilt, and then invalidates the lists the same way.
 */
package com.zenmevio.android.call.history.pro.util;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zenmevio.android.call.history.pro.R;
import com.zenmevio.android.call.history.pro.widget.CallHistoryInLineProvider;
import com.zenmevio.android.call.history.pro.widget.CallHistoryInListProvider;

public class RefreshWidget {
	public static void refresh(final Context context) {
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		ComponentName thisWidget = new ComponentName(context,
				CallHistoryInListProvider.class);
		// Ids are looked up per provider class, so the notification reaches every placed instance
		// of each kind.
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds,
				R.id.listCallHistory);

		thisWidget = new ComponentName(context, CallHistoryInLineProvider.class);
		appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds,
				R.id.listCallHistory);
	}

	public static void refreshFirst(final Context context) {
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);

		// The explicit component sends the update broadcast only to this provider, and the base
		// class then hands the ids in EXTRA_APPWIDGET_IDS to its onUpdate.
		Intent i = new Intent(context, CallHistoryInListProvider.class);
		i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		ComponentName thisWidget = new ComponentName(context,
				CallHistoryInListProvider.class);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		context.sendBroadcast(i);
		appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds,
				R.id.listCallHistory);

		i = new Intent(context, CallHistoryInLineProvider.class);
		i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		thisWidget = new ComponentName(context, CallHistoryInLineProvider.class);
		appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		context.sendBroadcast(i);
		appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds,
				R.id.listCallHistory);
	}
}
