/*
 * Mutable holder for logging settings: a path, a size in KB, a file count and a level. The level
 * is taken as a TsdkLogLevel but stored as its int index. toString masks the path through
 * TsdkLogHelper.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkLogParam {
    private String path;
    private int maxSizeKb;
    private int fileCount;
    private int level;

    public TsdkLogParam() {
    }

    @Override
    public String toString() {
        return "TsdkLogParam{" +
                "path='" + TsdkLogHelper.sensitiveInfoFilter(this.path).get() + '\'' +
                ", maxSizeKb=" + maxSizeKb +
                ", fileCount=" + fileCount +
                ", level=" + level +
                '}';
    }

    public TsdkLogParam(String path, int maxSizeKb , int fileCount, TsdkLogLevel logLevel) {
        this.path = path;
        this.maxSizeKb = maxSizeKb;
        this.fileCount = fileCount;
        // Only the enum's index is kept, so getLevel returns an int and not the enum; a null
        // logLevel throws NullPointerException here and in setLevel.
        this.level = logLevel.getIndex();
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getLevel() {
        return level;
    }

    public int getMaxSizeKb() {
        return maxSizeKb;
    }

    public String getPath() {
        return path;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setLevel(TsdkLogLevel logLevel) {
        this.level = logLevel.getIndex();
    }

    public void setMaxSizeKb(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
