/*
 * Describes who a conference attendee is: numeric user id, display name, number, SMS and email
 * contacts, account id, plus role and terminal type. Role and terminal type are accepted as
 * TsdkConfRole and TsdkConfTerminalType but kept as their int indexes, so the getters hand back
 * ints rather than enums.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkAttendeeBaseInfo
{
	private int userId;
	
	private String displayName;
	
	private int terminalType;
	
	private String sms;
	
	private String number;
	
	private int role;
	
	private String email;
	
	private String accountId;
    @Override
    public String toString()
    {
        // Every string field is routed through sensitiveInfoFilter, while userId, terminalType and
        // role are printed as raw numbers.
        return "TsdkAttendeeBaseInfo{" +
            "userId='" + userId + '\'' +
            "displayName='" + TsdkLogHelper.sensitiveInfoFilter(this.displayName).get() + '\'' +
            ", terminalType=" + this.terminalType +
            ", sms='" + TsdkLogHelper.sensitiveInfoFilter(this.sms).get() + '\'' +
            ", number='" + TsdkLogHelper.sensitiveInfoFilter(this.number).get() + '\'' +
            ", role=" + this.role +
            ", email='" + TsdkLogHelper.sensitiveInfoFilter(this.email).get() + '\'' +
            ", accountId='" + TsdkLogHelper.sensitiveInfoFilter(this.accountId).get() + '\'' +
            '}';
    }

    public String getAccountId()
	{
		return accountId;
	}
	
	public String getDisplayName()
	{
		return displayName;
	}
	
	
	public String getEmail()
	{
		return email;
	}
	
	public String getNumber()
	{
		return number;
	}
	
	public int getRole()
	{
		return role;
	}
	
	public String getSms()
	{
		return sms;
	}
	
	public int getTerminalType()
	{
		return terminalType;
	}
	
	public int getUserId()
	{
		return userId;
	}
	
	public void setAccountId(String accountId)
	{
		this.accountId = accountId;
	}
	
	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}
	
	public void setEmail(String email)
	{
		this.email = email;
	}
	
	public void setNumber(String number)
	{
		this.number = number;
	}
	
	/**
	 * Stores role.getIndex(); a null role throws NullPointerException and the old value stays.
	 */
	public void setRole(TsdkConfRole role)
	{
		this.role = role.getIndex();
	}
	
	public void setSms(String sms)
	{
		this.sms = sms;
	}
	
	/**
	 * Same conversion as setRole: only the index of the TsdkConfTerminalType is kept.
	 */
	public void setTerminalType(TsdkConfTerminalType attendeeType)
	{
		this.terminalType = attendeeType.getIndex();
	}
	
	public void setUserId (int userId)
	{
		this.userId = userId;
	}
}
