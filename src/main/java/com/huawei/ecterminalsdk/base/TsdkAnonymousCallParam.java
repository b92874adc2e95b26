/*
 * Carries one number for an anonymous call; the constructor requires it, and the getter and setter
 * named Anonymouscallnumber read and write that same number field.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkAnonymousCallParam
{
	private String number;
	
	public TsdkAnonymousCallParam(String number)
	{
		this.number = number;
	}

    @Override
    public String toString()
    {
        return "TsdkAnonymousCallParam{" +
            "number='" + TsdkLogHelper.sensitiveInfoFilter(this.number).get() + '\'' +
            '}';
    }

    public String getAnonymouscallnumber()
	{
		return number;
	}
	
	public void setAnonymouscallnumber(String anonymousCallNumber)
	{
		this.number = anonymousCallNumber;
	}
}
