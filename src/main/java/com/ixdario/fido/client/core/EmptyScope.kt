/*
 * A coroutine scope whose context is always the empty context, so it carries no job or dispatcher.
 */
package com.ixdario.fido.client.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.DelicateCoroutinesApi

@DelicateCoroutinesApi
internal object EmptyScope : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext
}
