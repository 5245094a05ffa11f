/*
 * Drives ConfigurationActivity as a launcher does for a newly placed widget, and checks what its
 * screen shows and what Save stores, returns and broadcasts. open creates a widget of the given
 * provider, puts its id in a configure intent and runs the activity through setup. So the licence
 * check, its toast and the screen's views are all in place before a test reads them. The last test
 * checks the call type parsing, the defaults for an unsaved widget and the skin lookup, without
 * the screen.
 */
package com.zenmevio.android.call.history.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenmevio.android.call.history.pro.bean.BeanCallTypes;
import com.zenmevio.android.call.history.pro.bean.BeanSettings;
import com.zenmevio.android.call.history.pro.constants.PreferenceKeys;
import com.zenmevio.android.call.history.pro.constants.Skins;
import com.zenmevio.android.call.history.pro.services.CallHistoryWidgetService;
import com.zenmevio.android.call.history.pro.ui.ConfigurationActivity;
import com.zenmevio.android.call.history.pro.util.Preferences;
import com.zenmevio.android.call.history.pro.widget.CallHistoryInLineProvider;
import com.zenmevio.android.call.history.pro.widget.CallHistoryInListProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

	/** Opens the screen for a new widget of the given provider, as the launcher does. */
	private static Activity open(Class<? extends android.appwidget.AppWidgetProvider> provider) {
		// The widget must exist before the screen opens, so that the id passed names a provider.
		int id = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).createWidget(provider,
				R.layout.widget_main);
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		return Robolectric.buildActivity(ConfigurationActivity.class, intent).setup().get();
	}

	@Test
	public void licenceRefusalToastsAndCloses() {
		// Here the licence check refuses, yet the screen has still inflated its Save button.
		Activity screen = open(CallHistoryInListProvider.class);
		assertTrue(screen.findViewById(R.id.btnSave) instanceof android.widget.Button);
		assertEquals(screen.getString(R.string.license_failure), ShadowToast.getTextOfLatestToast());
		// After the refusal the screen finishes and reports RESULT_CANCELED.
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
	}

	@Test
	public void saveStoresTheChoicesForTheWidget() {
		Activity screen = open(CallHistoryInListProvider.class);
		int id = screen.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
		((CompoundButton) screen.findViewById(R.id.swtIncoming)).setChecked(false);
		// The spinner offers eight skins, and position 3 is White.
		Spinner skins = (Spinner) screen.findViewById(R.id.cmbBackground);
		assertEquals(8, skins.getCount());
		assertEquals("White", skins.getItemAtPosition(3).toString());
		skins.setSelection(3);
		((EditText) screen.findViewById(R.id.editTitle)).setText("Work");
		// Clears the service's first-load flag, so the assertion below shows that Save sets it.
		CallHistoryWidgetService.setFirst(false);
		// Clears earlier broadcasts, so the update sent by Save is the first one recorded.
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();

		screen.findViewById(R.id.btnSave).performClick();

		// Types are stored as one comma list in the order outgoing, incoming, missed, group; with
		// only incoming switched off this gives 1,0,1,1.
		assertEquals("1,0,1,1", PreferenceManager.getDefaultSharedPreferences(screen)
				.getString(PreferenceKeys.getType(id), null));
		assertEquals(Skins.WHITE, Preferences.getSkins(screen, id));
		// The title is stored in capitals: Work becomes WORK.
		assertEquals("WORK", Preferences.getTitle(screen, id));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		// Save sets the flag again; WidgetTest shows that the next list load then sends one
		// update.
		assertTrue(CallHistoryWidgetService.isFirst());
		// Save also broadcasts an update that names only this widget.
		Intent update = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
		assertEquals(id, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)[0]);
	}

	@Test
	public void titleShowsForListWidgetsOnlyAndEmptyKeepsCalls() {
		Activity line = open(CallHistoryInLineProvider.class);
		// In-line widgets hide both the title label and its field.
		assertEquals(View.INVISIBLE, line.findViewById(R.id.txtTitle).getVisibility());
		assertEquals(View.INVISIBLE, line.findViewById(R.id.editTitle).getVisibility());

		Activity list = open(CallHistoryInListProvider.class);
		assertEquals(View.VISIBLE, list.findViewById(R.id.txtTitle).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.editTitle).getVisibility());
		// Saving with the title field left empty stores CALLS.
		list.findViewById(R.id.btnSave).performClick();
		assertEquals("CALLS", Preferences.getTitle(list, list.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)));
	}

	@Test
	public void settingsRules() {
		// With only three values the group flag is absent, and it counts as on.
		BeanCallTypes three = new BeanCallTypes("0,1,0");
		assertFalse(three.isOutgoing());
		assertTrue(three.isIncoming());
		assertFalse(three.isMissed());
		assertTrue(three.isGroupCallType());
		// A 0 in the fourth place turns grouping off.
		assertFalse(new BeanCallTypes("1,1,1,0").isGroupCallType());

		// Widget 99 has nothing saved, so every type and grouping default to on.
		BeanCallTypes unsaved = new BeanSettings(RuntimeEnvironment.getApplication(), 99).getTypes();
		assertTrue(unsaved.isOutgoing() && unsaved.isIncoming() && unsaved.isMissed() && unsaved.isGroupCallType());

		// Looking up 5 gives null, not a fallback skin.
		assertNull(Skins.getSkin(5));
	}
}
