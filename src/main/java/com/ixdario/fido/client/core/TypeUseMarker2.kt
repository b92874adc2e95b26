/*
 * An annotation that applies only to type uses and is kept in binary output.
 */
package com.ixdario.fido.client.core

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class TypeUseMarker2
