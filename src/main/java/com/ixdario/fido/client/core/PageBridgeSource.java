package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

/**
 * A bridge source that shows a page at a path (url).
 */
public interface PageBridgeSource {
    @Nullable
    String pagePath();
}
