/*
 * Stores each widget's title and skin in the default shared preferences. Each value is keyed by a
 * fixed prefix plus the widget id, and every read and write is serialized through one shared lock
 * object.
 */
package com.zenmevio.android.call.history.pro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenmevio.android.call.history.pro.R;
import com.zenmevio.android.call.history.pro.constants.Skins;
import com.zenmevio.android.vcmlibrary.util.StringUtil;

import java.util.Locale;

public class Preferences {
	private static final String SKIN = "st_skin";
	private static final String TITLE = "st_title";
	private static final Object SYNC = new Object();

	public static void saveTitle(final Context context, final int widgetId,
			final String title) {
		// A title that StringUtil.isNull rejects is not saved, which leaves any earlier title for
		// that widget in place.
		if (!StringUtil.isNull(title))
			synchronized (SYNC) {
				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// For widget 42 the key is st_title42, and commit writes synchronously before
				// returning.
				editor.putString(TITLE + String.valueOf(widgetId), title);
				editor.commit();
			}
	}

	public static String getTitle(final Context context, final int widgetId) {

		try {
			synchronized (SYNC) {
				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(context);
				String ret = sharedPreferences.getString(
						TITLE + String.valueOf(widgetId), "");
				// Falls back to the calls string resource when nothing is stored, then upper-cases
				// either result in the default locale; any exception is logged and null is
				// returned instead.
				return (StringUtil.isNull(ret) ? context
						.getString(R.string.calls) : ret)
						.toUpperCase(Locale.getDefault());
			}
		} catch (Exception ex) {
			Log.e("SMS Widget", "Title", ex);
		}
		return null;
	}

	public static void saveSkin(final Context context, final int widgetId,
			final int skinId) {
		synchronized (SYNC) {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt(SKIN + widgetId, skinId);
			editor.commit();
		}
	}

	public static Skins getSkins(final Context context, final int widgetId) {
		synchronized (SYNC) {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			// A widget with no saved skin passes 0 to Skins.getSkin.
			return Skins.getSkin(sharedPreferences.getInt(SKIN + widgetId, 0));
		}
	}
}
