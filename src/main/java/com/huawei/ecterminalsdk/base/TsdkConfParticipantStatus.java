/*
 * Maps the integer status codes for a conference participant to enum constants and back: each
 * constant carries a fixed index, getIndex and toString expose it, and enumOf finds the constant
 * whose index matches.
 */
package com.huawei.ecterminalsdk.base;

/**
 * 会议成员状态枚举
 */
public enum TsdkConfParticipantStatus {
    /** < 在会议中 */
    TSDK_E_CONF_PARTICIPANT_STATUS_IN_CONF(0),

    /** < 呼叫中 */
    TSDK_E_CONF_PARTICIPANT_STATUS_CALLING(1),

    /** < 加入中 */
    TSDK_E_CONF_PARTICIPANT_STATUS_JOINING(2),

    /** < 从会议中离开 */
    TSDK_E_CONF_PARTICIPANT_STATUS_LEAVED(3),

    /** < 不存在 */
    TSDK_E_CONF_PARTICIPANT_STATUS_NO_EXIST(4),

    /** < 忙 */
    TSDK_E_CONF_PARTICIPANT_STATUS_BUSY(5),

    /** < 本次呼叫没有应答，本次呼叫失败 */
    TSDK_E_CONF_PARTICIPANT_STATUS_NO_ANSWER(6),

    /** < 与会方呼叫拒绝，需重新呼叫后才能在会议中 */
    TSDK_E_CONF_PARTICIPANT_STATUS_REJECT(7),

    /** < 与会方呼叫失败，接口调用或信令层面，需重新呼叫 */
    TSDK_E_CONF_PARTICIPANT_STATUS_CALL_FAILED(8),

    /** < 无效本枚举不作为呼叫类型的参考决策 */
    TSDK_E_CONF_PARTICIPANT_STATUS_BUTT(9);

    private int index;

    private TsdkConfParticipantStatus(int index) {
        this.index = index;
    }

    /**
     * 获取参数的index值
     * @return index
     */
    public int getIndex() {
        return index;
    }

    /**
     * 返回参数的字符串数值
     * @return String 参数对应的字符串数值
     */
    @Override
    public String toString() {
        // Prints the number, not the constant name, so logs show "3" for LEAVED; use name() to get
        // the identifier.
        return String.valueOf(index);
    }

    /**
     * 根据此对象的index值，返回对应的枚举成员
     * @param index 枚举下标
     * @return TsdkConfParticipantStatus 与会人员的状态
     */
    public static TsdkConfParticipantStatus enumOf(int index) {
        // Scans values() in order; enumOf(7) returns REJECT, while any index outside 0 to 9, such
        // as -1 or 10, falls through to the final return null, so callers must check the result.
        TsdkConfParticipantStatus[] allEnums = TsdkConfParticipantStatus.values();
        for (TsdkConfParticipantStatus enm : allEnums) {
            if (enm.index == index) {
                return enm;
            }
        }
        return null;
    }
}
