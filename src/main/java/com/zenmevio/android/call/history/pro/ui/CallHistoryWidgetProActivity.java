/*
 * Opens the system call log through a view intent for the call-list content type, then finishes at
 * once so this activity shows nothing of its own.
 */
package com.zenmevio.android.call.history.pro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CallHistoryWidgetProActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent showCallLog = new Intent();
		showCallLog.setAction(Intent.ACTION_VIEW);
		showCallLog.setType("vnd.android.cursor.dir/calls");
		startActivity(showCallLog);
		finish();
	}
}
