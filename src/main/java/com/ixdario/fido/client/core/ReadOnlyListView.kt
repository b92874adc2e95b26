/*
 * Read-only list over delegate: size passes through, while get remaps each index with
 * toDelegateIndex first.
 */
package com.ixdario.fido.client.core

/** 
 * 基于 [delegate] 的只读列表视图，下标经映射后访问。
 */
internal open class ReadOnlyListView<T>(
    private val delegate: List<T>
) : AbstractReadOnlyList<T>() {
    override val size: Int
        get() = delegate.size

    override fun get(index: Int): T =
        delegate[toDelegateIndex(index)]

}
