package com.ixdario.fido.client.core

/**
 * The shortcut module's bridge functions: addAppShortcutItem, getAppShortcutItems,
 * removeAppShortcutItem. A new list on every call.
 */
class ShortcutFunctionProvider : BaseBridgeModule() {
    override fun getFunctions(): List<ResultTask<*>> =
        listOf(AddShortcutFunction(), GetAppShortcutItemsFunction(), RemoveShortcutHandler())
}
