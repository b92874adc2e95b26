/*
 * Package-private base for notification classes. It exposes a notify code and a description
 * through getters only, and no member here assigns them.
 */
package com.huawei.ecterminalsdk.base;

class TsdkNotifyBase {
    private int notify;
    private String description;

    public TsdkNotifyBase() {
    }

    public String getDescription() {
        return description;
    }

    public int getNotify() {
        return notify;
    }
}
