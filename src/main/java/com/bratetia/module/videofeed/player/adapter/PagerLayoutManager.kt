/*
 * Lays out the feed as a list that snaps one page at a time through PagerSnapHelper, and turns
 * scrolling into PageChangeListener events. onAttachedToWindow wires the snap helper plus
 * child-attach, touch and scroll listeners to the RecyclerView, and onDetachedFromWindow removes
 * the child-attach and scroll listeners again. A page is reported as selected only when exactly
 * one child is on screen. A detaching page is reported as released, with the direction taken from
 * the last scroll amount.
 */
package com.bratetia.module.videofeed.player.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixdario.fido.client.core.PageChangeListener

class PagerLayoutManager(
    context: Context
) : LinearLayoutManager(context), View.OnTouchListener {
    private var pageListener: PageChangeListener? = null
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    /**
     * Holds the last dy seen by onScrolled; onTouch reads it to detect a drag back toward the
     * start.
     */
    private var scrollDy = 0
    /**
     * Holds the last dx or dy passed to the scroll methods; a value of zero or more becomes the
     * true flag given to onPageRelease.
     */
    private var lastScrollAmount = 0
    private val snapHelper by lazy { PagerSnapHelper() }
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private val childAttachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewDetachedFromWindow(view: View) {
            pageListener?.onPageRelease(lastScrollAmount >= 0, getPosition(view), view)
        }

        override fun onChildViewAttachedToWindow(view: View) {
            // 当前只有一个item时回调
            if (childCount == 1) {
                pageListener?.onInitComplete()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onAttachedToWindow(recyclerView: RecyclerView) {
        super.onAttachedToWindow(recyclerView)
        // attachToRecyclerView throws if another fling listener is already set, so the helper is
        // attached only when none is.
        if (recyclerView.onFlingListener == null) {
            snapHelper.attachToRecyclerView(recyclerView)
        }
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener)
        recyclerView.setOnTouchListener(this)
        val listener = object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 当前只有一个item时回调选中
                    if (this@PagerLayoutManager.childCount == 1) {
                        val firstView = snapHelper.findSnapView(this@PagerLayoutManager) ?: return
                        val position = getPosition(firstView)
                        // With 10 items and the snapped view at position 9, isReachBottom is 9 ==
                        // 10 - 1, which is true.
                        val isReachBottom = position == this@PagerLayoutManager.itemCount - 1
                        pageListener?.onPageSelected(position, isReachBottom, firstView)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy=0 且 recyclerView.scrollState=idle 时也回调选中
                scrollDy = dy
                // RecyclerView also calls onScrolled(0, 0) after a layout, so this selects the
                // single visible page once it appears, even when no scroll has happened.
                if (this@PagerLayoutManager.childCount == 1 && dy == 0 && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstView = snapHelper.findSnapView(this@PagerLayoutManager) ?: return
                    val position = getPosition(firstView)
                    val isReachBottom = position == this@PagerLayoutManager.itemCount - 1
                    pageListener?.onPageSelected(position, isReachBottom, firstView)
                }
            }
        }
        scrollListener = listener
        recyclerView.addOnScrollListener(listener)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeOnChildAttachStateChangeListener(childAttachListener)
        scrollListener?.let { view.removeOnScrollListener(it) }
        scrollListener = null
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // 忽略布局时的越界异常
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                val foundVideo = snapHelper.findSnapView(this) ?: return false
                // 触摸回弹
                val position = getPosition(foundVideo)
                // Releasing while snapped to page 0, after the last scroll moved toward the start,
                // reports page 0 as selected again with isReachBottom false.
                if (position == 0 && scrollDy < 0 && childCount == 1) {
                    pageListener?.onPageSelected(position, false, foundVideo)
                }
            }
        }
        // Returning false leaves the event to RecyclerView, so dragging and flinging still work.
        return false
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        lastScrollAmount = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Recording dy here lets the detach callback report direction: moving to the next page
        // scrolls with a positive dy, so the outgoing view is released with true.
        lastScrollAmount = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    fun setOnPageListener(listener: PageChangeListener?) {
        pageListener = listener
    }

    fun isPageListenerNull(): Boolean {
        return pageListener == null
    }

    fun clearPageListener() {
        pageListener = null
    }
}
