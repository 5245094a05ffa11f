/*
 * Writes debug messages to the Android log under the CALL_HISTORY tag.
 */
package com.zenmevio.android.call.history.pro.log;

import android.util.Log;

public class VcmLog {

	public static void debug(String txt){
		Log.d("CALL_HISTORY", txt);
	}

}
