package com.ixdario.fido.client.core

class ByteArrayBuilder (size: Int) :
    ArrayBuffer<ByteArray>(size) {
    private val buffer: ByteArray = ByteArray(size)

    override fun ByteArray.sizeOf(): Int {
        return size
    }

    /**
     * The size grows by one before the byte is stored at the old end.
     */
    fun write(b: Byte) {
        val position = size()
        setSize(position + 1)
        buffer[position] = b
    }

    /**
     * The copy target has length size(), the number of bytes written.
     */
    fun toByteArray(): ByteArray {
        return copyTo(buffer, ByteArray(size()))
    }

}
