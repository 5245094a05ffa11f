/*
 * Runs the app end to end as a phone's launcher would and prints the results, and it also gives
 * the other tests their helpers. run loads a phone file, starts the icon's activity, creates one
 * in-line widget and one list widget, configures and saves each, then prints each widget's skin,
 * title and rows. startPhone must run first in every test, because it fills the providers that the
 * widgets read. rows, row, text and drawable turn the list service's output into applied views and
 * readable strings. The system properties phone, types, group, skin and title choose the data and
 * the settings made before Save.
 */
package com.zenmevio.android.call.history.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenmevio.android.call.history.pro.constants.Skins;
import com.zenmevio.android.call.history.pro.services.CallHistoryWidgetService;
import com.zenmevio.android.call.history.pro.ui.CallHistoryWidgetProActivity;
import com.zenmevio.android.call.history.pro.ui.ConfigurationActivity;
import com.zenmevio.android.call.history.pro.widget.CallHistoryInLineProvider;
import com.zenmevio.android.call.history.pro.widget.CallHistoryInListProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;

import phone.CallLogProvider;
import phone.ContactsProvider;

/**
 * The start: does what a phone's launcher does with the app, on the phone file's contents, and
 * prints what the home screen would show. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreen {

	@Test
	public void run() throws Exception {
		// The phone property picks another phone file; without it the default file is used.
		startPhone(System.getProperty("phone", "stubs/phone.txt"));
		Activity icon = Robolectric.setupActivity(CallHistoryWidgetProActivity.class);
		// Prints the intent started, and whether the icon's activity finishes at once.
		System.out.println("App icon starts " + shadowOf(icon).getNextStartedActivity()
				+ (icon.isFinishing() ? " and closes" : ""));

		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
		int line = widgets.createWidget(CallHistoryInLineProvider.class, R.layout.widget_main);
		int list = widgets.createWidget(CallHistoryInListProvider.class, R.layout.widget_main_list);
		// Each widget goes through its own configuration screen.
		for (int id : new int[] { line, list })
			configure(id);
		// Runs posted work, such as the updates broadcast on Save, before the widgets are read.
		ShadowLooper.idleMainLooper();
		for (int id : new int[] { line, list })
			show(id, widgets.getViewFor(id));
	}

	/**
	 * Registers the phone's stand-in providers and loads a phone file (see stubs/phone.txt). As on
	 * a phone, an update naming one widget provider reaches that provider alone: Robolectric also
	 * hands it to every receiver whose filter takes its action, so the providers keep no filter.
	 */
	public static void startPhone(String file) throws Exception {
		// The receiver is unregistered first, so it is not held twice, once with its old filter.
		for (ShadowApplication.Wrapper wrapper : shadowOf(app()).getRegisteredReceivers())
			if (wrapper.broadcastReceiver instanceof AppWidgetProvider) {
				app().unregisterReceiver(wrapper.broadcastReceiver);
				app().registerReceiver(wrapper.broadcastReceiver, new IntentFilter());
			}
		// Both providers are set up before any insert, since every line of the file goes through
		// the resolver.
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		ContentResolver resolver = app().getContentResolver();
		// File dates are minutes in the JVM's default time zone; WidgetTest reads one back with
		// the same pattern.
		SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// A phone line joins the contact inserted last, so it must follow its contact's line; a
		// phone line before any contact gets id 0.
		long contactId = 0;
		for (String line : Files.readAllLines(Paths.get(file))) {
			// Fields are split on the bar character; the first field names the line's kind, and
			// lines of any other kind are skipped.
			String[] f = line.split("\\|");
			ContentValues v = new ContentValues();
			if (f[0].equals("contact")) {
				v.put(Contacts.DISPLAY_NAME, f[1]);
				// A colour of - means the contact has no photo; any other value goes to
				// Color.parseColor and becomes a plain-colour PNG.
				if (!f[2].equals("-"))
					v.put("photo", photo(Color.parseColor(f[2])));
				// The new contact's id is taken from the uri the insert returns.
				contactId = ContentUris.parseId(resolver.insert(Contacts.CONTENT_URI, v));
			} else if (f[0].equals("phone")) {
				v.put(Phone.CONTACT_ID, contactId);
				v.put(Phone.NUMBER, f[1]);
				v.put(PhoneLookup.LABEL, f[2]);
				// The fourth field is parsed as an int, so a phone line needs four fields.
				v.put(Phone.IS_PRIMARY, Integer.parseInt(f[3]));
				resolver.insert(Phone.CONTENT_URI, v);
			} else if (f[0].equals("call")) {
				v.put(Calls.NUMBER, f[1]);
				v.put(Calls.TYPE, Integer.parseInt(f[2]));
				v.put(Calls.DATE, dates.parse(f[3]).getTime());
				// The fifth field fills the new column, where 1 marks a call not yet seen.
				v.put(Calls.NEW, Integer.parseInt(f[4]));
				resolver.insert(Calls.CONTENT_URI, v);
			}
		}
	}

	/**
	 * Fills a 16 by 16 bitmap with one colour and returns it as PNG bytes for the photo column.
	 */
	private static byte[] photo(int colour) {
		Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		return png.toByteArray();
	}

	/** Opens the configuration screen as the launcher does, then sets the choices and saves. */
	private static void configure(int widgetId) {
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		// setup runs the activity through onCreate and onResume, so the licence toast and any
		// finish have happened before they are printed.
		Activity screen = Robolectric.buildActivity(ConfigurationActivity.class, intent).setup().get();
		System.out.println("Widget " + widgetId + ": licence check says \"" + ShadowToast.getTextOfLatestToast()
				+ "\"" + (screen.isFinishing() ? ", the screen closes" : ""));

		// A try behind the licence check: the choices on the screen's own views, then Save.
		String types = System.getProperty("types");
		// types gives 0 or 1 flags in the order outgoing, incoming, missed, and it must hold at
		// least three values.
		if (types != null) {
			String[] t = types.split(",");
			int[] ids = { R.id.swtOutgoing, R.id.swtIncoming, R.id.swtMissed };
			for (int i = 0; i < ids.length; i++)
				((CompoundButton) screen.findViewById(ids[i])).setChecked(t[i].equals("1"));
		}
		// group=1 turns grouping on; any other value turns it off.
		if (System.getProperty("group") != null)
			((CompoundButton) screen.findViewById(R.id.swtGroupCallType)).setChecked(System.getProperty("group").equals("1"));
		if (System.getProperty("skin") != null) {
			Spinner skins = (Spinner) screen.findViewById(R.id.cmbBackground);
			// Matches the skin property against each item's id, not its position; if several
			// match, the last is selected.
			for (int i = 0; i < skins.getCount(); i++)
				if (((Skins) skins.getItemAtPosition(i)).getId() == Integer.parseInt(System.getProperty("skin")))
					skins.setSelection(i);
		}
		if (System.getProperty("title") != null)
			((EditText) screen.findViewById(R.id.editTitle)).setText(System.getProperty("title"));
		// Save is clicked even after a licence refusal, to show what it answers then.
		screen.findViewById(R.id.btnSave).performClick();
		System.out.println("Widget " + widgetId + ": Save answers "
				+ (shadowOf(screen).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "RESULT_CANCELED"));
	}

	/** Prints the widget's skin, title and rows, the rows as the list service gives them. */
	private static void show(int widgetId, View widget) {
		// The rows come from the list service, not from the widget's own view.
		RemoteViewsFactory rows = rows(widgetId);
		// The title view may be absent, and then no title is printed.
		TextView title = (TextView) widget.findViewById(R.id.callsTitle);
		System.out.println("Widget " + widgetId + ": skin " + drawable(widget, R.id.imgSkin)
				+ (title != null ? ", title " + title.getText() : "") + ", " + rows.getCount() + " rows"
				+ (rows.getCount() > 0 ? " of " + app().getResources().getResourceEntryName(rows.getViewAt(0).getLayoutId()) : ""));
		for (int i = 0; i < rows.getCount(); i++) {
			View row = row(rows, i);
			// Each row prints as name, label, second number, count with type icon, colour bar,
			// contact image and date.
			System.out.println("  " + text(row, R.id.txtName) + " | " + text(row, R.id.txtOperator) + " | "
					+ text(row, R.id.txtPhone) + " | " + ((TextView) row.findViewById(R.id.txtCount)).getText() + drawable(row, R.id.imgType)
					+ " " + drawable(row, R.id.imgColorType) + " | " + drawable(row, R.id.imgContact) + " | "
					+ text(row, R.id.txtDate));
		}
	}

	/** The widget's list, as the host gets it from the app's list service and loads it. */
	public static RemoteViewsFactory rows(int widgetId) {
		// Robolectric creates and starts the service, and its factory is asked for this widget's
		// id, as a host would ask.
		RemoteViewsFactory rows = Robolectric.setupService(CallHistoryWidgetService.class).onGetViewFactory(
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
		// onCreate and then onDataSetChanged, in the order a host calls them, so the rows are
		// loaded before getCount.
		rows.onCreate();
		rows.onDataSetChanged();
		return rows;
	}

	/** A row of the list, applied as the launcher shows it. */
	static View row(RemoteViewsFactory rows, int position) {
		// apply inflates the RemoteViews under a throwaway parent, so clicks and drawables can be
		// checked on real views.
		return rows.getViewAt(position).apply(app(), new FrameLayout(app()));
	}

	static String text(View view, int id) {
		// Trimmed, so that padding around the text does not affect the comparisons.
		return ((TextView) view.findViewById(id)).getText().toString().trim();
	}

	static String drawable(View view, int id) {
		// A drawable made from a resource records that resource's id; a bitmap such as a contact
		// photo has none and gives -1, printed as photo.
		int res = shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
		return res == -1 ? "photo" : app().getResources().getResourceEntryName(res);
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}
}
