/*
 * Loads a widget's call log, filtered by the call types stored for that widget, into a list of
 * BeanCall entries with contact details attached. getCalls reads the settings and gets a selection
 * clause from getWhere. It then walks the rows in default sort order and, when grouping is on,
 * folds runs of calls from the same number and type into one counted entry. getCallInfo fills in
 * contact data through a phone lookup followed by a contacts query.
 */
package com.zenmevio.android.call.history.pro.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;

import com.zenmevio.android.call.history.pro.bean.BeanCall;
import com.zenmevio.android.call.history.pro.bean.BeanCallInfo;
import com.zenmevio.android.call.history.pro.bean.BeanSettings;
import com.zenmevio.android.call.history.pro.log.VcmLog;

import java.util.ArrayList;
import java.util.List;

public class CallHistoryData {

	public static List<BeanCall> getCalls(Context context,int appWidgetId)
	{
		BeanSettings settings = new BeanSettings(context,appWidgetId);
		List<BeanCall> calls = new ArrayList<BeanCall>();
		// getWhere returns null when no type is selected, and a null selection returns every
		// call-log row.
		Cursor c = context.getContentResolver().query(Calls.CONTENT_URI, null, getWhere(settings), null, Calls.DEFAULT_SORT_ORDER);
		
		try
		{
			if (c.moveToFirst())
			{
				String auxNumber = "";
				Integer auxType = Integer.MIN_VALUE;
				
				BeanCall auxCall = null;
				do
				{
					BeanCall b = new BeanCall();
					b.setNumber(c.getString(c.getColumnIndex(Calls.NUMBER)));
					b.setName(c.getString(c.getColumnIndex(Calls.CACHED_NAME)));
					b.setDate(c.getLong(c.getColumnIndex(Calls.DATE)));
					b.setType(Integer.parseInt(c.getString(c.getColumnIndex(Calls.TYPE))));
					
					if (c.getString(c.getColumnIndex(Calls.NEW)) != null)
						b.setUnread(Integer.parseInt(c.getString(c.getColumnIndex(Calls.NEW))));
					else
						b.setUnread(false);
					
					// Only adjacent rows merge. For example, incoming A, incoming A, missed B,
					// incoming A gives three entries, and the first has its count raised by one.
					// Merged rows also skip the contact lookup.
					if (settings.getTypes().isGroupCallType()&& auxNumber.equals(b.getNumber()) && auxType.equals(b.getType()))
					{
						auxCall.setCount(auxCall.getCount() + 1);
					}
					else
					{
						b.setCallInfo(getCallInfo(context, b));
						auxCall = b;
						calls.add(b);
					}
					// These are updated from every row, merged or not, so a run keeps extending.
					auxNumber = b.getNumber();
					auxType = b.getType();	
					
				}while(c.moveToNext());
			}
		}
		finally
		{
			try
			{
				// Errors from close are ignored, so they cannot replace the returned list or an
				// earlier exception.
				c.close();
			}
			catch (Throwable ignore)
			{
			}
		}

		return calls;
	
	}
	
	private static String getWhere(BeanSettings settings)
	{
		String where = null;

		// Clauses are joined with "or"; for example, outgoing plus missed gives "type=<outgoing>
		// or type=<missed>" using the Calls constants.
		if (settings.getTypes().isOutgoing())
		{
			where = Calls.TYPE+"="+String.valueOf(Calls.OUTGOING_TYPE);
		}
		if (settings.getTypes().isIncoming())
		{
			if (where != null)
				where += " or "+Calls.TYPE+"="+String.valueOf(Calls.INCOMING_TYPE);
			else
				where = Calls.TYPE+"="+String.valueOf(Calls.INCOMING_TYPE);
		}
		if (settings.getTypes().isMissed())
		{
			if (where != null)
				where += " or "+Calls.TYPE+"="+String.valueOf(Calls.MISSED_TYPE);
			else
				where = Calls.TYPE+"="+String.valueOf(Calls.MISSED_TYPE);
		}
		
		VcmLog.debug("where: "+where);
		return where;
	}
	
	//Look for contact and phone info
	private static BeanCallInfo getCallInfo(Context context,BeanCall call)
	{
		// Stays null when the number matches no contact or when a lookup throws.
		BeanCallInfo cInfo = null;
        
			try
			{
				 String operator = "";
				 Long   id   		= null;
				 
				 // The number is URI-encoded so that characters such as # or + survive in the
				 // path.
				 Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,Uri.encode(call.getNumber()));
				 if (lookupUri != null)
				 {
					 String[] projection = new String[] {android.provider.BaseColumns._ID,PhoneLookup.LABEL};
					 Cursor cPhone = context.getContentResolver().query(lookupUri, projection, null, null, null);
					 // Only the first match is used when several contacts share the number.
					 if (cPhone.moveToFirst())
					 {
						 id		  = cPhone.getLong(cPhone.getColumnIndex(android.provider.BaseColumns._ID));
						 operator =	cPhone.getString(cPhone.getColumnIndex(PhoneLookup.LABEL));
					 }
					 cPhone.close();
				 }
				
				
				 Log.d("CallHistory", "id: "+id);
				 
				
				 if (id != null)
				 {
				   Uri contactUri = Uri.withAppendedPath(Contacts.CONTENT_URI,String.valueOf(id));
				   
				   Cursor cur = context.getContentResolver().query(contactUri, null, null, null, null);
				   if (cur.moveToFirst())
				   {
					   cInfo = new BeanCallInfo();
					   cInfo.setContactId(cur.getLong(cur.getColumnIndex(Contacts._ID)));
					   cInfo.setContactName(cur.getString(cur.getColumnIndex(Contacts.DISPLAY_NAME)));
					   cInfo.setOperator(operator);
				   }
				   cur.close();
				 }
				 
				
			}
			catch (Exception e)
			{
				Log.e("SampleDev CallHistoryCall", e.getMessage(),e);
			}
		return cInfo;
	}
}
