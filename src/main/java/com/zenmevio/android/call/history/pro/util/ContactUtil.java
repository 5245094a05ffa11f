/*
 * Collects the contact ids from the calls' info objects, in list order.
 */
package com.zenmevio.android.call.history.pro.util;

import com.zenmevio.android.call.history.pro.bean.BeanCall;

import java.util.ArrayList;
import java.util.List;

public class ContactUtil {

	public static List<Long> convertCallInfoToContactId(List<BeanCall> calls) {
		List<Long> ids = new ArrayList<Long>();
		// A null list yields an empty list, calls without info are skipped, and duplicate ids are
		// kept.
		if (calls != null)
			for (BeanCall call : calls) {
				if (call.getCallInfo() != null)
					ids.add(call.getCallInfo().getContactId());
			}
		return ids;
	}
}
