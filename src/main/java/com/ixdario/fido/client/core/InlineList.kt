/*
 * Holds zero, one or many elements in a single field. Null means empty, one element is stored
 * directly, and two or more go into an ArrayList.
 */
package com.ixdario.fido.client.core

@JvmInline
value class InlineList<E> internal constructor(val holder: Any? = null) {

    // Invokes the action for every element, starting with the last one
    internal fun forEachElement(action: (Any?) -> Unit) {
        if (holder == null) return
        if (holder !is ArrayList<*>) {
            action.invoke(holder)
        } else {
            @Suppress("UNCHECKED_CAST")
            val list = holder as ArrayList<E>
            for (i in list.size - 1 downTo 0) {
                action.invoke(list[i])
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun add(element: E): InlineList<E> = when (holder) {
        null -> InlineList(element)
        is ArrayList<*> -> {
            (holder as ArrayList<E>).add(element)
            // Once a list exists, add changes it in place, so every InlineList that shares this
            // holder sees the new element.
            InlineList(holder)
        }
        else -> {
            val list = ArrayList<E>(4)
            list.add(holder as E)
            list.add(element)
            InlineList(list)
        }
    }

}
