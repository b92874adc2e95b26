/*
 * Lets a FrameLayout tell single taps from double taps by feeding every touch event to a
 * GestureDetector and calling the matching lambda.
 */
package com.ixdario.fido.client.core

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

@SuppressLint("ClickableViewAccessibility")
fun FrameLayout.bindClickListeners(
    singleClick: () -> Unit,
    doubleClick: () -> Unit
) {
    isLongClickable = true

    // 单击和双击
    val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // This fires only once the detector has ruled out a second tap, so a double tap never
            // also calls singleClick.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                singleClick()
                return super.onSingleTapConfirmed(e)
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                doubleClick()
                return super.onDoubleTap(e)
            }
        })

    // Returning the detector's result lets events it does not consume reach the view's own touch
    // handling.
    setOnTouchListener { _, event ->
        gestureDetector.onTouchEvent(event)
    }
}
