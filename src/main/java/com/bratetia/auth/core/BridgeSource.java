/*
 * Gives each handler what it needs from its caller: a UI controller, a host string, an Android
 * context, an event controller and an event sender.
 */
package com.bratetia.auth.core;

import android.content.Context;

import androidx.annotation.NonNull;

public interface BridgeSource {
    @NonNull
    SourceUiController uiController();

    @NonNull
    String sourceHost();

    @NonNull
    Context context();

    @NonNull
    EventController eventController();

    @NonNull
    EventSender eventSender();
}
