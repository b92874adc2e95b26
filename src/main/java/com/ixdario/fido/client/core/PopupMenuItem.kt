package com.ixdario.fido.client.core

/**
 * 弹出菜单的一项：文字、图标与点击后打开的页面
 */
class PopupMenuItem {
    var title: String? = null
    var iconRes: Int = 0
    var url: String? = null
}
