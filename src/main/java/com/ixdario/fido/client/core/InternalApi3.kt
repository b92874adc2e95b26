package com.ixdario.fido.client.core

/**
 * 用于标记函数与属性的注解，仅保留在字节码中。
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class InternalApi3
