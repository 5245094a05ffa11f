/*
 * Lets the user set up one widget: which call types to show, grouping by type, a skin and, for
 * list-style widgets, a title. onCreate reads the widget id, wires the views and starts a license
 * check. Its callback either just dismisses the progress dialog or closes the screen with a
 * failure toast. Saving writes the settings keyed by widget id, sets the service's first flag,
 * returns RESULT_OK with the id and refreshes the widgets.
 */
package com.zenmevio.android.call.history.pro.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.zenmevio.android.call.history.pro.R;
import com.zenmevio.android.call.history.pro.bean.BeanCallTypes;
import com.zenmevio.android.call.history.pro.constants.PreferenceKeys;
import com.zenmevio.android.call.history.pro.constants.Skins;
import com.zenmevio.android.call.history.pro.license.LicenseUtil;
import com.zenmevio.android.call.history.pro.log.VcmLog;
import com.zenmevio.android.call.history.pro.services.CallHistoryWidgetService;
import com.zenmevio.android.call.history.pro.util.Preferences;
import com.zenmevio.android.call.history.pro.util.RefreshWidget;
import com.zenmevio.android.call.history.pro.widget.CallHistoryInListProvider;

import java.util.List;

public class ConfigurationActivity extends Activity {

	private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	private CompoundButton swtOutgoing;
	private CompoundButton swtIncoming;
	private CompoundButton swtMissed;
	private CompoundButton swtGroupCallType;
	private Spinner cmbSkins;
	private Button btnSave;
	private ProgressDialog dialog;
	private EditText editTitle;
	private TextView txtTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so that backing out, or any early finish, reports cancellation and the host
		// drops the new widget.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.configuration);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		// finish() only schedules closing, so the setup calls below still run.
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}
		setComponent();
		setListners();
		validateLicense();
	}

	private void setComponent() {
		swtOutgoing = (CompoundButton) findViewById(R.id.swtOutgoing);
		swtIncoming = (CompoundButton) findViewById(R.id.swtIncoming);
		swtMissed = (CompoundButton) findViewById(R.id.swtMissed);
		cmbSkins = (Spinner) findViewById(R.id.cmbBackground);
		swtGroupCallType = (CompoundButton) findViewById(R.id.swtGroupCallType);
		btnSave = (Button) findViewById(R.id.btnSave);
		editTitle = (EditText) findViewById(R.id.editTitle);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		// Only widgets that belong to CallHistoryInListProvider get the title fields.
		if (isNewLook()) {
			txtTitle.setVisibility(View.VISIBLE);
			editTitle.setVisibility(View.VISIBLE);
		} else {
			txtTitle.setVisibility(View.INVISIBLE);
			editTitle.setVisibility(View.INVISIBLE);
		}
		loadSkinPreview();
	}

	/**
	 * True when mAppWidgetId is among the ids registered to CallHistoryInListProvider, found by a
	 * linear scan that stops at the first match.
	 */
	private boolean isNewLook() {
		boolean result = false;
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(getApplicationContext());
		ComponentName nameRefresh = new ComponentName(getApplicationContext(),
				CallHistoryInListProvider.class);
		int[] idsRefresh = appWidgetManager.getAppWidgetIds(nameRefresh);
		for (int id : idsRefresh) {
			if (id == mAppWidgetId) {
				result = true;
				break;
			}
		}
		return result;
	}

	private void loadSkinPreview() {
		// ArrayAdapter shows each Skins entry through its toString.
		List<Skins> listSkins = Skins.skinList(getApplicationContext());
		ArrayAdapter<Skins> adapter = new ArrayAdapter<Skins>(this,
				android.R.layout.simple_dropdown_item_1line, listSkins);
		cmbSkins.setAdapter(adapter);
	}

	private void setListners() {
		btnSave.setOnClickListener(new SalveListener());
	}

	private void validateLicense() {
		// A non-cancelable indeterminate dialog covers the form until a license callback cancels
		// it.
		dialog = ProgressDialog.show(ConfigurationActivity.this, "",
				getResources().getString(R.string.validating_license), true);
		String deviceId = Settings.Secure.getString(getApplicationContext()
				.getContentResolver(), Settings.Secure.ANDROID_ID);
		CallHistoryLicenseChecker licenseChecker = new CallHistoryLicenseChecker();
		LicenseChecker mChecker = new LicenseChecker(getApplicationContext(),
				new ServerManagedPolicy(
						getApplicationContext(),
						new AESObfuscator(LicenseUtil.SALT,
								getApplicationContext().getPackageName(),
								deviceId)), LicenseUtil.BASE64_PUBLIC_KEY);
		// The verdict arrives later through CallHistoryLicenseChecker's callbacks.
		mChecker.checkAccess(licenseChecker);
	}

	private class SalveListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent resultValue;
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// The call-type switches are stored as one string under a per-widget key.
			editor.putString(PreferenceKeys.getType(mAppWidgetId),
					BeanCallTypes.getTypesString(swtOutgoing, swtIncoming,
							swtMissed, swtGroupCallType));
			// commit writes synchronously, so the values are stored before the widgets refresh
			// below.
			editor.commit();
			Preferences.saveSkin(getApplicationContext(), mAppWidgetId,
					((Skins) cmbSkins.getSelectedItem()).getId());
			Preferences.saveTitle(getApplicationContext(), mAppWidgetId,
					editTitle.getText().toString());
			// Set before the refresh so the factory's next data load broadcasts an update to the
			// in-line widgets.
			CallHistoryWidgetService.setFirst(true);
			resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					mAppWidgetId);
			// RESULT_OK with the widget id tells the host to keep the widget.
			setResult(RESULT_OK, resultValue);
			RefreshWidget.refreshFirst(getApplicationContext());
			finish();
		}

	}

	private class CallHistoryLicenseChecker implements LicenseCheckerCallback {

		@Override
		public void allow(int policyReason) {
			// Licensed, so only the dialog goes and the form stays open for editing.
			dialog.cancel();
		}

		@Override
		public void dontAllow(int policyReason) {
			VcmLog.debug("DONT ALLOW");
			// Closes with the RESULT_CANCELED set in onCreate, so a new widget is not added.
			dialog.cancel();
			finish();
			Toast.makeText(ConfigurationActivity.this,
					getResources().getString(
							R.string.license_failure), Toast.LENGTH_LONG).show();
		}

		@Override
		public void applicationError(int errorCode) {
			VcmLog.debug("ERROR: " + errorCode);
			// A licensing error is handled like a refusal: the dialog closes, the screen finishes
			// cancelled and the failure toast shows.
			dialog.cancel();
			finish();
			Toast.makeText(ConfigurationActivity.this,
					getResources().getString(
							R.string.license_failure), Toast.LENGTH_LONG).show();
		}
	}

}
