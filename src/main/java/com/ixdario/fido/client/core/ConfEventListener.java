package com.ixdario.fido.client.core;

import com.bratetia.module.hwlink.common.constant.ConfConstant;

/**
 * 会议事件监听
 */
public interface ConfEventListener {
    void onConfEvent(ConfConstant.CONF_EVENT confEvent, Object msg);
}
