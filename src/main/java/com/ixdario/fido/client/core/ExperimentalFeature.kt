package com.ixdario.fido.client.core

/**
 * Source-only marker for functions, constructors, property accessors and classes.
 */
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.CLASS
)
/**
 * SOURCE retention keeps this marker out of class files, so reflection never sees it.
 */
@Retention(
    AnnotationRetention.SOURCE
)
@MustBeDocumented
annotation class ExperimentalFeature
