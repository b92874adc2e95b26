/*
 * Holds a name and a URI for one attendee, both plain strings with no validation; the default
 * constructor leaves them null.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkBookAttendeeBaseInfo
{
	private String attendeeName;
	
	private String attendeeUri;
    @Override
    public String toString()
    {
        // Both values pass through sensitiveInfoFilter before being joined into the text.
        return "TsdkBookAttendeeBaseInfo{" +
            "attendeeName='" + TsdkLogHelper.sensitiveInfoFilter(this.attendeeName).get() + '\'' +
            ", attendeeUri='" + TsdkLogHelper.sensitiveInfoFilter(this.attendeeUri).get() + '\'' +
            '}';
    }

    public String getAttendeeName()
	{
		return attendeeName;
	}
	
	public String getAttendeeUri()
	{
		return attendeeUri;
	}
	
	public void setAttendeeName(String attendeeName)
	{
		this.attendeeName = attendeeName;
	}
	
	public void setAttendeeUri(String attendeeUri)
	{
		this.attendeeUri = attendeeUri;
	}
	
}
