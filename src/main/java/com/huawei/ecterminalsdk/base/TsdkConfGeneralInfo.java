/*
 * Holds one attendee entry as a user name, a user number and an int attendee type;
 * TsdkConfBaseInfo keeps a list of these in its attendees field.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkConfGeneralInfo {
    private String userName;
    private String userNumber;
    private int conferenceAttendeesType;

    /**
     * userName and userNumber go through sensitiveInfoFilter with no null check first, and
     * conferenceAttendeesType is printed as its raw int.
     */
    @Override
    public String toString() {
        return "TsdkConfGeneralInfo{" +
            "userName='" + TsdkLogHelper.sensitiveInfoFilter(this.userName).get() + '\'' +
            ", userNumber='" + TsdkLogHelper.sensitiveInfoFilter(this.userNumber).get() + '\'' +
            ", conferenceAttendeesType=" + this.conferenceAttendeesType +
            '}';
    }

    public int getConferenceAttendeesType() {
        return conferenceAttendeesType;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setConferenceAttendeesType(int conferenceAttendeesType) {
        this.conferenceAttendeesType = conferenceAttendeesType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }
}
