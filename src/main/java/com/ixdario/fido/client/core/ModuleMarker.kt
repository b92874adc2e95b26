package com.ixdario.fido.client.core

/**
 * Marks a bridge module type.
 */
@Target(AnnotationTarget.CLASS)
annotation class ModuleMarker
