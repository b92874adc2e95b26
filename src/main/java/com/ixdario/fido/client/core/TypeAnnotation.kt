/*
 * A documented annotation that may only be placed on type usages.
 */
package com.ixdario.fido.client.core

@Target(AnnotationTarget.TYPE)
@MustBeDocumented
internal annotation class TypeAnnotation()
