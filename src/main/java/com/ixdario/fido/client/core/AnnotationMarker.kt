/*
 * Declares a meta-annotation that applies only to annotation classes and carries a retention
 * value, RUNTIME by default.
 */
package com.ixdario.fido.client.core

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class AnnotationMarker constructor(val value: AnnotationRetention = AnnotationRetention.RUNTIME)
