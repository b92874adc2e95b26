package com.ixdario.fido.client.core

/**
 * Marks an API kept only for old callers; message names its replacement.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class DeprecatedApi(val message: String, val level: DeprecationLevel = DeprecationLevel.WARNING)
