/*
 * Repeatable annotation for classes, functions, properties, constructors and type aliases, tagged
 * with AnnotationMarker(SOURCE). It records a required version string, a version kind defaulting
 * to LANGUAGE_VERSION, a deprecation level defaulting to ERROR, an optional message and an error
 * code.
 */
package com.ixdario.fido.client.core

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Repeatable
import kotlin.annotation.Target
import kotlin.internal.RequireKotlinVersionKind

@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.TYPEALIAS)
@AnnotationMarker(AnnotationRetention.SOURCE)
@Repeatable
@SinceKotlin("1.2")
annotation class VersionedDeprecation(
    val errorCode: Int = -1,
    val level: DeprecationLevel = DeprecationLevel.ERROR,
    val message: String = "",
    val version: String,
    val versionKind: RequireKotlinVersionKind = RequireKotlinVersionKind.LANGUAGE_VERSION
)
