package com.ixdario.fido.client.core;

import com.bratetia.module.hwlink.common.enums.LoginStateEnum;

/**
 * 登录事件监听
 */
public interface LoginEventListener {
    void onLoginEvent(LoginStateEnum state, int code, String message);
}
