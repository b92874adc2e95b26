/*
 * Holds one call account's settings. The label name and the enable flag are stored exactly as
 * passed. The authentication info and the password type are instead turned into small XML
 * fragments at set time, each wrapped in a tupCall root element. Each getter returns the stored
 * value, which is null (or TupBool.TUP_BUT for the flag) until its setter has run.
 */
package object;

import common.Log;
import common.TupBool;

/**
*TupCallCfgAccount类存储xml配置的数据
*/      
public class TupCallCfgAccount {
	//用-1来标识没有设置
    private int NOT_SET = -1;
    
    //用于存储xml配置的数据
    //注册的sip账号
    private String labelName;
    //是否在web侧使能sip账号
    private TupBool sipAccountEnable = TupBool.TUP_BUT;
    //sip鉴权账号
    private String sipAuthInfo;
    //sip鉴权密码类型
    private String sipAuthPasswordType;
    
    
    /**
     * Produces the password-type fragment. For example, 1 gives
     * "<tupCall><passwordtype>1</passwordtype>\r\n</tupCall>", with no line break after the
     * opening root tag.
     */
    private String buildauthPasswordType(int passwordType)
    {
        StringBuilder xmlbuilder = new StringBuilder();
        xmlbuilder.append("<tupCall>");
        xmlbuilder.append("<passwordtype>").append(passwordType).append("</passwordtype>\r\n");
        xmlbuilder.append("</tupCall>");
        return xmlbuilder.toString();
    }
   
    /**
     * Each value is appended as passed. StringBuilder writes a null argument as the text null, so
     * a null user name yields "<username>null</username>".
     */
    private String buildauthSipInfo(String accountNumber,String userName, String passWord)
    {
        StringBuilder xmlbuilder = new StringBuilder();
        xmlbuilder.append("<tupCall>");
        xmlbuilder.append("<authsipinfo>");
        xmlbuilder.append("<accountnum>").append(accountNumber).append("</accountnum>\r\n");
        xmlbuilder.append("<username>").append(userName).append("</username>\r\n");
        xmlbuilder.append("<password>").append(passWord).append("</password>\r\n");
        xmlbuilder.append("</authsipinfo>\r\n");
        xmlbuilder.append("</tupCall>");
        return xmlbuilder.toString();
    }
    
    
    
    /**
     * Any negative value is logged and ignored, so the earlier fragment (null if none) stays in
     * place. Zero is accepted and gives <passwordtype>0</passwordtype>.
     */
    public void setauthPasswordType(int passwordType)
    {
    	if(passwordType < 0)
    	{
    		Log.d("huawei","setauthPasswordType param is wrong");
    		return;
    	}
    	sipAuthPasswordType=buildauthPasswordType(passwordType);
    }
    
    
    public String getLabelName()
    {
        return labelName;
    }  
    
    public TupBool getSipAccountEnable()
    {
        return sipAccountEnable;
    }    
    
    /**
     * Returns the XML fragment built by setauthPasswordType, not the number itself.
     */
    public String getauthPasswordType()
    {
        return sipAuthPasswordType;
    }
    
    public String getauthSipInfo()
    {
        return sipAuthInfo;
    }

    public void setLabelName(String labelName)
    {
        this.labelName = labelName;
    }

    public void setSipAccountEnable(TupBool sipAccountEnable)
    {
        this.sipAccountEnable = sipAccountEnable;
    }
    
    /**
     * Replaces any earlier authentication fragment outright. No argument is checked, so nulls
     * reach the builder as the text null.
     */
    public void setsipAuthInfo(String accountNumber, String userName, String passWord)
    {
        this.sipAuthInfo=buildauthSipInfo(accountNumber, userName, passWord);
    }
}
