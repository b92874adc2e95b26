/*
 * Declares a class annotation that is kept only in source.
 */
package com.ixdario.fido.client.core

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
@SinceKotlin("1.6")
annotation class SourceRetentionMarker
