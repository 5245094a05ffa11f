/*
 * Reads one widget's call-type filter from the default shared preferences, using a key built from
 * the widget id.
 */
package com.zenmevio.android.call.history.pro.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenmevio.android.call.history.pro.constants.PreferenceKeys;

public class BeanSettings {
	private BeanCallTypes types;
	public BeanSettings(Context context,int appWidgetId)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// With no stored value, the default "1,1,1" selects all three call types and leaves
		// grouping on.
		this.types = new BeanCallTypes(prefs.getString(PreferenceKeys.getType(appWidgetId), "1,1,1"));
	}
	
	public BeanCallTypes getTypes() {
		return types;
	}
	public void setTypes(BeanCallTypes types) {
		this.types = types;
	}
}
