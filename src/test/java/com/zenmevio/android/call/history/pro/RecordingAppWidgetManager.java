package com.zenmevio.android.call.history.pro;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test-only shadow: records what Robolectric's widget manager drops, the widgets told that their
 * list data changed and the views last sent for each widget.
 */
@Implements(AppWidgetManager.class)
public class RecordingAppWidgetManager extends ShadowAppWidgetManager {

	/**
	 * Both are static, so they outlive a test; each test clears what it reads.
	 */
	public static final List<Integer> dataChanged = new ArrayList<Integer>();
	public static final Map<Integer, RemoteViews> views = new HashMap<Integer, RemoteViews>();

	@Implementation
	protected void notifyAppWidgetViewDataChanged(int[] appWidgetIds, int viewId) {
		// Only notifications for the call list view are recorded. Nothing is passed to the
		// superclass, so the notification goes no further.
		if (viewId == R.id.listCallHistory)
			for (int id : appWidgetIds)
				dataChanged.add(id);
	}

	@Implementation
	@Override
	protected void updateAppWidget(int appWidgetId, RemoteViews remoteViews) {
		views.put(appWidgetId, remoteViews);
		// Still passed on, so the shadow keeps inflating views for getViewFor.
		super.updateAppWidget(appWidgetId, remoteViews);
	}
}
