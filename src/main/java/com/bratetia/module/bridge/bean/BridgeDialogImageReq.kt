/*
 * Holds the settings of an image dialog request as read-only properties, since every setter is
 * private and the class never sets them; @Keep stops code shrinking from removing or renaming
 * them.
 */
package com.bratetia.module.bridge.bean

import androidx.annotation.Keep

@Keep
class BridgeDialogImageReq {
    // 图片路径
    var image: String? = null
        private set

    // 图片宽度
    var width: Double? = null
        private set

    // 图片高度
    var height: Double? = null
        private set

    //圆角
    var cornerRadius: Double? = null
        private set

    // 模态层（蒙层）颜色
    var maskColor: String? = null
        private set

    // 点击模态层（蒙层）的时候是否关闭弹窗（默认：false）
    var maskClosable = false
        private set
    /**
     * The area size has no default, so null means the request left it unset.
     */
    var areaWidth : Double? = null
        private set
    var areaHeight : Double? = null
        private set
}
