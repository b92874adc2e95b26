/*
 * Handles taps on the bridge web fragment's back, close and more toolbar buttons. Back first tries
 * a step back in the web history and closes the fragment only when that step fails. More builds a
 * showToolbarMenu bridge call and passes it to WebBridge.respond.
 */
package com.bratetia.module.x5bridge.view

import android.view.View

import com.mpaas.library.bridge.params.BridgeCallReq

import app.base.library.bridge.BridgeCore
import app.web.bridge.core.WebBridge

internal const val TOOLBAR_CLICK_BACK = 0
internal const val TOOLBAR_CLICK_CLOSE = 1
internal const val TOOLBAR_CLICK_MORE = 2

internal class ToolbarClickListener(
    private val action: Int,
    private val fragment: X5BridgeWebViewFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            TOOLBAR_CLICK_BACK -> {
                if (!fragment.goBack()) {
                    fragment.close()
                }
            }
            TOOLBAR_CLICK_CLOSE -> fragment.close()
            TOOLBAR_CLICK_MORE -> {
                // If requestConverter() returns null, respond is still called and receives a null
                // request.
                WebBridge.respond(
                    fragment, BridgeCore.instance.service.requestConverter()
                        ?.convert(BridgeCallReq<Any>(null, "showToolbarMenu", null))
                )
            }
        }
    }
}
