/*
 * Holds a call id and a media type as the two parameters of a decode-rate setting request.
 */
package com.huawei.ecterminalsdk.base;

/**
 * 设置解码码率请求参数
 *
 */
public class TsdkDecodeInfo {

    /**< 呼叫ID */
    public int callid;

    /**< 媒体类型 */
    public int mediatype;

    /**
     * Leaves both values at 0; the fields are public, so they can also be assigned directly
     * without the setters.
     */
    public TsdkDecodeInfo() {}

    @Override
    public String toString() {
        // callid goes through the log helper's filter before printing; mediatype prints as a plain
        // number.
        return "TsdkDecodeInfo{" + "callid=" + TsdkLogHelper.sensitiveInfoFilter(callid).get() + ", mediatype=" + mediatype + '}';
    }

    public TsdkDecodeInfo(int callid, int mediatype) {
        this.callid = callid;
        this.mediatype = mediatype;
    }

    public int getCallid() {
        return callid;
    }

    public int getMediatype() {
        return mediatype;
    }

    public void setCallid(int callid) {
        this.callid = callid;
    }

    public void setMediatype(int mediatype) {
        this.mediatype = mediatype;
    }
}
