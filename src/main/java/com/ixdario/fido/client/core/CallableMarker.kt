/*
 * Marker annotation for functions and constructors, stored in compiled binaries but not visible at
 * runtime.
 */
package com.ixdario.fido.client.core

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
annotation class CallableMarker
