package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

/**
 * 向页面发送事件: 以事件 id (或 dgBridge.on 注册的名称) 触发页面中的回调
 */
public interface EventSender {
    void send(String eventId, @Nullable Object data);

    default void sendEvent(String eventName, @Nullable Object data) {
        send(eventName, data);
    }
}
