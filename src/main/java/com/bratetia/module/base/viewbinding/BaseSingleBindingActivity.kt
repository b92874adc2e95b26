/*
 * Binding-based variant of the single-activity fragment host: it adds fragments over
 * android.R.id.content and tracks them in a deque with the top fragment first. Back presses and
 * doBack unwind that deque together with the FragmentManager back stack, and the activity finishes
 * when the deque empties.
 */
package com.bratetia.module.base.viewbinding

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import com.bratetia.library.base.BaseFragment
import java.util.ArrayDeque

/**
 * Description：单Activity模式采用Fragment承载业务
 */
abstract class BaseSingleBindingActivity<VB : ViewBinding> : BaseBindingActivity<VB>() {
    private val mFragments: ArrayDeque<BaseFragment> = ArrayDeque<BaseFragment>()

    fun doBack(fragment: BaseFragment?) {
        if (mFragments.contains(fragment)) {
            var removed: BaseFragment
            do {
                // Removes from the head until the given fragment is reached, so every fragment
                // shown after it leaves the deque too.
                removed = mFragments.removeFirst()
            } while (removed !== fragment)
            // The inclusive pop drops the named entry and all entries above it, which keeps the
            // back stack in step with the deque.
            supportFragmentManager.popBackStack(backStackName(removed), FragmentManager.POP_BACK_STACK_INCLUSIVE)
            if (mFragments.isEmpty()) {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        if (!mFragments.isEmpty()) {
            if (!mFragments.first.onBackPressed()) { //let the top fragment handle back first
                mFragments.removeFirst()
                super.onBackPressed()
                if (mFragments.isEmpty()) finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    @JvmOverloads
    fun showFragment(target: BaseFragment, bundle: Bundle? = null) {
        target.setArguments(bundle)
        val beginTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(android.R.id.content, target)
        mFragments.push(target)
        beginTransaction.addToBackStack(backStackName(target))
        beginTransaction.commitAllowingStateLoss()
        // Runs the commit immediately, so the fragment is attached by the time showFragment
        // returns.
        supportFragmentManager.executePendingTransactions()
    }

    private fun backStackName(fragment: BaseFragment): String =
        fragment.javaClass.name + "@" + System.identityHashCode(fragment)
}
