/*
 * Carries the options for a bridge-requested dialog: icon, title, content and buttons, plus many
 * optional sizes, paddings and colours. Every field is publicly mutable, and @Keep preserves the
 * names against shrinking.
 */
package com.bratetia.module.uikit.bean

import androidx.annotation.Keep
import com.bratetia.library.uikit.dialog.DGDialogConfig

@Keep
class BridgeDialogReq {
    var icon: String? = null
    var title: String? = null
    var content: String? = null
    /**
     * Unlike every other field, this one has no default, and reading it before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var buttons: Array<DGDialogConfig.Button>
    var maxHeight: Double? = null
    var titleContentSpacing: Double? = null
    var iconWidth: Double? = null
    var iconHeight: Double? = null
    var iconTextSpacing: Double? = null
    var buttonHeight: Double? = null
    var contentTopOffset: Double? = null
    var width: Double? = null
    var headerPaddingTop: Double? = null
    var headerPaddingBottom: Double? = null
    var headerPaddingLeft: Double? = null
    var headerPaddingRight: Double? = null
    var cornerRadius: Double? = null
    var maskClosable: Boolean = false
    var maskColor: String? = null
    var zIndex: Double? = null
    var backgroundColor: String? = null
    var titleColor: String? = null
    var contentColor: String? = null
    var separatorColor: String? = null
}
