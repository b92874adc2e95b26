package com.ixdario.fido.client.core

// Source-only marker for properties.
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
internal annotation class PropertyMarker()
