/*
 * Marks whether a skin is light or dark.
 */
package com.zenmevio.android.call.history.pro.constants;

public enum Theme {
	LIGHT,DARK;
}
