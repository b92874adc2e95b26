/*
 * Declares a documented type-use annotation that carries one integer count.
 */
package com.ixdario.fido.client.core

@Target(AnnotationTarget.TYPE)
@MustBeDocumented
@SinceKotlin("1.7")
public annotation class CountMarker(val count: Int)
