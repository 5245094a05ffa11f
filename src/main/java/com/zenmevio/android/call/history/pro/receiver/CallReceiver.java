/*
 * Refreshes the widgets through RefreshWidget whenever a broadcast reaches this receiver, whatever
 * the intent's action or extras.
 */
package com.zenmevio.android.call.history.pro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenmevio.android.call.history.pro.util.RefreshWidget;

public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		RefreshWidget.refresh(context);
	}

}
