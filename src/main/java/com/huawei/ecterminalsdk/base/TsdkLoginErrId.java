/*
 * Enumerates login error codes as consecutive ints above a base of 0x1ffffff, and maps raw codes
 * back to constants. enumOf does a linear lookup, and toString prints the numeric code, not the
 * constant name.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkLoginErrId {
    /**
     * Base value 33554431, which no other constant repeats. Every other constant derives its index
     * from it, so it has to stay first.
     */
    TSDK_E_LOGIN_ERR_BEGIN(0x1ffffff),
    /**
     * 0x1ffffff + 1 gives 0x2000000, the first real login error code.
     */
    TSDK_E_LOGIN_ERR_UNKNOWN(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 1),
    TSDK_E_LOGIN_ERR_GENERAL_ERROR(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 2),
    TSDK_E_LOGIN_ERR_PARAM_ERROR(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 3),
    TSDK_E_LOGIN_ERR_MALLOC_FAILED(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 4),
    TSDK_E_LOGIN_ERR_SYSTEM_ERROR(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 5),
    TSDK_E_LOGIN_ERR_LOAD_LIBRARY_FAILED(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 6),
    TSDK_E_LOGIN_ERR_SDK_UNINITIALIZED(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 7),
    TSDK_E_LOGIN_ERR_SDK_INIT_REPEAT(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 8),
    TSDK_E_LOGIN_ERR_AUTH_RESULT_INVAILD(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 9),
    TSDK_E_LOGIN_ERR_TIMEOUT(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 10),
    TSDK_E_LOGIN_ERR_XML_ERROR(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 11),
    TSDK_E_LOGIN_ERR_PARSE_PTKT_ERROR(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 12),
    TSDK_E_LOGIN_ERR_DNS_ERROR(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 13),
    TSDK_E_LOGIN_ERR_REQUEST_FAILED(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 14),
    TSDK_E_LOGIN_ERR_AUTH_FAILED(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 15),
    TSDK_E_LOGIN_ERR_SN_FAILED(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 16),
    TSDK_E_LOGIN_ERR_SERVICE_ERROR(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 17),
    TSDK_E_LOGIN_ERR_ACCOUNT_LOCKED(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 18),
    TSDK_E_LOGIN_ERR_TIMER_ERROR(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 19),

    /**
     * The offsets keep counting by one across these blank-line groups, from 20 up to 52, so no two
     * constants share an index and enumOf finds at most one match.
     */
    TSDK_E_LOGIN_ERR_WRONG_SERVERTYPE(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 20),
    TSDK_E_LOGIN_ERR_WRONG_SERVERVERSION(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 21),

    TSDK_E_LOGIN_ERR_INVALID_URL(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 22),
    TSDK_E_LOGIN_ERR_SEARCH_SERVER_FAIL(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 23),
    TSDK_E_LOGIN_ERR_START_REFRESH_FAIL(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 24),


    TSDK_E_LOGIN_ERR_NOT_SUPPORT_MOD_PWD(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 25),
    TSDK_E_LOGIN_ERR_WRONG_OLD_PWD(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 26),
    TSDK_E_LOGIN_ERR_INVAILD_NEW_PWD_LEN(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 27),
    TSDK_E_LOGIN_ERR_INVAILD_NEW_PWD_LEVEL(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 28),
    TSDK_E_LOGIN_ERR_NEW_PWD_CANNOT_SAME_WITH_HISTROY_PWD(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 29),
    TSDK_E_LOGIN_ERR_NEW_PWD_REPEAT_CHAR_NUM_IS_BIG(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 30),
    TSDK_E_LOGIN_ERR_MOD_PWD_TOO_FREQUENTLY(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 31),
    TSDK_E_LOGIN_ERR_NEW_PWD_CANNOT_CONTAIN_ACCOUNT(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 32),
    TSDK_E_LOGIN_ERR_NEW_PWD_CONTAIN_TOO_MANY_SAME_CHAR_WITH_OLD_PWD(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 33),

    TSDK_E_LOGIN_ERR_MOD_PWD_ON_HSS_FAIL(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 34),
    TSDK_E_LOGIN_ERR_AUTH_NAME_OR_PWD_ERROR(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 35),
    TSDK_E_LOGIN_ERR_USER_IS_LOCKED(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 36),
    TSDK_E_LOGIN_ERR_NONCE_FAIL(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 37),

    TSDK_E_LOGIN_ERR_CA_VERIFY_FAILED(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 38),
    TSDK_E_LOGIN_ERR_NETWORK_ERROR(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 39),
    TSDK_E_LOGIN_ERR_RANDOM_ERROR(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 40),
    TSDK_E_LOGIN_ERR_NEED_PASSWORD(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 41),


    TSDK_E_LOGIN_ERR_CONF_ENDED(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 42),
    TSDK_E_LOGIN_ERR_IP_LOCKED(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 43),

    TSDK_E_LOGIN_ERR_SERVER_REDIRECT(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 44),
    TSDK_E_LOGIN_ERR_CONF_LOCKED(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 45),
    TSDK_E_LOGIN_ERR_CONF_NOT_CONVOKED(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 46),
    TSDK_E_LOGIN_ERR_AUTH_TIMEOUT(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 47),
    TSDK_E_LOGIN_ERR_AUTH_ERROR(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 48),
    TSDK_E_LOGIN_ERR_AUTH_UCCORP_DIACTIVE(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 49),
    TSDK_E_LOGIN_ERR_AUTH_UCSP_DIACTIVE(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 50),
    TSDK_E_LOGIN_ERR_AUTH_ACCOUNT_DIACTIVE(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 51),

    /**
     * Upper bound of the range: 0x1ffffff + 52 gives 0x2000033, which is 33554483.
     */
    TSDK_E_LOGIN_ERR_BUTT(TSDK_E_LOGIN_ERR_BEGIN.getIndex() + 52),;
    /**
     * The numeric code itself; it is set once by the constructor and has no setter.
     */
    private int index;

    /**
     * Scans all constants in declaration order and returns the one whose index equals the
     * argument. It returns null for any code outside the range, so callers must check for null
     * before use; enumOf(33554432) gives TSDK_E_LOGIN_ERR_UNKNOWN.
     */
    public static TsdkLoginErrId enumOf(int index) {
        TsdkLoginErrId[] array = TsdkLoginErrId.values();
        for (TsdkLoginErrId e : array) {
            if (e.index == index) {
                return e;
            }
        }
        return null;
    }

    TsdkLoginErrId(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Prints the index in decimal, so TSDK_E_LOGIN_ERR_UNKNOWN prints "33554432"; use name() to
     * get the constant's name.
     */
    @Override
    public String toString() {
        return String.valueOf(this.index);
    }
}
