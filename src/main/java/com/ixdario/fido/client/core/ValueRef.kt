/*
 * Reference contract that joins read-write access and holder access with compareAndSet.
 */
package com.ixdario.fido.client.core

/**
 * 可读写并支持比较交换的值接口。
 */
interface ValueRef<T> : ReadWriteRef<T>, ValueHolder<T> {
    fun compareAndSet(expect: T, update: T): Boolean

    override var value: T

}
