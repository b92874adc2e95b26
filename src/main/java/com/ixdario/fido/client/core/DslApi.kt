package com.ixdario.fido.client.core

/**
 * Marks an API meant for DSL-style use.
 */
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class DslApi
