/*
 * Enumerates manager error codes as consecutive ints above a base of 0xffffff, with the same
 * lookup and printing rules as the login codes. The range ends at 0x100000b, below the login base
 * 0x2000000, so a raw code can match a constant in at most one of the two enums.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkManagerErrId {
    /**
     * Base value 16777215; every other constant adds 1 to 12 to it, so it must stay declared
     * first.
     */
    TSDK_E_MANAGER_ERR_BEGIN(0xffffff),
    /**
     * 0xffffff + 1 gives 0x1000000, which is 16777216.
     */
    TSDK_E_MANAGER_ERR_UNKNOWN(TSDK_E_MANAGER_ERR_BEGIN.getIndex() + 1),
    TSDK_E_MANAGER_ERR_GENERAL_ERROR(TSDK_E_MANAGER_ERR_BEGIN.getIndex() + 2),
    TSDK_E_MANAGER_ERR_PARAM_ERROR(TSDK_E_MANAGER_ERR_BEGIN.getIndex() + 3),
    TSDK_E_MANAGER_ERR_MALLOC_FAILED(TSDK_E_MANAGER_ERR_BEGIN.getIndex() + 4),
    TSDK_E_MANAGER_ERR_SYSTEM_ERROR(TSDK_E_MANAGER_ERR_BEGIN.getIndex() + 5),
    TSDK_E_MANAGER_ERR_LOAD_LIBRARY_FAILED(TSDK_E_MANAGER_ERR_BEGIN.getIndex() + 6),
    TSDK_E_MANAGER_ERR_SDK_UNINITIALIZED(TSDK_E_MANAGER_ERR_BEGIN.getIndex() + 7),
    TSDK_E_MANAGER_ERR_SDK_INIT_REPEAT(TSDK_E_MANAGER_ERR_BEGIN.getIndex() + 8),
    TSDK_E_MANAGER_ERR_MSGP_CREATE_ERR(TSDK_E_MANAGER_ERR_BEGIN.getIndex() + 9),
    TSDK_E_MANAGER_ERR_TIMER_START_ERR(TSDK_E_MANAGER_ERR_BEGIN.getIndex() + 10),
    TSDK_E_MANAGER_ERR_SERVICE_ALREADY_EXIST_ERR(TSDK_E_MANAGER_ERR_BEGIN.getIndex() + 11),
    TSDK_E_MANAGER_ERR_BUTT(TSDK_E_MANAGER_ERR_BEGIN.getIndex() + 12),;
    private int index;

    /**
     * Linear scan over values(); it returns null for any code not in 16777215 to 16777227.
     */
    public static TsdkManagerErrId enumOf(int index) {
        TsdkManagerErrId[] array = TsdkManagerErrId.values();
        for (TsdkManagerErrId e : array) {
            if (e.index == index) {
                return e;
            }
        }
        return null;
    }

    TsdkManagerErrId(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Prints the decimal index, not the constant name.
     */
    @Override
    public String toString() {
        return String.valueOf(this.index);
    }
}
