package com.ixdario.fido.client.core

/**
 * Shortcut ids from a page's tag argument: one tag, or several separated by commas.
 */
object ShortcutUtils {
    @JvmStatic
    fun toIdList(tag: String): List<String> = tag.split(",").map { it.trim() }.filter { it.isNotEmpty() }
}
