/*
 * Builds a per-widget preference key; for example, widget 7 gives "ch_type7".
 */
package com.zenmevio.android.call.history.pro.constants;

public class PreferenceKeys {
	private static final String TYPE = "ch_type";
	
	public static String getType(int appWidgetId)
	{
		return TYPE+String.valueOf(appWidgetId);
	}
}
