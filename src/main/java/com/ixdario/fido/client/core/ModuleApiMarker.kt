package com.ixdario.fido.client.core

/**
 * Marks the API that a bridge module exposes.
 */
@Target(AnnotationTarget.CLASS)
annotation class ModuleApiMarker
