/*
 * Converts a widget's call-type filter between switch states and a comma-separated string of
 * "1"/"0" flags, in the order outgoing, incoming, missed, grouping. getTypesString builds that
 * string from four switches, and the string constructor or processValues parses it back into the
 * four flags.
 */
package com.zenmevio.android.call.history.pro.bean;

import android.widget.CompoundButton;

public class BeanCallTypes {
	public static final String SEPARATOR = ",";
	
	private boolean outgoing;
	private boolean incoming;
	private boolean missed;
	/**
	 * Defaults to true, so a string with only three fields leaves grouping on.
	 */
	private boolean groupCallType = true;
	
	public BeanCallTypes()
	{
	}
	
	public BeanCallTypes(String value)
	{
		processValues(value);
	}
	
	public static String getTypesString(CompoundButton swtOutgoing,CompoundButton swtIncoming,CompoundButton swtMissed,CompoundButton swtGroupCallType)
	{
		return getStringValue(swtOutgoing.isChecked())+SEPARATOR+getStringValue(swtIncoming.isChecked())+SEPARATOR+
				getStringValue(swtMissed.isChecked())+SEPARATOR+getStringValue(swtGroupCallType.isChecked());

	}
	
	private static String getStringValue(boolean bool)
	{
		return bool ? "1":"0";
	}
	
	private static boolean getBooleanValue(String bool)
	{
		// Any value other than "1", including null, reads as false.
		return "1".equals(bool) ? true:false;
	}
	
	public void processValues(String typesString)
	{
		// Needs at least three fields; for example "1,0,1" sets outgoing and missed, leaves
		// incoming false and keeps grouping unchanged.
		String[] values = typesString.split(SEPARATOR);
		this.outgoing = getBooleanValue(values[0]);
		this.incoming = getBooleanValue(values[1]);
		this.missed   = getBooleanValue(values[2]);
		
		if (values.length >= 4)
			this.groupCallType = getBooleanValue(values[3]);
	}

	public boolean isOutgoing() {
		return outgoing;
	}

	public void setOutgoing(boolean outgoing) {
		this.outgoing = outgoing;
	}

	public boolean isIncoming() {
		return incoming;
	}

	public void setIncoming(boolean incoming) {
		this.incoming = incoming;
	}

	public boolean isMissed() {
		return missed;
	}

	public void setMissed(boolean missed) {
		this.missed = missed;
	}

	public boolean isGroupCallType() {
		return groupCallType;
	}

	public void setGroupCallType(boolean groupCallType) {
		this.groupCallType = groupCallType;
	}
}
