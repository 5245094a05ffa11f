/*
 * Hands the collection widget a new StackRemoteViewsFactory for each request, built on the
 * application context and given the caller's intent so it can read the widget id. The static first
 * flag is shared process-wide: ConfigurationActivity sets it after saving, and the factory clears
 * it after one update broadcast.
 */
package com.zenmevio.android.call.history.pro.services;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.zenmevio.android.call.history.pro.log.VcmLog;

public class CallHistoryWidgetService extends RemoteViewsService {
	
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		VcmLog.debug("onGetViewFactory");
		return new StackRemoteViewsFactory(this.getApplicationContext(), intent);
	}
	
	private static boolean first = true;

	/**
	 * @param first the first to set
	 */
	public static void setFirst(boolean first) {
		CallHistoryWidgetService.first = first;
	}

	/**
	 * @return the first
	 */
	public static boolean isFirst() {
		return first;
	}
}
