/*
 * Checks that opening the app from its icon starts the call log view and then closes the activity
 * at once.
 */
package com.zenmevio.android.call.history.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenmevio.android.call.history.pro.ui.CallHistoryWidgetProActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void appIconOpensTheCallLogAndCloses() {
		CallHistoryWidgetProActivity activity = Robolectric.setupActivity(CallHistoryWidgetProActivity.class);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// The call log's directory MIME type, the same value that ActionsTest reads as
		// Calls.CONTENT_TYPE.
		assertEquals("vnd.android.cursor.dir/calls", started.getType());
		assertTrue(activity.isFinishing());
	}
}
