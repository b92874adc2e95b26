/*
 * Pairs an attendee's status and base details in the same shape as TsdkAttendee; it has only the
 * default constructor, so both parts start null until set, and toString prints a null part as
 * text.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkAuxTokenOwnerInd
{
	private TsdkAttendeeStatusInfo statusInfo;
	
	private TsdkAttendeeBaseInfo baseInfo;
    @Override
    public String toString()
    {
        return "TsdkAuxTokenOwnerInd{" +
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
