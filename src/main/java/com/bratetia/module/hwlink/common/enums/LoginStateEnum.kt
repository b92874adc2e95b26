package com.bratetia.module.hwlink.common.enums

/**
 * 登录状态
 */
enum class LoginStateEnum {
    VOIP_LOGIN_SUCCESS,
    LOGIN_FAILED,
    AUTH_FAILED,
    LOGOUT,
    FIRST_CHANGE_PWD,
    CHANGE_PWD
}
