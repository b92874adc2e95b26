// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkConfOperationType {
    TSDK_E_CONF_MUTE_CONF(0),
    TSDK_E_CONF_UNMUTE_CONF(1),
    TSDK_E_CONF_LOCK_CONF(2),
    TSDK_E_CONF_UNLOCK_CONF(3),
    TSDK_E_CONF_ADD_ATTENDEE(4),
    TSDK_E_CONF_REMOVE_ATTENDEE(5),
    TSDK_E_CONF_MUTE_ATTENDEE(6),
    TSDK_E_CONF_UNMUTE_ATTENDEE(7),
    TSDK_E_CONF_SET_HANDUP(8),
    TSDK_E_CONF_CANCLE_HANDUP(9),
    TSDK_E_CONF_SET_VIDEO_MODE(10),
    TSDK_E_CONF_WATCH_ATTENDEE(11),
    TSDK_E_CONF_WATCH_SVC_ATTENDEE(12),
    TSDK_E_CONF_BROADCAST_ATTENDEE(13),
    TSDK_E_CONF_CANCEL_BROADCAST_ATTENDEE(14),
    TSDK_E_CONF_REQUEST_CHAIRMAN(15),
    TSDK_E_CONF_RELEASE_CHAIRMAN(16),
    TSDK_E_CONF_START_RECORD_BROADCAST(17),
    TSDK_E_CONF_STOP_RECORD_BROADCAST(18),
    TSDK_E_CONF_POSTPONE_CONF(19),
    TSDK_E_CONF_REQUEST_PRESENTER(20),
    TSDK_E_CONF_HANG_UP_ATTENDEE(21),
    TSDK_E_CONF_CONF_SUBTITLE_SWITCH(22),
    TSDK_E_CONF_UPGRADE_CONF(23);

    private final int index;

    TsdkConfOperationType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkConfOperationType enumOf(int index) {
        for (TsdkConfOperationType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
