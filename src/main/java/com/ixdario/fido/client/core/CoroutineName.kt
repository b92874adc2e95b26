package com.ixdario.fido.client.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * User defined coroutine context element for kotlinx.coroutine.
 * 协程名称
 */
public data class CoroutineName(val name: String) : AbstractCoroutineContextElement(CoroutineName) {
    /** Key for [CoroutineName] instance in the coroutine context. */
    public companion object Key : CoroutineContext.Key<CoroutineName>

    /**
     * Overrides the data-class default, so it prints CoroutineName(x) instead of
     * CoroutineName(name=x).
     */
    override fun toString(): String = "CoroutineName($name)"
}
