/*
 * Holds a batch of conference attendees to add, pairing a count with a list of
 * TsdkConfAttendeeInfo entries; the count and the list are set separately, so nothing here keeps
 * attendeeNum equal to the list's size.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkAddAttendeesInfo
{
	private int attendeeNum;
	
	private List<TsdkConfAttendeeInfo> attendeeList;
	
	@Override
    public String toString()
    {
        return "TsdkAddAttendeesInfo{" +
            "attendeeNum=" + this.attendeeNum +
            ", attendeeList=" + TsdkLogHelper.listMakeUp(this.attendeeList) +
            '}';
    }
	
	public List<TsdkConfAttendeeInfo> getAttendeeList()
	{
		return attendeeList;
	}
	
	public int getAttendeeNum()
	{
		return attendeeNum;
	}
	
	public void setAttendeeList(List<TsdkConfAttendeeInfo> attendeeList)
	{
		this.attendeeList = attendeeList;
	}
	
	public void setAttendeeNum(int attendeeNum)
	{
		this.attendeeNum = attendeeNum;
	}
}
