package com.ixdario.fido.client.core;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 桥接来源: 发起 js 调用的页面 (见 {@link EventHostContext})
 */
public interface BridgeSource {
    @NonNull
    Context context();

    @NonNull
    EventTracker eventController();

    @NonNull
    EventSender eventSender();

    @NonNull
    Bundle sourceBundle();

    @NonNull
    String sourceHost();

    @NonNull
    SourceViewHost uiController();
}
