package com.ixdario.fido.client.core;

/**
 * 接收 EventDispatcher 按主题分发的事件
 */
public interface EventReceiver {
    void onReceive(String action, Object data);
}
