package com.ixdario.fido.client.core

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Text shaping for the video feed: counts like "1.2万", and descriptions cut to a few lines with a
 * coloured "expand" suffix and arrow.
 */
object TextFormatter {

    /** Counts below 10000 as they are; larger ones in 万 (ten thousands) with one decimal, e.g. 12345 → "1.2万". */
    @JvmStatic
    fun formatCount(count: Int): String {
        if (count < 10000) {
            return count.coerceAtLeast(0).toString()
        }
        val tenThousands = count / 1000 / 10.0
        return String.format("%.1f万", tenThousands).replace(".0万", "万")
    }

    /**
     * Shows [text] in [maxLines] lines of [width] px; when it is longer, the end is cut and
     * "… [suffix]" in [suffixColor] with [arrowRes] is appended.
     */
    @JvmStatic
    fun setExpandableText(
        view: TextView,
        maxLines: Int,
        width: Int,
        text: String?,
        suffix: String,
        @ColorRes suffixColor: Int,
        @DrawableRes arrowRes: Int
    ) {
        val content = text ?: ""
        if (width <= 0 || content.isEmpty()) {
            view.text = content
            return
        }
        val paint: TextPaint = view.paint
        val layout = StaticLayout.Builder.obtain(content, 0, content.length, paint, width).build()
        if (layout.lineCount <= maxLines) {
            view.text = content
            return
        }
        val tail = "… $suffix "
        var end = layout.getLineEnd(maxLines - 1)
        val tailWidth = paint.measureText(tail) + paint.textSize
        while (end > 0 && paint.measureText(content, layout.getLineStart(maxLines - 1), end) + tailWidth > width) {
            end--
        }
        val builder = SpannableStringBuilder(content.substring(0, end)).append(tail)
        val start = builder.length - tail.length + 2
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(view.context, suffixColor)),
            start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val arrow: Drawable? = ContextCompat.getDrawable(view.context, arrowRes)
        if (arrow != null) {
            val size = paint.textSize.toInt()
            arrow.setBounds(0, 0, size, size)
            builder.append(" ")
            builder.setSpan(ImageSpan(arrow), builder.length - 1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = builder
    }
}
