package com.ixdario.fido.client.core

import kotlin.coroutines.CoroutineContext

/**
 * Defines a scope for new coroutines.
 */
public interface CoroutineScope {
    /**
     * The context of this scope.
     */
    public val coroutineContext: CoroutineContext
}
