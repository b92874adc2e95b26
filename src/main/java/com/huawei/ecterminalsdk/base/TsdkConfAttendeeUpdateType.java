/*
 * Maps attendee-update kinds to fixed int codes and back, with toString giving the code rather
 * than the constant name.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkConfAttendeeUpdateType {
    TSDK_E_CONF_ATTENDEE_UPDATE_NULL(0),
    TSDK_E_CONF_ATTENDEE_UPDATE_ALL(1),
    TSDK_E_CONF_ATTENDEE_UPDATE_ADD(2),
    TSDK_E_CONF_ATTENDEE_UPDATE_CHANGED(3),
    TSDK_E_CONF_ATTENDEE_UPDATE_DEL(4),
    TSDK_E_CONF_ATTENDEE_UPDATE_BUTT(5);

    private int index;

    TsdkConfAttendeeUpdateType(int inputIndex) {
        this.index = inputIndex;
    }

    /**
     * Scans values() in declaration order and returns the first match, or null for an unknown
     * code. For example, enumOf(4) gives TSDK_E_CONF_ATTENDEE_UPDATE_DEL and enumOf(9) gives null.
     */
    public static TsdkConfAttendeeUpdateType enumOf(int inputIndex) {
        for (TsdkConfAttendeeUpdateType type : values()) {
            if (type.index == inputIndex) {
                return type;
            }
        }
        return null;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return String.valueOf(index);
    }
}
