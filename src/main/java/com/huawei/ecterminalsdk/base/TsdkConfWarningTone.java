/*
 * Maps the integer codes for conference join and leave tones to enum constants and back, with
 * getIndex and toString exposing the code and enumOf doing the reverse lookup.
 */
package com.huawei.ecterminalsdk.base;

/**
 * 会议提示音类型枚举
 */
public enum TsdkConfWarningTone {
    /** < 默认提示音 */
    TSDK_E_CONF_WARNING_DEFAULT(0),

    /** < 入会、离会不提示 */
    TSDK_E_CONF_WARNING_NOHINT(1),

    /** < 入会、离会都提示 */
    TSDK_E_CONF_WARNING_HINT(2),

    /** < 入会提示、离会不提示 */
    TSDK_E_CONF_WARNING_HINT_DU(3),

    /** < 广播提示 */
    TSDK_E_CONF_WARNING_BROADCAST(4),

    /** < 无效值 */
    TSDK_E_CONF_WARNING_BUTT(5);

    private int index;

    private TsdkConfWarningTone(int index) {
        this.index = index;
    }

    /**
     * 获取参数的index值
     * @return index
     */
    public int getIndex() {
        return this.index;
    }

    /**
     * 返回参数的字符串数值
     * @return String 参数对应的字符串数值
     */
    @Override
    public String toString() {
        // Returns the digits, so a BROADCAST tone logs as "4".
        return String.valueOf(index);
    }

    /**
     * 根据此对象的index值，返回对应的枚举成员
     * @param index 枚举下标
     * @return enum 对应枚举
     */
    public static TsdkConfWarningTone enumOf(int index) {
        // Linear scan over values(); enumOf(2) yields HINT, and any unknown code such as 6 returns
        // null.
        TsdkConfWarningTone[] allEnum = TsdkConfWarningTone.values();
        for (TsdkConfWarningTone _enum : allEnum) {
            if (_enum.index == index) {
                return _enum;
            }
        }
        return null;
    }
}
