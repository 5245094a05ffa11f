/*
 * Checks what happens when a user taps a widget row, when the call log or the phone state changes,
 * and when the refresh alarm fires, all on the phone file that setUp loads. Each test starts from
 * a reloaded phone. setUp also clears the static observer field and empties the static list of
 * widgets told their data changed, so nothing carries over from an earlier test. Rows come from
 * HomeScreen.rows and row, which build the list service's views and apply them as a launcher
 * would, so a click fires the same intent a launcher would fire.
 */
package com.zenmevio.android.call.history.pro;

import static com.zenmevio.android.call.history.pro.HomeScreen.row;
import static com.zenmevio.android.call.history.pro.HomeScreen.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViewsService.RemoteViewsFactory;

import com.zenmevio.android.call.history.pro.data.CallHistoryData;
import com.zenmevio.android.call.history.pro.observers.RefreshReceiver;
import com.zenmevio.android.call.history.pro.util.CallHistoryListenerUtil;
import com.zenmevio.android.call.history.pro.util.ContactUtil;
import com.zenmevio.android.call.history.pro.widget.CallHistoryInLineProvider;
import com.zenmevio.android.call.history.pro.widget.CallHistoryInListProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * The recording shadow replaces Robolectric's widget manager, so notifications that a widget's
 * list changed can be asserted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingAppWidgetManager.class)
public class ActionsTest {

	/**
	 * Robolectric's application for the running test; the started activities and the content
	 * resolver read below belong to it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Reloads the call log and contacts that widget 1's rows are built from.
		HomeScreen.startPhone("stubs/phone.txt");
		// Clears the static observer kept by CallHistoryListenerUtil, so each test starts with no
		// call log observer; the alarm test counts them.
		ReflectionHelpers.setStaticField(CallHistoryListenerUtil.class, "contentObserver", null);
		// The recorded list is static and shared by every test, so it is emptied here.
		RecordingAppWidgetManager.dataChanged.clear();
	}

	/** Clicks a view of an applied row, as the launcher does, and gives the activity started. */
	private Intent tap(View row, int viewId) {
		row.findViewById(viewId).performClick();
		// Runs posted main-looper work, so the click has started its activity before the queue is
		// read.
		ShadowLooper.idleMainLooper();
		return shadowOf(app).getNextStartedActivity();
	}

	private static String number(Intent call) {
		// The row must dial directly rather than open a dialer; the number is the part after the
		// scheme, with spaces trimmed.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call.getData().getSchemeSpecificPart().trim();
	}

	@Test
	public void tappingAContactRowCallsItsPrimaryNumberOrOpensTheContact() {
		// Row 2 belongs to a saved contact: its call button dials that contact's primary number,
		// its photo opens the quick-contact card for contact 1, and the rest of the row opens the
		// call log.
		View anaAtWork = row(rows(1), 2);
		assertEquals("5550101", number(tap(anaAtWork, R.id.imgCall)));
		Intent badge = tap(anaAtWork, R.id.imgContact);
		assertEquals(ContactsContract.QuickContact.ACTION_QUICK_CONTACT, badge.getAction());
		assertEquals("content://com.android.contacts/contacts/1", badge.getDataString());
		Intent log = tap(anaAtWork, R.id.lyInfo);
		assertEquals(Intent.ACTION_VIEW, log.getAction());
		assertEquals(Calls.CONTENT_TYPE, log.getType());
	}

	@Test
	public void eachStrangerRowCallsItsOwnNumber() {
		// Rows 0 and 3 are numbers with no contact; each row's button must dial its own number,
		// not one shared by the whole list.
		RemoteViewsFactory rows = rows(1);
		View first = row(rows, 0);
		View second = row(rows, 3);
		assertEquals("5558888", number(tap(first, R.id.imgCall)));
		assertEquals("5559999", number(tap(second, R.id.imgCall)));
	}

	@Test
	public void callLogChangesAndPhoneStateRefreshBothWidgetKinds() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// One widget of each provider kind, so the assertions show that both kinds are refreshed.
		int line = widgets.createWidget(CallHistoryInLineProvider.class, R.layout.widget_main);
		int list = widgets.createWidget(CallHistoryInListProvider.class, R.layout.widget_main_list);
		// Drops anything recorded while the widgets were created, so only what the insert causes
		// is counted.
		RecordingAppWidgetManager.dataChanged.clear();

		ContentValues call = new ContentValues();
		call.put(Calls.NUMBER, "5557777");
		call.put(Calls.TYPE, Calls.MISSED_TYPE);
		call.put(Calls.DATE, System.currentTimeMillis());
		// The insert must reach the call log observer, which notifies the list widget and then the
		// line widget, in that order.
		app.getContentResolver().insert(Calls.CONTENT_URI, call);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList(list, line), RecordingAppWidgetManager.dataChanged);

		RecordingAppWidgetManager.dataChanged.clear();
		// A phone state broadcast must give the same two notifications in the same order.
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList(list, line), RecordingAppWidgetManager.dataChanged);
	}

	@Test
	public void alarmListensAgainWithOneObserverAndRearms() throws Exception {
		// A widget is created first, so the provider schedules its refresh alarm.
		shadowOf(AppWidgetManager.getInstance(app)).createWidget(CallHistoryInLineProvider.class, R.layout.widget_main);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		long now = System.currentTimeMillis();
		// Fires the alarm's pending intent as the system would when it goes off.
		alarms.getNextScheduledAlarm().operation.send();
		ShadowLooper.idleMainLooper();

		// Listening again must leave exactly one call log observer, not add a second.
		assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(CallLog.CONTENT_URI).size());
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
		// The next alarm is about 3 × 60 × 1000 = 180000 ms after the firing, give or take 5
		// seconds.
		assertTrue(Math.abs(next.getTriggerAtMs() - now - 3 * 60 * 1000) < 5000);
		assertEquals(RefreshReceiver.class.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void contactIdsOfTheCallsWithContacts() {
		// Widget 1's rows that have a contact give their contact ids in row order; a null list
		// gives an empty list.
		assertEquals(Arrays.asList(2L, 1L, 2L, 1L), ContactUtil.convertCallInfoToContactId(CallHistoryData.getCalls(app, 1)));
		assertTrue(ContactUtil.convertCallInfoToContactId(null).isEmpty());
	}
}
