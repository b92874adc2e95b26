/*
 * Describes one attendee for a booked conference by number, display name, organization, URI, email
 * and mobile, plus a terminal type. Unlike TsdkAttendeeBaseInfo, setTerminalType here takes a raw
 * int instead of an enum, so no index conversion happens and any int is accepted.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkBookConfAttendeeInfo
{
	private String number;

	private String displayName;

	private int terminalType;

	private String organizationName;

	private String uri;

	private String email;

	private String mobile;

    @Override
    public String toString()
    {
        // All six string fields are passed through sensitiveInfoFilter, and only terminalType
        // appears unfiltered.
        return "TsdkBookConfAttendeeInfo{" +
                "number='" + TsdkLogHelper.sensitiveInfoFilter(this.number).get() + '\'' +
                ", displayName='" + TsdkLogHelper.sensitiveInfoFilter(this.displayName).get() + '\'' +
                ", terminalType=" + this.terminalType +
                ", organizationName='" + TsdkLogHelper.sensitiveInfoFilter(this.organizationName).get() + '\'' +
                ", uri='" + TsdkLogHelper.sensitiveInfoFilter(this.uri).get() + '\'' +
                ", email='" + TsdkLogHelper.sensitiveInfoFilter(this.email).get() + '\'' +
                ", mobile='" + TsdkLogHelper.sensitiveInfoFilter(this.mobile).get() + '\'' +
                '}';
    }

    public String getDisplayName()
	{
		return displayName;
	}
	
	public String getEmail()
	{
		return email;
	}
	
	public String getMobile()
	{
		return mobile;
	}
	
	public String getNumber()
	{
		return number;
	}
	
	public String getOrganizationName()
	{
		return organizationName;
	}
	
	/**
	 * Returns exactly what setTerminalType stored, or zero if it was never set.
	 */
	public int getTerminalType()
	{
		return terminalType;
	}
	
	public String getUri()
	{
		return uri;
	}
	
	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}
	
	public void setEmail(String email)
	{
		this.email = email;
	}
	
	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}
	
	public void setNumber(String number)  
	{
		this.number = number;
	}
	
	public void setOrganizationName(String organizationName)
	{
		this.organizationName = organizationName;
	}
	
	/**
	 * Stores the int unchanged; a caller holding a TsdkConfTerminalType passes its getIndex()
	 * value to get the same kind of value TsdkAttendeeBaseInfo keeps.
	 */
	public void setTerminalType(int terminalType)
	{
		this.terminalType = terminalType;
	}
	
	public void setUri(String uri)
	{
		this.uri = uri;
	}
}
