/*
 * Declares a binary-retained marker for functions, properties and their accessors.
 */
package com.ixdario.fido.client.core

@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER
)
public annotation class UnsignedInline
