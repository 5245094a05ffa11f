/*
 * Handles the widget's click actions and wires them onto each row's views. setFuncionts attaches
 * pending broadcasts aimed at the inline provider. When one fires, that provider's onReceive
 * passes the intent here, and the action string decides whether to show a quick-contact badge,
 * open the contact, start a call or open the system call log. Rows with contact info carry a
 * contact URI as data, while the others carry the raw number in EXTRA_TEL.
 */
package com.zenmevio.android.call.history.pro.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.RemoteViews;

import com.zenmevio.android.call.history.pro.R;
import com.zenmevio.android.call.history.pro.bean.BeanCall;
import com.zenmevio.android.call.history.pro.bean.BeanCallInfo;

public class WidgetActions {
	public static final String ACTION_CALL = "ch_action_call";
	public static final String ACTION_QUICK_CONTACT = "ch_action_quick_contact";
	public static final String ACTION_OPEN_CONTACT = "ch_action_open_contact";
	public static final String ACTION_CALL_HISTORY = "ch_action_call_history";
	public static final String EXTRA_TEL = "ch_extra_tel";

	public static void onEnabled(Context context) {
	}

	public static void onReceive(Context context, Intent intent) {
		Uri uri = intent.getData();
		// Actions are compared to the ch_action_ strings in turn, and any other action does
		// nothing here.
		if (intent.getAction().equals(ACTION_QUICK_CONTACT)) {
			if (uri != null)
				ContactsContract.QuickContact.showQuickContact(context,
						intent.getSourceBounds(), uri,
						ContactsContract.QuickContact.MODE_SMALL, null);
		} else if (intent.getAction().equals(ACTION_OPEN_CONTACT)) {
			if (uri != null) {
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		} else if (intent.getAction().equals(ACTION_CALL)) {
			// With a contact URI, the contact row gives an id, and the phone rows for that id are
			// then read with the primary number first. idContact stays -1 when the contact query
			// returns no row, and no call starts when no phone row is found.
			if (uri != null) {
				long idContact = -1;
				Cursor cur = context.getContentResolver().query(uri, null, null,
						null, null);
				if (cur.moveToFirst())
					idContact = cur
							.getLong(cur
									.getColumnIndex(ContactsContract.CommonDataKinds.Contactables._ID));
				Cursor curPhone = context
						.getContentResolver()
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ "=" + idContact, null, "is_primary desc");

				String phone = null;
				if (curPhone.moveToFirst())
					phone = curPhone
							.getString(curPhone
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				cur.close();
				curPhone.close();
				if (phone != null) {
					Intent intentC = new Intent(Intent.ACTION_CALL, Uri.parse("tel: "
							+ phone));
					intentC.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intentC);
				}
			} else {
				// Rows without contact info reach this branch, because setFuncionts puts the
				// number in EXTRA_TEL only when it sets no data.
				Intent intentC = new Intent(
						Intent.ACTION_CALL,
						Uri.parse("tel: " + intent.getStringExtra(EXTRA_TEL)));
				intentC.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intentC);
			}
		} else if (intent.getAction().equals(ACTION_CALL_HISTORY)) {
			Intent showCallLog = new Intent();
			showCallLog.setAction(android.content.Intent.ACTION_VIEW);
			showCallLog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			showCallLog.setType(android.provider.CallLog.Calls.CONTENT_TYPE);
			context.startActivity(showCallLog);
		}
	}

	public static void setFuncionts(Context context, RemoteViews rv,
			long appWidgetId, BeanCall call, BeanCallInfo callInfo) {
		// The URI is built only when call info exists; for example, contact id 17 gives the
		// Contacts content URI with /17 appended.
		Uri contactUri = null;
		if (callInfo != null)
			contactUri = Uri.withAppendedPath(
					ContactsContract.Contacts.CONTENT_URI,
					String.valueOf(callInfo.getContactId()));
		if (contactUri != null) {
			Intent intentQuick = new Intent(context,
					CallHistoryInLineProvider.class);
			intentQuick.setAction(ACTION_QUICK_CONTACT);
			intentQuick.setData(contactUri);
			intentQuick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					appWidgetId);
			// Every row shares request code 0, but the contact URI set as data still keeps each
			// row's PendingIntent distinct, because data takes part in intent matching.
			PendingIntent pendingIntentQuick = PendingIntent.getBroadcast(
					context, 0, intentQuick,
					PendingIntent.FLAG_UPDATE_CURRENT);
			rv.setOnClickPendingIntent(R.id.imgContact, pendingIntentQuick);
		}
		Intent intentOpen = new Intent(context,
				CallHistoryInLineProvider.class);
		intentOpen.setAction(ACTION_CALL_HISTORY);
		intentOpen.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// This intent differs between rows only in its extras, so with request code 0 and
		// FLAG_UPDATE_CURRENT all rows share one PendingIntent, whose extras are replaced by the
		// latest row's.
		PendingIntent pendingIntentOpen = PendingIntent.getBroadcast(
				context, 0, intentOpen, PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setOnClickPendingIntent(R.id.lyInfo, pendingIntentOpen);
		
		Intent intent = new Intent(context, CallHistoryInLineProvider.class);
		intent.setAction(ACTION_CALL);
		if (contactUri != null)
			intent.setData(contactUri);
		else
			intent.putExtra(EXTRA_TEL, call.getNumber());
		// Contact rows get data and the others get EXTRA_TEL, so the uri check in onReceive
		// chooses between the phone lookup and the raw number.
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// One request code a number, so rows differing only in EXTRA_TEL keep their own number.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				String.valueOf(call.getNumber()).hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setOnClickPendingIntent(R.id.imgCall, pendingIntent);
	}
}
