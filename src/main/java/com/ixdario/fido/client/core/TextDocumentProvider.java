/*
 * Interface supplying an optional BridgeSource that may be null.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

public interface TextDocumentProvider {
    @Nullable
    BridgeSource getTextDocument();
}
