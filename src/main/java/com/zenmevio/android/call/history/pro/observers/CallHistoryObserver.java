package com.zenmevio.android.call.history.pro.observers;

import android.content.Context;
import android.database.ContentObserver;

import com.zenmevio.android.call.history.pro.util.RefreshWidget;

/**
 * Watches the call log and tells the widgets their lists changed.
 */
public class CallHistoryObserver extends ContentObserver {

	private Context context;

	public CallHistoryObserver(Context context) {
		// With a null handler, onChange runs on the thread that delivers the notification, not on
		// a looper.
		super(null);
		this.context = context;
	}

	@Override
	public void onChange(boolean selfChange) {
		// selfChange is ignored, so every call log change refreshes the widgets.
		RefreshWidget.refresh(context);
	}
}
