/*
 * Holds the options for an image dialog: source, size, corner radius, mask behaviour and area
 * size. Setters are private, so values can only be set inside the class or through reflection, and
 * @Keep preserves the names against shrinking.
 */
package com.bratetia.module.uikit.bean

import androidx.annotation.Keep

@Keep
class BridgeDialogImageReq {
    var image: String? = null
        private set
    var width: Double? = null
        private set
    var height: Double? = null
        private set
    var cornerRadius: Double? = null
        private set
    var maskClosable: Boolean = false
        private set
    var maskColor: String? = null
        private set
    var areaWidth: Double? = null
        private set
    var areaHeight: Double? = null
        private set
}
