// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): a plain data holder.
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkWatchSvcAttendeesInfo {
    private int watchAttendeeNum;
    private List<TsdkWatchSvcAttendees> watchAttendeeList;

    public int getWatchAttendeeNum() {
        return watchAttendeeNum;
    }

    public void setWatchAttendeeNum(int watchAttendeeNum) {
        this.watchAttendeeNum = watchAttendeeNum;
    }

    public List<TsdkWatchSvcAttendees> getWatchAttendeeList() {
        return watchAttendeeList;
    }

    public void setWatchAttendeeList(List<TsdkWatchSvcAttendees> watchAttendeeList) {
        this.watchAttendeeList = watchAttendeeList;
    }

    public TsdkWatchSvcAttendeesInfo(int watchAttendeeNum, List<TsdkWatchSvcAttendees> watchAttendeeList) {
        this.watchAttendeeNum = watchAttendeeNum;
        this.watchAttendeeList = watchAttendeeList;
    }
}
