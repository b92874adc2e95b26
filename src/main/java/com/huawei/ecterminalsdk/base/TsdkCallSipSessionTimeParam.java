package com.huawei.ecterminalsdk.base;

/**
 * 表示SIP Session Time参数的结构体
 */
public class TsdkCallSipSessionTimeParam {
    private int enableSessionTime; /*是否启动session time*/
    private int keepAlive; /*空包间隔时间*/
    private int sessionTime; /*Session Time*/

    /**
     * 无参构造函数
     */
    public TsdkCallSipSessionTimeParam() {
        // Defaults are session time enabled (1), keepAlive every 45 seconds and sessionTime 300
        // seconds, both inside the 30-600 second range documented on getSessionTime.
        this(1, 45, 300);
    }

    /**
     * 有参构造函数
     *
     * @param enableSessionTime 是否使能
     * @param keepAlive 心跳包间隔，单位(秒)
     * @param sessionTime Session Time,单位(秒)
     */
    public TsdkCallSipSessionTimeParam(int enableSessionTime, int keepAlive, int sessionTime) {
        // No range check is made; values are stored as given, including 0 or negative numbers.
        this.enableSessionTime = enableSessionTime;
        this.keepAlive = keepAlive;
        this.sessionTime = sessionTime;
    }

    /**
     * 是否使能
     *
     * @return enableSessionTime
     */
    public int getEnableSessionTime() {
        return enableSessionTime;
    }

    /**
     * 获取心跳包间隔
     *
     * @return keepAlive
     */
    public int getKeepAlive() {
        return keepAlive;
    }

    /**
     * 心跳包间隔和session time范围(30-600s)
     * @return sessionTime
     */
    public int getSessionTime() {
        return sessionTime;
    }

    /**
     * 设置是否使能
     *
     * @param enableSessionTime 是否使能
     */
    public void setEnableSessionTime(int enableSessionTime) {
        this.enableSessionTime = enableSessionTime;
    }

    /**
     * 设置心跳包间隔
     *
     * @param keepAlive 心跳包间隔
     */
    public void setKeepAlive(int keepAlive) {
        this.keepAlive = keepAlive;
    }


    /**
     * 设置Session Time
     * @param sessionTime Session Time
     */
    public void setSessionTime(int sessionTime) {
        this.sessionTime = sessionTime;
    }

    @Override
    public String toString() {
        return "TsdkCallSipSessionTimeParam{" +
                "enableSessionTime=" + enableSessionTime +
                ", keepAlive=" + keepAlive +
                ", sessionTime=" + sessionTime +
                '}';
    }
}
