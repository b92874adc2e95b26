/*
 * Marks functions; kept in class files but not visible through reflection.
 */
package com.ixdario.fido.client.core

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class InternalApi
