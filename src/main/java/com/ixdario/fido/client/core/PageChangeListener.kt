package com.ixdario.fido.client.core

import android.view.View

/**
 * Paging events of a one-item-per-screen list: first layout done, a page left (isNext: scrolled
 * forward) and a page settled on (isBottom: the last one).
 */
interface PageChangeListener {
    fun onInitComplete()

    fun onPageRelease(isNext: Boolean, position: Int, view: View)

    fun onPageSelected(position: Int, isBottom: Boolean, view: View)
}
