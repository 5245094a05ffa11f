package com.zenmevio.android.call.history.pro.bean;

/**
 * One call log entry, or several adjacent ones of one number and type when grouped.
 */
public class BeanCall {
	/**
	 * Fields stay at their Java defaults until set: null strings, zero date and type, not unread.
	 */
	private String number;
	private String name;
	private long date;
	private int type;
	private boolean unread;
	/**
	 * Null until a contact lookup sets it.
	 */
	private BeanCallInfo callInfo;
	// A new entry stands for one call; grouping adds to it.
	private int count = 1;
	
	public String getNumber()
	{
		return this.number;
	}
	
	public void setNumber(String number)
	{
		this.number = number;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public long getDate()
	{
		return this.date;
	}
	
	public void setDate(long date)
	{
		this.date = date;
	}
	
	public int getType()
	{
		return this.type;
	}
	
	public void setType(int type)
	{
		this.type = type;
	}
	
	public boolean isUnread()
	{
		return this.unread;
	}
	
	/**
	 * Takes the call log's "new" column, where 1 means not yet seen.
	 */
	public void setUnread(int value)
	{
		this.unread = value == 1;
	}
	
	/**
	 * Sets the flag directly, without the call log column's 1-means-new encoding.
	 */
	public void setUnread(boolean unread)
	{
		this.unread = unread;
	}
	
	public BeanCallInfo getCallInfo()
	{
		return this.callInfo;
	}
	
	public void setCallInfo(BeanCallInfo callInfo)
	{
		this.callInfo = callInfo;
	}
	
	public int getCount()
	{
		return this.count;
	}
	
	/**
	 * Grouping raises this past 1; the list test shows three merged calls as "(3)".
	 */
	public void setCount(int count)
	{
		this.count = count;
	}
}
