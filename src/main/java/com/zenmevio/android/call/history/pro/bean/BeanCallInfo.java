/*
 * Holds the contact details matched to one call's number: the contact id, the display name and the
 * phone label.
 */
package com.zenmevio.android.call.history.pro.bean;

public class BeanCallInfo {
	private long contactId;
	private String contactName;
	private String operator;
	
	public long getContactId()
	{
		return this.contactId;
	}
	
	public void setContactId(long id)
	{
		this.contactId = id;
	}
	
	public String getContactName()
	{
		// Returns "-" when no name was set, so callers can display the value without a null check.
		return this.contactName != null ? this.contactName : "-";
	}
	
	public void setContactName(String name)
	{
		this.contactName = name;
	}
	
	public String getOperator()
	{
		return this.operator != null ? this.operator : "-";
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}
}
