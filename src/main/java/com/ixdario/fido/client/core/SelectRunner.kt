package com.ixdario.fido.client.core

/**
 * 向 select 注册待执行代码块的抽象。
 */
interface SelectRunner {
    /**
     * 将 [block] 注册到 [select]。
     */
    @InternalApi
    fun <R> runSelect(select: SelectHandle<R>, block: suspend () -> R)
}
