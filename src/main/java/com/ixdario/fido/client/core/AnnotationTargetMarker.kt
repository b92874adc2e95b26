/*
 * Runtime-visible marker annotation usable only on other annotation classes.
 */
package com.ixdario.fido.client.core

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class AnnotationTargetMarker
