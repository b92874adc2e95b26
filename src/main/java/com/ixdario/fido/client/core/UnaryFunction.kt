package com.ixdario.fido.client.core

/**
 * 单参数函数 (P1) -> R。
 */
interface UnaryFunction<P1, R> : Function<R> {
    /**
     * As an operator, implementations can be called directly as f(p1).
     */
    operator fun invoke(p1: P1): R
}
