/*
 * Collects the capability flags and identity strings an application reports about itself:
 * conference, data conference, LDAP and call support as ints, plus client type, product name,
 * device serial and a security channel switch. Each value is stored as given except client type,
 * which setClientType converts from TsdkClientType to its index.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkAppInfoParam
{
	private int supportAudioAndVideoConf;
	
	private int supportDataConf;
	
	private int clientType;
	
	private int supportLdapFrontstage;
	
	private int supportAudioAndVideoCall;
	
	private String productName;
	
	private String deviceSn;
	
	private int isCloseSecurityChannel;
	
	/**
	 * 是否使用UI插件
	 */
	private int useUiPlugin;
    @Override
    public String toString()
    {
        // The text begins with a bare brace rather than the class name, prints productName and
        // deviceSn only after sensitiveInfoFilter, and leaves useUiPlugin out entirely.
        return "{" +
            "supportAudioAndVideoConf=" + this.supportAudioAndVideoConf +
            ", supportDataConf=" + this.supportDataConf +
            ", clientType=" + this.clientType +
            ", supportLdapFrontstage=" + this.supportLdapFrontstage +
            ", supportAudioAndVideoCall=" + this.supportAudioAndVideoCall +
            ", productName='" + TsdkLogHelper.sensitiveInfoFilter(this.productName).get() + '\'' +
            ", deviceSn='" + TsdkLogHelper.sensitiveInfoFilter(this.deviceSn).get() + '\'' +
            ", isCloseSecurityChannel=" + this.isCloseSecurityChannel +
            '}';
    }

    /**
     * Returns the stored index, not a TsdkClientType, so callers compare it against getIndex()
     * values.
     */
    public int getClientType()
	{
		return clientType;
	}
	
	public String getDeviceSn()
	{
		return deviceSn;
	}
	
	/**
	 * Stored as a raw int with no range check; any value set is returned unchanged.
	 */
	public int getIsCloseSecurityChannel()
	{
		return isCloseSecurityChannel;
	}
	
	public String getProductName()
	{
		return productName;
	}
	
	public int getSupportAudioAndVideoCall()
	{
		return supportAudioAndVideoCall;
	}
	
	public int getSupportAudioAndVideoConf()
	{
		return supportAudioAndVideoConf;
	}
	
	public int getSupportDataConf()
	{
		return supportDataConf;
	}
	
	public int getSupportLdapFrontstage()
	{
		return supportLdapFrontstage;
	}
	
	public int getUseUiPlugin()
	{
		return useUiPlugin;
	}
	
	/**
	 * Keeps only clientType.getIndex(); passing null throws NullPointerException on that call,
	 * leaving the previous value in place.
	 */
	public void setClientType(TsdkClientType clientType)
	{
		this.clientType = clientType.getIndex();
	}
	
	public void setDeviceSn(String deviceSn)
	{
		this.deviceSn = deviceSn;
	}
	
	public void setIsCloseSecurityChannel(int isCloseSecurityChannel)
	{
		this.isCloseSecurityChannel = isCloseSecurityChannel;
	}
	
	public void setProductName(String productName)
	{
		this.productName = productName;
	}
	
	public void setSupportAudioAndVideoCall(int supportAudioAndVideoCall)
	{
		this.supportAudioAndVideoCall = supportAudioAndVideoCall;
	}
	
	public void setSupportAudioAndVideoConf(int supportAudioAndVideoConf)
	{
		this.supportAudioAndVideoConf = supportAudioAndVideoConf;
	}
	
	public void setSupportDataConf(int supportDataConf)
	{
		this.supportDataConf = supportDataConf;
	}
	
	public void setSupportLdapFrontstage(int supportLdapFrontstage)
	{
		this.supportLdapFrontstage = supportLdapFrontstage;
	}
	
	public void setUseUiPlugin(int useUiPlugin)
	{
		this.useUiPlugin = useUiPlugin;
	}
}
