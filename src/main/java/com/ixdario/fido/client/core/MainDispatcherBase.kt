/*
 * Base for main dispatchers whose toString reports "Dispatchers.Main" or
 * "Dispatchers.Main.immediate" when it is one of those instances. Otherwise it reports its class
 * name and hex address. limitedParallelism only checks its argument and then hands back the same
 * dispatcher.
 */
package com.ixdario.fido.client.core

import kotlinx.coroutines.CoroutineDispatcher

public abstract class MainDispatcherBase : CoroutineDispatcher() {
    @InternalCoroutinesApi
    public fun describeMain(): String? {
        val main = Dispatchers.Main
        if (this === main) return "Dispatchers.Main"
        val immediate =
            try {
                main.immediate
            } catch (e: UnsupportedOperationException) {
                // Immediate might be not implemented for other dispatchers that do not override this method
                null
            }
        // If immediate is unsupported, immediate is null, so this comparison fails and the name
        // falls through to null.
        if (this === immediate) return "Dispatchers.Main.immediate"
        return null
    }

    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        checkParallelism(parallelism)
        // Any accepted parallelism returns this dispatcher unchanged rather than a narrower view.
        return this
    }

    @InternalCoroutinesApi
    public abstract val immediate: MainDispatcherBase

    override fun toString(): String = describeMain() ?: "${classSimpleName(this)}@${hexAddress(this)}"
}
