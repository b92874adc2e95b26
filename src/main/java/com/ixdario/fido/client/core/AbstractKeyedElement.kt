package com.ixdario.fido.client.core

import kotlin.coroutines.CoroutineContext

/**
 * [CoroutineContext.Key] 的抽象基类，可按基类键识别并转换其子类型元素。
 *
 * @param baseKey 基类键, 如有父级继承类型传递父级的 KEY
 * @param safeCast 安全的从 [CoroutineContext.Element] 向 [E] 转换的函数
 */
@ExperimentalStdlibApi
@SinceVersion(version = "1.3")
public abstract class AbstractKeyedElement<B : CoroutineContext.Element, out E : B>(
    baseKey: CoroutineContext.Key<B>,
    private val safeCast: (CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {

    /**
     * 最顶层的基类键：若 baseKey 本身是 [AbstractKeyedElement]，则取其 [topKey]。
     */
    @Suppress("LeakingThis")
    internal val topKey: CoroutineContext.Key<*> =
        if (baseKey is AbstractKeyedElement<*, *>) baseKey.topKey else baseKey

    /**
     * Matches either this key or the top base key, so a lookup by base key also finds subtype
     * elements.
     */
    internal fun isSubKey(key: CoroutineContext.Key<*>): Boolean = key === this || topKey === key

    /**
     * Returns null when the element is not of type E.
     */
    internal fun tryCast(element: CoroutineContext.Element): E? = safeCast(element)
}
