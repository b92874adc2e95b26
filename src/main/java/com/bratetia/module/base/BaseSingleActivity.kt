/*
 * Hosts a stack of fragments inside one activity. Each shown fragment is added over the content
 * view, pushed onto the head of mFragments and recorded in the back stack under a name unique to
 * that instance. Back presses and doBack pop the deque and the fragment back stack together, and
 * the activity finishes once the deque is empty.
 */
package com.bratetia.module.base

import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

import com.bratetia.library.base.BaseFragment

import java.util.ArrayDeque

abstract class BaseSingleActivity<VB : ViewBinding> : BaseCommonActivity<VB>() {
    /**
     * The head is the newest fragment; the order mirrors the back stack entries.
     */
    private val mFragments: ArrayDeque<BaseFragment> = ArrayDeque()

    @JvmOverloads
    fun showFragment(target: BaseFragment, bundle: Bundle? = null) {
        target.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(android.R.id.content, target)
        mFragments.push(target)
        // Naming by identity hash lets doBack pop to this exact instance even when two fragments
        // share a class.
        transaction.addToBackStack(backStackName(target))
        transaction.commitAllowingStateLoss()
    }

    fun doBack(fragment: BaseFragment?) {
        if (mFragments.contains(fragment)) {
            var removed: BaseFragment
            // Removes from the newest down to and including the target. With C, B, A and
            // doBack(B), C and B are removed and A is left; the inclusive pop drops the same back
            // stack entries.
            do {
                removed = mFragments.removeFirst()
            } while (removed !== fragment)
            supportFragmentManager.popBackStack(backStackName(removed), FragmentManager.POP_BACK_STACK_INCLUSIVE)
            if (mFragments.isEmpty()) {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        if (mFragments.isNotEmpty()) {
            // A fragment that returns true has handled back itself and stays on the stack.
            if (mFragments.first.onBackPressed()) {
                return
            }
            mFragments.removeFirst()
            super.onBackPressed()
            if (mFragments.isEmpty()) {
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    private fun backStackName(fragment: BaseFragment): String =
        fragment.javaClass.name + "@" + System.identityHashCode(fragment)
}
