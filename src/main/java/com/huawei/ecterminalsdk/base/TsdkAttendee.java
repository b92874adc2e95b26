/*
 * Pairs an attendee's status details with its base details in one object, filled through the
 * two-argument constructor or the setters; the no-argument constructor leaves both parts null.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkAttendee
{
	private TsdkAttendeeStatusInfo statusInfo;
	
	private TsdkAttendeeBaseInfo baseInfo;
	
	public TsdkAttendee()
	{
	}
	
	public TsdkAttendee(TsdkAttendeeStatusInfo statusInfo, TsdkAttendeeBaseInfo baseInfo)
	{
		this.statusInfo = statusInfo;
		this.baseInfo = baseInfo;
	}

    @Override
    public String toString()
    {
        // Each part is printed through its own toString, and a null part is shown as the text null
        // instead of throwing.
        return "TsdkAttendee{" +
            "statusInfo=" + (this.statusInfo == null ? "null" : this.statusInfo.toString()) +
            ", baseInfo=" + (this.baseInfo == null ? "null" : this.baseInfo.toString()) +
            '}';
    }

    public TsdkAttendeeBaseInfo getBaseInfo()
	{
		return baseInfo;
	}
	
	public TsdkAttendeeStatusInfo getStatusInfo()
	{
		return statusInfo;
	}
	
	public void setBaseInfo(TsdkAttendeeBaseInfo baseInfo)
	{
		this.baseInfo = baseInfo;
	}
	
	public void setStatusInfo(TsdkAttendeeStatusInfo statusInfo)
	{
		this.statusInfo = statusInfo;
	}
}
