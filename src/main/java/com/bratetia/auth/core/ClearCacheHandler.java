/*
 * Bridge handler for the "clearCache" event. It calls clearCache(false) when the source is a
 * NavigationBarHost, and it reports success with a null payload for any source.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;

public final class ClearCacheHandler extends AbstractEventHandler {
    @Override
    public Result2 handle(BridgeSource source, Object param) {
        if (source instanceof NavigationBarHost) {
            ((NavigationBarHost)source).clearCache(false);
        }

        return Result2.success(null);
    }

    @NonNull
    @Override
    public String getEventName() {
        return "clearCache";
    }
}
