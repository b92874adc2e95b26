/*
 * Inline helpers: a synchronized block over a given lock, and a no-op; the suppressions allow
 * using InlineOnly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixdario.fido.client.core

import kotlin.internal.InlineOnly

@InlineOnly
inline fun <T> synchronizedWith(lock: Any, block: () -> T): T = synchronized(lock, block)

/**
 * Does nothing; an empty inline-only function.
 */
@InlineOnly
internal inline fun warmUp() {}
