/*
 * Collects Float values into a FloatArray of the given size and tracks the write index through
 * ArrayBuffer's position.
 */
package com.ixdario.fido.client.core

public class FloatArrayBuffer(size: Int) : ArrayBuffer<FloatArray>(size) {
    @JvmField
    public val data: FloatArray = FloatArray(size)

    override fun sizeOf(array: FloatArray): Int {
        return array.size
    }

    /**
     * Writes at the current position and moves the position to the next slot.
     */
    public fun add(value: Float) {
        val index = getPosition()
        setPosition(index + 1)
        data[index] = value
    }

    public fun toArray(): FloatArray {
        return fillArray(data, FloatArray(totalSize()))
    }
}
