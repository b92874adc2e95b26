package com.ixdario.fido.client.core

import com.bratetia.module.share.function.NavigateToMiniProgramFunction

/**
 * The share module's bridge functions: setShareData, setToolbarMenu, navigateToMiniProgram. A new
 * list on every call.
 */
class ShareFunctionProvider : BaseBridgeModule() {
    override fun getFunctions(): List<ResultTask<*>> =
        listOf(ShareDataBridge(), ToolbarMenuHandler(), NavigateToMiniProgramFunction(), ShowToolbarMenuFunction())
}
