/*
 * Measures a frame layout as a 16:9 box when its offered width exceeds its height, otherwise as a
 * 9:16 box, before normal FrameLayout measurement.
 */
package com.bratetia.module.hwlink.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class VideoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var oldWidth = MeasureSpec.getSize(widthMeasureSpec)
        var oldHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Landscape keeps the height, so 1920x1000 becomes 1777x1000 after truncation; portrait
        // keeps the width, so 1080x2400 becomes 1080x1920. The derived side can exceed what the
        // parent offered, and the original spec modes are kept.
        if (oldWidth > oldHeight) {
            // 设置16 : 9
            oldWidth = (oldHeight * 1.0f / 9 * 16).toInt()
        } else {
            // 设置9 : 16
            oldHeight = (oldWidth * 1.0f / 9 * 16).toInt()
        }
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(oldWidth, widthMode),
            MeasureSpec.makeMeasureSpec(oldHeight, heightMode)
        )
    }
}
