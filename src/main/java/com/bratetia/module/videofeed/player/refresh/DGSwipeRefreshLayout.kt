package com.bratetia.module.videofeed.player.refresh

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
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
        // The parent's result is ignored; the returned decision comes only from isBeingDragged.
        super.onInterceptTouchEvent(ev)
        return if (!canChildScrollUp()) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downY = ev.y
                    downX = ev.x
                    isBeingDragged = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // Any downward movement starts a drag, even below touch slop. Upward moves
                    // leave the flag unchanged.
                    if (ev.y - downY > 0) {
                        isBeingDragged = true
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isBeingDragged = false
                }
            }
            isBeingDragged
        } else {
            // While the child can scroll up, never intercept, so the child keeps the gesture.
            false
        }
    }

    /**
     * Reset on DOWN, UP and CANCEL only while the child cannot scroll up.
     */
    var isBeingDragged = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return super.onTouchEvent(ev)
    }

}
