/*
 * Maps each call state to a fixed int index, with enumOf converting an int back to its constant.
 */
package com.huawei.ecterminalsdk.base;

/**
 * 呼叫状态
 */
public enum TsdkCallState {
    TSDK_E_CALL_STATE_IDLE(0),
    TSDK_E_CALL_STATE_IN(1),
    TSDK_E_CALL_STATE_OUT(2),
    TSDK_E_CALL_STATE_LIVE(3),
    TSDK_E_CALL_STATE_HOLD(4),
    TSDK_E_CALL_STATE_END(5),
    TSDK_E_CALL_STATE_BUTT(6);
    private int index;

    /**
     * 构造函数
     */
    TsdkCallState(int index) {
        this.index = index;
    }

    /**
     * 获取int数值
     */
    public int getIndex() {
        return index;
    }

    /* 根据Int值获取对象 */
    public static TsdkCallState enumOf(int index) {
        // Linear search over values(). An index with no constant, such as 7 or -1, returns null,
        // so callers must check for null.
        for (TsdkCallState value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Prints the index, not the constant name: for example, TSDK_E_CALL_STATE_LIVE gives 3.
        return String.valueOf(index);
    }
}
