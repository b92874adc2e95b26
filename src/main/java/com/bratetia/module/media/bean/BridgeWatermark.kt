/*
 * Watermark settings whose setters are private, so code outside the class can only read them.
 */
package com.bratetia.module.media.bean

import androidx.annotation.Keep

@Keep
class BridgeWatermark {
    var position = 0
        private set

    var x = 0
        private set

    var y = 0
        private set

    var image: String? = null
        private set

    var designSize = 0f
        private set
}
