package com.ixdario.fido.client.core

/**
 * 可由外部写入结果值或异常的 [DeferredValue]。
 */
public interface ValueSink<T> : DeferredValue<T> {
    /**
     * 写入结果值。
     */
    public fun trySetValue(value: T): Boolean

    /**
     * 写入异常。
     */
    public fun trySetException(exception: Throwable): Boolean
}
