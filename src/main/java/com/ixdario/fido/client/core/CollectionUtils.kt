package com.ixdario.fido.client.core

import kotlin.collections.CollectionsKt__CollectionsKt

/**
 * 集合相关的工具函数。
 */
public open class CollectionUtils : CollectionsKt__CollectionsKt() {

    /**
     * 基于给定的 [Iterator] 工厂函数返回一个[可遍历][Iterable]的实例。
     */
    public fun <T> asIterable(iterator: () -> Iterator<T>): Iterable<T> =
        object : Iterable<T> {
            // The factory is called on every iterator() call. Repeated traversal works only if it
            // returns a fresh iterator each time.
            override fun iterator(): Iterator<T> = iterator()
        }

    /**
     * 如果给定 [Iterable] 继承自 [Collection], 则返回其尺寸, 否则返回默认值.
     */
    internal fun <T> Iterable<T>.sizeOrDefault(default: Int): Int = if (this is Collection<*>) size else default

    /**
     * 如果给定 [Iterable] 继承自 [Collection], 则返回其元素个数, 否则返回 null.
     */
    internal fun <T> Iterable<T>.sizeOrNull(): Int? = if (this is Collection<*>) size else null

    /**
     * 将嵌套的 [Iterable] 展平为单个 [List]。
     */
    public fun <T> Iterable<Iterable<T>>.flatten(): List<T> {
        // No presizing. Inner elements are appended in iteration order, so [[1,2],[3]] becomes
        // [1,2,3].
        val result = ArrayList<T>()
        for (element in this) {
            result.addAll(element)
        }
        return result
    }

    /**
     * 将包含双元素类型值的 [Iterable] 转换为 [Pair] 的包含两个 [List] 的 `List`，这两个 List 分别只持有原始集合的第一个和第二个类型元素。
     *
     * 示例：
     *
     * val list = listOf("a" to 1, "b" to 2, "c" to 3)
     * val res = list.unzipPairs()
     * assertContentEquals(listOf("a", "b", "c"), res.first)
     * assertContentEquals(listOf(1, 2, 3), res.second)
     */
    public fun <T, R> Iterable<Pair<T, R>>.unzipPairs(): Pair<List<T>, List<R>> {
        // Presizes both lists to the source size when it is a Collection, and to 10 otherwise. A
        // 3-pair list gets capacity 3 each.
        val expectedSize = sizeOrDefault(10)
        val listT = ArrayList<T>(expectedSize)
        val listR = ArrayList<R>(expectedSize)
        // The two lists stay index-aligned: position i in each comes from the i-th pair.
        for (pair in this) {
            listT.add(pair.first)
            listR.add(pair.second)
        }
        return listT to listR
    }
}
