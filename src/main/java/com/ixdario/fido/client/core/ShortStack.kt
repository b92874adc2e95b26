package com.ixdario.fido.client.core

/**
 * 基于 [ArrayBuffer] 的 [Short] 数组构建器，提供 [push] 与 [toShortArray]。
 * @see [ArrayBuffer]
 */
class ShortStack(size: Int) : ArrayBuffer<ShortArray>(size) {
    /**
     * 支持堆栈的缓冲区数组。

     */
    val buffer: ShortArray = ShortArray(size)

    /**
     * 返回给定数组的大小。

     */
    override fun ShortArray.size(): Int = this.size

    /**
     * 将 [x] 追加到缓冲区当前位置。

     */
    fun push(x: Short) {
        // Writes at position, then advances it. The buffer stays at the size given to the
        // constructor.
        buffer[position++] = x
    }

    /**
     * 返回缓冲区的内容作为大小相同的适当数组类型。

     */
    fun toShortArray(): ShortArray = toArray(this.buffer, ShortArray(totalSize()))
}
