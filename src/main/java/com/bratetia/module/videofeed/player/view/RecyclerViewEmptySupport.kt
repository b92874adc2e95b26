/*
 * A RecyclerView that swaps its visibility with an optional emptyView. An observer on the current
 * adapter shows emptyView and hides the list when the adapter has zero items, and does the reverse
 * otherwise.
 */
package com.bratetia.module.videofeed.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewEmptySupport : RecyclerView {

    var emptyView: View? = null

    /**
     * Insert and remove callbacks reuse onChanged, since they are the ones that change the item
     * count.
     */
    private val dataObserver = object : AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()

        override fun onChanged() {
            // With no adapter or no emptyView, nothing is toggled. So setting emptyView after
            // setAdapter has no effect until the next notification.
            if (adapter != null && emptyView != null) {
                if (adapter?.itemCount == 0) {
                    emptyView?.visibility = View.VISIBLE
                    this@RecyclerViewEmptySupport.visibility = View.GONE
                } else {
                    emptyView?.visibility = View.GONE
                    this@RecyclerViewEmptySupport.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregistering from the old adapter first stops it from toggling this view after it has
        // been replaced.
        this.adapter?.unregisterAdapterDataObserver(dataObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(dataObserver)
        // Checks once straight away, so a new empty adapter shows emptyView without waiting for a
        // notification. Passing null leaves visibility unchanged.
        dataObserver.onChanged()
    }

    constructor(context: Context) : super(context) {}
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
    }
}
