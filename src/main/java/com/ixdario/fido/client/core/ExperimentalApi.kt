/*
 * Marks classes or annotations as experimental, so using them without opt-in is a compile error.
 */
package com.ixdario.fido.client.core

/**
 * 实验性质的接口
 */
@MustBeDocumented
@RequiresOptIn(
    level = RequiresOptIn.Level.ERROR,
)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
@SinceKotlin("1.3")
annotation class ExperimentalApi
