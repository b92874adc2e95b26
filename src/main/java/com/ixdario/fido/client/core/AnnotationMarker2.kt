/*
 * Meta-annotation kept at runtime and applicable only to other annotation classes.
 */
package com.ixdario.fido.client.core

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class AnnotationMarker2
