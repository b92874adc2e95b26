package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface EventController {
    /**
     * 发送Event 事件(携带参数)
     * @param sender    消息的发送实体
     * @param eventName 事件名称
     * @param param     事件参数
     * */
    void sendEvent(@NonNull BridgeSource sender, @Nullable String eventName, @Nullable Object param);
    /**
     * 发送Event 事件(携带参数)
     * @param sender    消息的发送实体
     * @param eventName 事件名称
     * @param param     事件参数
     * */
    void sendEventWithFlag(@NonNull BridgeSource sender, @Nullable String eventName, @Nullable Object param, boolean triggerGlobal);

    /**
     * 注册监听者
     * @param param 参数体
     * */
    void registerListener(@NonNull BaseEventHandler.EventParam<?> param);

}
