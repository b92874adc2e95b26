/*
 * Carries the content, colours, sizes, spacing and buttons of a dialog request as public mutable
 * properties, and @Keep stops code shrinking from removing or renaming them.
 */
package com.bratetia.module.bridge.bean

import androidx.annotation.Keep
import com.bratetia.library.uikit.dialog.DGDialogConfig

/**
 * buttons is lateinit with no default, so reading it before it is assigned throws
 * UninitializedPropertyAccessException, unlike the nullable fields.
 */
@Keep
class BridgeDialogReq {
    // 标题
    var title: String? = null

    // 内容
    var content: String? = null

    // icon
    var icon: String? = null

    // 按钮
    lateinit var buttons: Array<DGDialogConfig.Button>

    // 标题文字颜色（含icon文字）
    var titleColor: String? = null

    // 内容文字颜色
    var contentColor: String? = null

    // 宽
    var width: Double? = null

    // 模态层（蒙层）颜色
    var maskColor: String? = null

    // 背景颜色
    var backgroundColor: String? = null

    // 圆角
    var cornerRadius: Double? = null

    // 按钮高度
    var buttonHeight: Double? = null

    // 点击模态层（蒙层）的时候是否关闭弹窗（默认：false）
    var maskClosable = false
    /**
     * These layout fields have no default, so null marks a value the request did not supply.
     */
    var zIndex: Double? = null
    var maxHeight : Double? = null
    var headerPaddingLeft : Double? = null
    var headerPaddingRight : Double? = null
    var headerPaddingTop : Double? = null
    var headerPaddingBottom : Double? = null
    var iconWidth : Double? = null
    var iconHeight : Double? = null
    var titleContentSpacing : Double? = null
    var iconTextSpacing : Double? = null
    var contentTopOffset : Double? = null
    var separatorColor : String? = null
}
