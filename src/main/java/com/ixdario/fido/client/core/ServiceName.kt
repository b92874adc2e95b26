/*
 * Runtime-visible class annotation carrying a single string name value.
 */
package com.ixdario.fido.client.core

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class ServiceName(val value: String)
