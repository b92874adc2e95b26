package com.bratetia.module.hwlink.common.enums

/**
 * Codes match ordinals 0 to 5; BUTT (6) is the upper bound, not a protocol, so keep it last.
 */
enum class CertFailedProtocolEnum (
    val code: Int,
    val desc: String,
) {
    /**< HTTPS protocol */
    CERT_E_FAILED_PROTOCOL_HTTPS(0, "HTTPS"),

    /**< SIPS protocol */
    CERT_E_FAILED_PROTOCOL_SIPS(1, "SIPS"),

    /**< BFCPS protocol */
    CERT_E_FAILED_PROTOCOL_BFCPS(2, "BFCPS"),

    /**< LDAPS protocol */
    CERT_E_FAILED_PROTOCOL_LDAPS(3, "LDAPS"),

    /**< FTPS protocol */
    CERT_E_FAILED_PROTOCOL_FTPS(4, "FTPS"),

    /**< WEBSOCKETS protocol */
    CERT_E_FAILED_PROTOCOL_WEBSOCKETS(5, "WEBSOCKETS"),

    /**< 最大值 */
    CERT_E_FAILED_PROTOCOL_BUTT(6, "最大值"),

}
