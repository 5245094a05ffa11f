/*
 * Schedules a one-shot wake-up alarm that broadcasts to RefreshReceiver at a given timestamp. The
 * fixed request code with FLAG_UPDATE_CURRENT makes every call reuse the same PendingIntent, so a
 * new call replaces any earlier pending alarm instead of adding another.
 */
package com.zenmevio.android.call.history.pro.observers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.sql.Timestamp;
import java.util.Calendar;

public class ConfigSchedule {
	
	private static final int ALARM_REQUEST_CODE = 161703877;

	public static void setAlarm(Context context, Timestamp ts){
		// The Calendar passes ts's milliseconds through unchanged, and ts must be non-null.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(ts.getTime());
		Intent intent = new Intent(context, RefreshReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);  
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
		Log.d("CALL_HISTORY", "conf");
	}
}
