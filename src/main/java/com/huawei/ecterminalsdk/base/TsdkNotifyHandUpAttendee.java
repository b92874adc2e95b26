/*
 * Pairs an attendee's status info with its base info for a hand-up notification. toString prints
 * "null" for either part that is unset.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkNotifyHandUpAttendee {
    private TsdkAttendeeStatusInfo statusInfo;
    private TsdkAttendeeBaseInfo baseInfo;

    @Override
    public String toString() {
        // The label printed is "TsdkHandUpAttendee", so log searches must use that text.
        return "TsdkHandUpAttendee{" +
                "statusInfo=" + (statusInfo == null ? "null" : statusInfo.toString()) +
                ", baseInfo=" + (baseInfo == null ? "null" : baseInfo.toString()) +
                '}';
    }

    public TsdkAttendeeBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public TsdkAttendeeStatusInfo getStatusInfo() {
        return statusInfo;
    }

    public void setBaseInfo(TsdkAttendeeBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setStatusInfo(TsdkAttendeeStatusInfo statusInfo) {
        this.statusInfo = statusInfo;
    }
}
