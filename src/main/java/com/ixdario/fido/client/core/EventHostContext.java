/*
 * Interface extending BridgeSource that supplies the non-null Android context, event objects,
 * source data and view host that its users read.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

public interface EventHostContext extends BridgeSource {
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
