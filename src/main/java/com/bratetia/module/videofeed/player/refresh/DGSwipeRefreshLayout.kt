/*
 * Decides touch interception with its own vertical drag check instead of using the base class
 * result. While the child cannot scroll up, DOWN records the start point and clears the flag, MOVE
 * may set it, and UP or CANCEL clears it. The flag is then returned; otherwise the layout never
 * intercepts.
 */
package com.bratetia.module.videofeed.player.refresh

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Intercepts downward drags only while the child cannot scroll up.
 */
class DGSwipeRefreshLayout : SwipeRefreshLayout {

    private var downX = 0f

    private var downY = 0f

    constructor(context: Context) : super(context)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The base result is discarded, and the call is kept only for whatever state
        // SwipeRefreshLayout updates in it.
        super.onInterceptTouchEvent(ev)
        return if (!canChildScrollUp()) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downY = ev.y
                    downX = ev.x
                    isBeingDragged = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // A mostly vertical downward movement beyond touch slop starts a drag. Upward moves
                    // leave the flag unchanged.
                    val dy = ev.y - downY
                    // For example, with a slop of 16, dy 30 and dx 10 start a drag, but dy 30 with
                    // dx 40 does not.
                    if (dy > ViewConfiguration.get(context).scaledTouchSlop && dy > Math.abs(ev.x - downX)) {
                        isBeingDragged = true
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isBeingDragged = false
                }
            }
            isBeingDragged
        } else {
            // When the child can scroll up, touches stay with it and isBeingDragged keeps its last
            // value.
            false
        }
    }

    var isBeingDragged = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return super.onTouchEvent(ev)
    }

}
