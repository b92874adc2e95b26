/*
 * Holds shared constants and helpers. wrap boxes any value in ValueHolder2, and unsupported always
 * throws.
 */
package com.ixdario.fido.client.core

object HashConstants {

    /**
     * 与黄金分割相关的哈希乘数（0x9E3779B9）。
     */
    private const val GOLDEN_RATIO = -0x61c88647

    /**
     * 默认容量。
     */
    private const val DEFAULT_CAPACITY = 16

    /**
     * 重新哈希标记。
     */
    private val REHASH_MARKER = Symbol("REHASH")

    /**
     * “null”值的特殊值。
     */
    private val NULL_VALUE = ValueHolder2(null)


    /**
     * “true”值的特殊值。
     */
    private val TRUE_VALUE = ValueHolder2(true)

    /**
     * 将值包装为 [ValueHolder2]，null 与 true 复用共享实例。
     */
    fun Any?.wrap(): ValueHolder2 = when (this) {
        // null and true map to shared holders, so wrapping either one twice returns the same
        // instance. false and every other value get a fresh holder.
        null -> NULL_VALUE
        true -> TRUE_VALUE
        else -> ValueHolder2(this)
    }

    /**
     * 抛出未实现异常。
     */
    fun unsupported(): Nothing = throw UnsupportedOperationException("not implemented")
}
