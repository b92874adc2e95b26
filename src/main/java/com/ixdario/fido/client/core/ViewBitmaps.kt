package com.ixdario.fido.client.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Draws a view that is in no window (a widget laid out off screen) into a bitmap.
 */
object ViewBitmaps {

    /** The view laid out and drawn as a square of size px. */
    @JvmStatic
    fun viewToBitmap(view: View, size: Int): Bitmap {
        val spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        view.layout(0, 0, size, size)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
