/*
 * Handles the alarm broadcast set by ConfigSchedule by calling CallHistoryListenerUtil.listen. A
 * static lock serialises the calls, so overlapping broadcasts within this process run it one at a
 * time.
 */
package com.zenmevio.android.call.history.pro.observers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenmevio.android.call.history.pro.util.CallHistoryListenerUtil;

public class RefreshReceiver extends BroadcastReceiver {

	public static final String PREFERENCE_AUTO_REFRESH = "auto_refresh";
	private  static Object sync = new Object();

	@Override
	public void onReceive(Context context, Intent intent) {
		synchronized (sync) {
			CallHistoryListenerUtil.listen(context);
			Log.d("CALL_HISTORY", "refresh");
		}
	}

}
