/*
 * Measures a frame layout with its offered height unchanged and a width derived from half that
 * height, at 16:9 in landscape or 9:16 otherwise.
 */
package com.bratetia.module.hwlink.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class VideoTwoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val oldWidth = MeasureSpec.getSize(widthMeasureSpec)
        val oldHeight = MeasureSpec.getSize(heightMeasureSpec)

        val ratio: Float
        val width: Int
        // Landscape: height 900 gives 900/2/9*16 = 800 wide. Portrait: height 1600 gives
        // 1600/2/16*9 = 450 wide. The offered width only selects the case and is then discarded.
        if (oldWidth > oldHeight) {
            ratio = 16f
            width = (oldHeight * 1.0f / 2 / 9 * ratio).toInt()
        } else {
            ratio = 9f
            width = (oldHeight * 1.0f / 2 / 16 * ratio).toInt()
        }
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, widthMode),
            MeasureSpec.makeMeasureSpec(
                oldHeight,
                heightMode
            )
        )
    }
}
