/*
 * Char version of ArrayBuffer that owns a CharArray of the given size and appends one character at
 * a time, while ArrayBuffer tracks length and capacity.
 */
package com.ixdario.fido.client.core

class CharArrayBuffer(size: Int): ArrayBuffer<CharArray>(size) {
    @JvmField
    val buffer: CharArray = CharArray(size)

    override fun size(buffer: CharArray): Int {
        return buffer.size
    }

    public fun append(value: Char) {
        var _buffer = buffer
        val index = length()
        ensureCapacity(index + 1)
        _buffer[index] = value
        setLength(index + 1)
    }

    fun toCharArray(): CharArray {
        return copyTo(buffer, CharArray(capacity()))
    }
}
