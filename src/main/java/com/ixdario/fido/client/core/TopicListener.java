package com.ixdario.fido.client.core;

/**
 * 按主题收事件的监听者
 */
public interface TopicListener extends EventReceiver {
    void onEvent(String topic, Object data);

    @Override
    default void onReceive(String action, Object data) {
        onEvent(action, data);
    }
}
