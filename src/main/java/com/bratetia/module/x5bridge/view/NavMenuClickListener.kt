/*
 * Sends taps on the navigation bar's left and right custom menu items to the page as bridge
 * events. The action given at construction picks the event name, and each event carries the tapped
 * item's tag in a JSON object.
 */
package com.bratetia.module.x5bridge.view

import android.view.View

import com.bratetia.library.uikit.DGNavigationBar

import org.json.JSONObject

internal const val NAV_MENU_LEFT = 0
internal const val NAV_MENU_RIGHT = 1

internal class NavMenuClickListener(
    private val action: Int,
    private val fragment: X5BridgeWebViewFragment
) : DGNavigationBar.OnMenuItemClickListener {
    override fun onClick(v: View, menu: DGNavigationBar.MenuItem) {
        // An action that matches neither constant matches no branch, so the tap is dropped.
        when (action) {
            NAV_MENU_LEFT -> fragment.bridgePageModelProvider.dispatchEvent(
                fragment,
                "onNavBarLeftItemClick",
                JSONObject().put("tag", menu.tag)
            )
            NAV_MENU_RIGHT -> fragment.bridgePageModelProvider.dispatchEvent(
                fragment,
                "onNavBarRightItemClick",
                JSONObject().put("tag", menu.tag)
            )
        }
    }
}
