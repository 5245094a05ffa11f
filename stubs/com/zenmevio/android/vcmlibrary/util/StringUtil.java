/*
 * Small replacement for a helper of the maker's library, which can't be had.
 */
package com.zenmevio.android.vcmlibrary.util;

public class StringUtil {

	/** True for null or empty text. */
	public static boolean isNull(String text) {
		return text == null || text.length() == 0;
	}
}
