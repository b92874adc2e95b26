/*
 * Opt-in marker: using annotated API gives a compiler warning unless the caller opts in.
 */
package com.ixdario.fido.client.core

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.RequiresOptIn

@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class ExperimentalBridgeApi
