/*
 * Inline box holding either a segment or the closed sentinel; isClosed compares by identity, and
 * segment throws when the box is closed.
 */
package com.ixdario.fido.client.core

// 持有段对象或关闭标记的内联值类
@JvmInline
internal value class SegmentOrClosedBox<S: SegmentBase<S>>(
    val value: Any?
) {
    val isClosed: Boolean
        get() = value === Sentinels.closed()

    @Suppress("UNCHECKED_CAST")
    val segment: S
        get() {
            if (value === Sentinels.closed()) {
                error("Does not contain segment")
            }
            return value as S
        }
}
