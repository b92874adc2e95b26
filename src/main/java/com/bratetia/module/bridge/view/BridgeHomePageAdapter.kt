/*
 * Pages a caller-supplied fragment list, resuming only the current page; setFragments swaps the
 * list and notifies the pager to re-read count and items.
 */
package com.bratetia.module.bridge.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class BridgeHomePageAdapter<T : Fragment>(manager: FragmentManager, mFragmentList: List<T>) :
    FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var fragments: List<T> = mFragmentList

    fun setFragments(fragmentList: List<T>) {
        fragments = fragmentList
        notifyDataSetChanged()
    }

    fun getFragments(): List<T> {
        return fragments
    }

    override fun getCount() = fragments.size

    /**
     * Hands back the list's own instances rather than creating new fragments.
     */
    override fun getItem(position: Int) = fragments[position]
}
