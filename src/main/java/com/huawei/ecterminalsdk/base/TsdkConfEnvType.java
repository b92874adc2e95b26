/*
 * Maps conference environment kinds to fixed int codes and back, with toString giving the code
 * rather than the constant name.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkConfEnvType {
    TSDK_E_CONF_ENV_HOSTED_CONVERGENT_CONFERENCE(0),
    TSDK_E_CONF_ENV_ON_PREMISES_CONVERGENT_CONFERENCE(1),
    TSDK_E_CONF_ENV_HOSTED_CONFERENCING_ONLY(2),
    TSDK_E_CONF_ENV_ON_PREMISES_CONFERENCING_ONLY(3),
    TSDK_E_CONF_ENV_ON_PREMISES_IPT(4),
    TSDK_E_CONF_ENV_BUTT(5);

    private int index;

    TsdkConfEnvType(int inputIndex) {
        this.index = inputIndex;
    }

    /**
     * Scans values() in declaration order and returns the first match, or null for an unknown
     * code. For example, enumOf(3) gives TSDK_E_CONF_ENV_ON_PREMISES_CONFERENCING_ONLY and
     * enumOf(-1) gives null.
     */
    public static TsdkConfEnvType enumOf(int inputIndex) {
        for (TsdkConfEnvType type : values()) {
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
