/*
 * Checks what the widgets show: the list widget's skin, title, list adapter, observer and alarm;
 * the rows the list service builds from the phone file; how saved types, grouping and skin change
 * them; the single update after a save; and that contact lookups close their cursors. setUp
 * reloads the phone before each test and clears the service's first-load flag, so loading rows
 * sends no update unless a test sets it. Settings are written either straight into the default
 * shared preferences by saveTypes or through Preferences, and the service reads them back when it
 * builds rows.
 */
package com.zenmevio.android.call.history.pro;

import static com.zenmevio.android.call.history.pro.HomeScreen.drawable;
import static com.zenmevio.android.call.history.pro.HomeScreen.row;
import static com.zenmevio.android.call.history.pro.HomeScreen.rows;
import static com.zenmevio.android.call.history.pro.HomeScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViewsService.RemoteViewsFactory;

import com.zenmevio.android.call.history.pro.constants.PreferenceKeys;
import com.zenmevio.android.call.history.pro.data.CallHistoryData;
import com.zenmevio.android.call.history.pro.observers.RefreshReceiver;
import com.zenmevio.android.call.history.pro.services.CallHistoryWidgetService;
import com.zenmevio.android.call.history.pro.util.Preferences;
import com.zenmevio.android.call.history.pro.widget.CallHistoryInLineProvider;
import com.zenmevio.android.call.history.pro.widget.CallHistoryInListProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import phone.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingAppWidgetManager.class)
public class WidgetTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		HomeScreen.startPhone("stubs/phone.txt");
		// Left set, the flag would make the row loads below broadcast updates.
		CallHistoryWidgetService.setFirst(false);
	}

	private void saveTypes(int widgetId, String types) {
		// commit writes synchronously, so the types are stored before the service reads them.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(PreferenceKeys.getType(widgetId), types).commit();
	}

	@Test
	public void listWidgetShowsSkinTitleAndList() {
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		ShadowAppWidgetManager widgets = shadowOf(manager);
		int id = widgets.createWidget(CallHistoryInListProvider.class, R.layout.widget_main_list);
		// Before anything is saved, a new list widget shows the black bordered skin and the title
		// CALLS.
		assertEquals("shape_skin_black_w_border", drawable(widgets.getViewFor(id), R.id.imgSkin));
		assertEquals("CALLS", text(widgets.getViewFor(id), R.id.callsTitle));

		// Skin 3 is the white skin, the same one the configuration spinner offers at position 3.
		Preferences.saveSkin(app, id, 3);
		Preferences.saveTitle(app, id, "Work");
		long now = System.currentTimeMillis();
		// Calls onUpdate directly, so the saved skin and title are applied.
		widgets.getAppWidgetProviderFor(id).onUpdate(app, manager, new int[] { id });
		View widget = widgets.getViewFor(id);
		assertEquals("shape_skin_white", drawable(widget, R.id.imgSkin));
		assertEquals("WORK", text(widget, R.id.callsTitle));
		Intent list = null;
		// The list's adapter intent can't be read from the applied view, so it is taken by
		// reflection from the actions recorded in the last RemoteViews.
		for (Object action : (List<?>) ReflectionHelpers.getField(RecordingAppWidgetManager.views.get(id), "mActions"))
			if (action.getClass().getSimpleName().equals("SetRemoteViewsAdapterIntent"))
				list = ReflectionHelpers.getField(action, "mIntent");
		// The adapter intent targets the list service and carries the widget's id, so each
		// widget's list loads that widget's own settings.
		assertEquals(CallHistoryWidgetService.class.getName(), list.getComponent().getClassName());
		assertEquals(id, list.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

		// The update leaves exactly one call log observer.
		assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(CallLog.CONTENT_URI).size());
		ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// The first refresh alarm is set for 4 to 10 seconds after the update.
		assertTrue(alarm.getTriggerAtMs() - now >= 4000 && alarm.getTriggerAtMs() - now < 10000);
		assertEquals(RefreshReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void rowsListTheCallsNewestFirstGroupedWithContacts() throws Exception {
		RemoteViewsFactory rows = rows(1);
		// Widget 1 has nothing saved, so every type shows, grouped: six rows on the dark row
		// layout of the default skin.
		assertEquals(6, rows.getCount());
		assertEquals(R.layout.widget_line_dark, rows.getViewAt(0).getLayoutId());

		View stranger = row(rows, 0);
		// A number with no contact shows the number as its name, - as its label and an empty
		// second number.
		assertEquals("5558888", text(stranger, R.id.txtName));
		assertEquals("-", text(stranger, R.id.txtOperator));
		assertEquals("", text(stranger, R.id.txtPhone));
		assertEquals("sym_call_outgoing", drawable(stranger, R.id.imgType));
		assertEquals("calls_outgoing", drawable(stranger, R.id.imgColorType));
		assertEquals("no_person", drawable(stranger, R.id.imgContact));
		long date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-11 14:40").getTime();
		// Date then time, each in the app's locale format, joined by a space.
		assertEquals(DateFormat.getDateFormat(app).format(date) + " " + DateFormat.getTimeFormat(app).format(date),
				text(stranger, R.id.txtDate));

		View unseen = row(rows, 1);
		assertEquals("Ben Ortiz", text(unseen, R.id.txtName));
		assertEquals("Home", text(unseen, R.id.txtOperator));
		assertEquals("5550202", text(unseen, R.id.txtPhone));
		assertEquals("sym_call_missed", drawable(unseen, R.id.imgType));
		// An unseen call gets the calls_new colour bar instead of its type's colour.
		assertEquals("calls_new", drawable(unseen, R.id.imgColorType));
		// A contact with no photo still gets the no_person image.
		assertEquals("no_person", drawable(unseen, R.id.imgContact));

		View withPhoto = row(rows, 2);
		assertEquals("Ana Ruiz", text(withPhoto, R.id.txtName));
		assertEquals("Work", text(withPhoto, R.id.txtOperator));
		assertEquals("calls_incoming", drawable(withPhoto, R.id.imgColorType));
		// The contact's 16 pixel photo comes back 150 pixels wide.
		assertEquals(150, ((BitmapDrawable) ((ImageView) withPhoto.findViewById(R.id.imgContact)).getDrawable())
				.getBitmap().getWidth());

		View grouped = row(rows, 3);
		assertEquals("5559999", text(grouped, R.id.txtName));
		// Three calls of one number and type merge into one row, counted (3).
		assertEquals("(3)", text(grouped, R.id.txtCount));
		// A single call shows no count; row 4 is the same contact as row 1, on a row of its own.
		assertEquals("", text(row(rows, 4), R.id.txtCount));
		assertEquals("Ben Ortiz", text(row(rows, 4), R.id.txtName));
	}

	@Test
	public void chosenTypesGroupingAndTheme() {
		saveTypes(2, "0,0,1,1");
		RemoteViewsFactory missed = rows(2);
		// Only missed, grouped: two rows, both missed.
		assertEquals(2, missed.getCount());
		assertEquals("sym_call_missed", drawable(row(missed, 0), R.id.imgType));
		assertEquals("sym_call_missed", drawable(row(missed, 1), R.id.imgType));

		saveTypes(3, "0,0,0,1");
		// With no type switched on, the list has the same six rows as widget 1 with nothing saved.
		assertEquals(6, rows(3).getCount());

		saveTypes(4, "1,1,1,0");
		Preferences.saveSkin(app, 4, 3);
		RemoteViewsFactory ungrouped = rows(4);
		// With grouping off every call has its own row: eight rather than six.
		assertEquals(8, ungrouped.getCount());
		// The white skin switches the rows to the light layout.
		assertEquals(R.layout.widget_line_light, ungrouped.getViewAt(0).getLayoutId());
	}

	@Test
	public void firstLoadAfterSaveUpdatesInLineWidgetsOnce() {
		// An in-line widget must exist for the update to name it.
		int line = shadowOf(AppWidgetManager.getInstance(app)).createWidget(CallHistoryInLineProvider.class,
				R.layout.widget_main);
		shadowOf(app).clearBroadcastIntents();
		// Sets the flag as Save leaves it.
		CallHistoryWidgetService.setFirst(true);
		RemoteViewsFactory rows = rows(line);
		// rows has already loaded once; this second load checks that only one update is sent in
		// all, not one per load.
		rows.onDataSetChanged();
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());
		Intent update = shadowOf(app).getBroadcastIntents().get(0);
		// The update is addressed to the in-line provider and names only this widget.
		assertEquals(CallHistoryInLineProvider.class.getName(), update.getComponent().getClassName());
		assertEquals(line, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)[0]);
	}

	/** The contacts stand-in, keeping each cursor it hands out. */
	public static class OpenedContacts extends ContactsProvider {
		/**
		 * Static, so the cursors from every instance of the provider are gathered in one place.
		 */
		static final List<Cursor> cursors = new ArrayList<Cursor>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
			cursors.add(cursor);
			return cursor;
		}
	}

	@Test
	public void contactLookupsOfTheRowsCloseTheirCursors() {
		// Installs the recording provider, then inserts through it the contact that the row
		// lookups should find.
		Robolectric.setupContentProvider(OpenedContacts.class, ContactsContract.AUTHORITY);
		ContentValues contact = new ContentValues();
		contact.put(Contacts.DISPLAY_NAME, "Ana Ruiz");
		ContentValues phone = new ContentValues();
		phone.put(Phone.CONTACT_ID, ContentUris.parseId(app.getContentResolver().insert(Contacts.CONTENT_URI, contact)));
		phone.put(Phone.NUMBER, "5550101");
		app.getContentResolver().insert(Phone.CONTENT_URI, phone);

		// Row 5 of widget 1 matches the inserted contact by its number.
		assertEquals("Ana Ruiz", CallHistoryData.getCalls(app, 1).get(5).getCallInfo().getContactName());
		// Building the rows queries contacts seven times, and every cursor must be closed
		// afterwards.
		assertEquals(7, OpenedContacts.cursors.size());
		for (Cursor cursor : OpenedContacts.cursors)
			assertTrue(cursor.isClosed());
	}
}
