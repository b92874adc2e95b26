/*
 * Bundles two file paths, a department file and an icon file, set either together through the
 * two-argument constructor or one at a time through the setters; the no-argument constructor
 * leaves both null.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkAppFilePathInfo
{
	private String deptFilePath;
	
	private String iconFilePath;
	
	public TsdkAppFilePathInfo()
	{
	}
    @Override
    public String toString()
    {
        // Both paths pass through TsdkLogHelper.sensitiveInfoFilter before being joined into the
        // text.
        return "TsdkAppFilePathInfo{" +
            "deptFilePath='" + TsdkLogHelper.sensitiveInfoFilter(this.deptFilePath).get() + '\'' +
            ", iconFilePath='" + TsdkLogHelper.sensitiveInfoFilter(this.iconFilePath).get() + '\'' +
            '}';
    }

    public TsdkAppFilePathInfo(String deptFilePath, String iconFilePath)
	{
		this.deptFilePath = deptFilePath;
		this.iconFilePath = iconFilePath;
	}
	
	public String getDeptFilePath()
	{
		return deptFilePath;
	}
	
	public String getIconFilePath()
	{
		return iconFilePath;
	}
	
	public void setDeptFilePath(String deptFilePath)
	{
		this.deptFilePath = deptFilePath;
	}
	
	public void setIconFilePath(String iconFilePath)
	{
		this.iconFilePath = iconFilePath;
	}
}
