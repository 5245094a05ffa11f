/*
 * Keeps one shared call-log observer registered on the call log, and each time listening is
 * restarted it schedules a ConfigSchedule alarm three minutes ahead.
 */
package com.zenmevio.android.call.history.pro.util;

import android.content.Context;
import android.provider.CallLog;

import com.zenmevio.android.call.history.pro.observers.CallHistoryObserver;
import com.zenmevio.android.call.history.pro.observers.ConfigSchedule;

import java.sql.Timestamp;

public class CallHistoryListenerUtil {

	private static CallHistoryObserver contentObserver;

	public static void listen(final Context context) {
		// A later call keeps the first observer, which was built with the first context, and
		// unregisters it before registering it again.
		if (contentObserver == null)
			contentObserver = new CallHistoryObserver(context);
		else
			context.getContentResolver().unregisterContentObserver(
					contentObserver);
		context.getContentResolver().registerContentObserver(
				CallLog.CONTENT_URI, true, contentObserver);
		Timestamp newTime = new Timestamp(System.currentTimeMillis() + 3 * 60
				* 1000);
		ConfigSchedule.setAlarm(context, newTime);
	}
}
