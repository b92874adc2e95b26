/*
 * Holds one conference attendee's number, display name, terminal type and terminal rate, set and
 * read through plain accessors with no checks.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkConfAttendeeInfo {
    private String number;
    private String displayName;
    private int terminalType;
    /**
     * Kept as a String, unlike the int terminalType, and never parsed or checked here.
     */
    private String terminalRate;

    /**
     * A null number or displayName is printed as the literal null without calling
     * sensitiveInfoFilter, while terminalType and terminalRate are printed unfiltered.
     */
    @Override
    public String toString() {
        return "TsdkConfAttendeeInfo{" +
            "number='" + ((this.number == null) ? "null" : TsdkLogHelper.sensitiveInfoFilter(this.number).get()) + '\'' +
            ", displayName='" + ((this.displayName == null) ? "null" : TsdkLogHelper.sensitiveInfoFilter(this.displayName).get()) +
            '\'' +
            ", terminalType=" + this.terminalType +
            ", terminalRate=" + this.terminalRate +
            '}';
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getNumber() {
        return number;
    }

    public String getTerminalRate() {
        return terminalRate;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public void setDisplayName(String inputDisplayName) {
        displayName = inputDisplayName;
    }

    public void setNumber(String inputNumber) {
        number = inputNumber;
    }

    public void setTerminalRate(String inputTerminalRate) {
        terminalRate = inputTerminalRate;
    }

    public void setTerminalType(int inputTerminalType) {
        terminalType = inputTerminalType;
    }
}
