/*
 * Builds one row view per call for a widget's list, reading the calls from CallHistoryData for the
 * widget id taken from the launching intent. The host calls onCreate first, which prepares the
 * photo loader and the widget's skin. It then calls onDataSetChanged to load the list, and
 * getCount and getViewAt for each row. On the first data load after a settings save, it broadcasts
 * an update to every in-line provider widget and clears the shared first flag.
 */
package com.zenmevio.android.call.history.pro.services;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.CallLog.Calls;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.zenmevio.android.call.history.pro.R;
import com.zenmevio.android.call.history.pro.bean.BeanCall;
import com.zenmevio.android.call.history.pro.bean.BeanCallInfo;
import com.zenmevio.android.call.history.pro.constants.Skins;
import com.zenmevio.android.call.history.pro.constants.Theme;
import com.zenmevio.android.call.history.pro.data.CallHistoryData;
import com.zenmevio.android.call.history.pro.log.VcmLog;
import com.zenmevio.android.call.history.pro.util.Preferences;
import com.zenmevio.android.call.history.pro.widget.CallHistoryInLineProvider;
import com.zenmevio.android.call.history.pro.widget.WidgetActions;
import com.zenmevio.android.vcmlibrary.photo.ContactPhoto;
import com.zenmevio.android.vcmlibrary.photo.PhotoType;

import java.util.List;

class StackRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

	private Context context = null;
	/**
	 * Null until the first onDataSetChanged, and getCount reports 0 while it is null.
	 */
	private List<BeanCall> calls = null;
	private int widgetId;
	private ContactPhoto contactImage;
	private Skins skin;

	public StackRemoteViewsFactory(Context context, Intent intent) {
		this.context = context;
		// Falls back to -1 when the intent has no widget id, and that value is passed as-is to the
		// preferences and data lookups.
		widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				-1);
	}

	@Override
	public void onCreate() {
		VcmLog.debug("Service create");
		contactImage = new ContactPhoto(context, PhotoType.ROUND_CORNER, 150);
		// The skin is read only here, so a skin change reaches rows only through a new factory.
		skin = Preferences.getSkins(context, widgetId);
	}

	@Override
	public void onDestroy() {
		if (calls != null) {
			calls.clear();
		}
	}

	@Override
	public int getCount() {
		int s;
		if (calls == null) {
			s = 0;
		} else {
			Log.d("CALL_HISTORY", "size: " + calls.size());
			s = calls.size();
		}
		return s;
	}

	@Override
	public synchronized RemoteViews getViewAt(int position) {
		// Precondition: onDataSetChanged has loaded calls and position is below getCount.
		BeanCall call = calls.get(position);
		// A DARK theme gets the dark row layout and every other theme gets the light one.
		RemoteViews rv = new RemoteViews(context.getPackageName(), skin
				.getTheme() == Theme.DARK ? R.layout.widget_line_dark
				: R.layout.widget_line_light);
		if (call != null) {
			BeanCallInfo callInfo = call.getCallInfo();
			if (callInfo != null) {
				Bitmap image = contactImage
						.getImage(callInfo.getContactId());
				// A contact with no photo shows the no_person placeholder.
				if (image != null) {
					rv.setImageViewBitmap(R.id.imgContact, image);
				} else {
					rv.setImageViewResource(R.id.imgContact, R.drawable.no_person);
				}
				rv.setTextViewText(R.id.txtName, callInfo.getContactName());
				rv.setTextViewText(R.id.txtOperator, " "
						+ callInfo.getOperator());
				rv.setTextViewText(R.id.txtPhone, call.getNumber());
			} else {
				// Without contact info, the number takes the name slot and the operator shows a
				// dash.
				rv.setTextViewText(R.id.txtName, call.getNumber());
				rv.setTextViewText(R.id.txtOperator, "-");
				rv.setTextViewText(R.id.txtPhone, "");
			}
			// Other call types leave both type images unset.
			switch (call.getType()) {
			case Calls.INCOMING_TYPE:
				rv.setImageViewResource(R.id.imgType,
						android.R.drawable.sym_call_incoming);
				rv.setImageViewResource(R.id.imgColorType,
						R.drawable.calls_incoming);
				break;
			case Calls.OUTGOING_TYPE:
				rv.setImageViewResource(R.id.imgType,
						android.R.drawable.sym_call_outgoing);
				rv.setImageViewResource(R.id.imgColorType,
						R.drawable.calls_outgoing);
				break;
			case Calls.MISSED_TYPE:
				rv.setImageViewResource(R.id.imgType,
						android.R.drawable.sym_call_missed);
				rv.setImageViewResource(R.id.imgColorType,
						R.drawable.calls_missed);
				break;
			}
			// Applied after the type switch, so an unread call's colour strip overrides the type
			// colour.
			if (call.isUnread()) {
				rv.setImageViewResource(R.id.imgColorType, R.drawable.calls_new);
			}
			// A count of 3 shows "(3) ", and a single call leaves txtCount at its layout default.
			if (call.getCount() > 1) {
				rv.setTextViewText(R.id.txtCount, "("
						+ String.valueOf(call.getCount()) + ") ");
			}
			// Date and time use the device's locale formats, joined by a space.
			rv.setTextViewText(R.id.txtDate, new StringBuilder(DateFormat.getDateFormat(context).format(call
					.getDate())).append(" ").append(DateFormat.getTimeFormat(context).format(call.getDate()))
					.toString());
			// Click actions also get callInfo, which may be null here.
			WidgetActions.setFuncionts(context, rv, widgetId, call, callInfo);
		} else {
			// A null entry still yields a placeholder row, so the row count stays equal to
			// getCount.
			rv.setTextViewText(R.id.txtName, "-");
			rv.setTextViewText(R.id.txtOperator, "-");
			rv.setTextViewText(R.id.txtPhone, "");
		}
		return rv;
	}

	@Override
	public RemoteViews getLoadingView() {
		// Null lets the host show its default loading view.
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public void onDataSetChanged() {
		VcmLog.debug("onDataChanged");
		// Reloads the whole list on every change notification.
		calls = CallHistoryData.getCalls(context, widgetId);
		if (CallHistoryWidgetService.isFirst()) {
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(context);
			Intent intentRefresh = new Intent(context,
					CallHistoryInLineProvider.class);
			intentRefresh.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			ComponentName nameRefresh = new ComponentName(context,
					CallHistoryInLineProvider.class);
			// Ids of all CallHistoryInLineProvider widgets, so the update reaches each in-line
			// widget and not only this one.
			int[] idsRefresh = appWidgetManager
					.getAppWidgetIds(nameRefresh);
			intentRefresh.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
					idsRefresh);
			context.sendBroadcast(intentRefresh);
			// Cleared so later data loads skip the broadcast until a settings save sets the flag
			// again.
			CallHistoryWidgetService.setFirst(false);
		}
	}
}
