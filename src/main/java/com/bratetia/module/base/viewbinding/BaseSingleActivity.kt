/*
 * Hosts fragments in android.R.id.content and mirrors the FragmentManager back stack in its own
 * deque, with the top fragment first. Each add or replace pushes onto the deque and adds a back
 * stack entry named after that instance. Back presses go to the top fragment first, doBack unwinds
 * down to a given fragment, and the activity finishes once the deque is empty.
 */
package com.bratetia.module.base.viewbinding

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.bratetia.library.base.BaseActivity
import com.bratetia.library.base.BaseFragment
import java.util.ArrayDeque

/**
 * Description：单Activity模式采用Fragment承载业务
 */
open class BaseSingleActivity : BaseActivity() {
    /**
     * push adds at the head, and first and removeFirst read the head, so the head is always the
     * most recently shown fragment.
     */
    private val mFragments: ArrayDeque<BaseFragment> = ArrayDeque<BaseFragment>()

    @JvmOverloads
    fun addFragment(target: BaseFragment, bundle: Bundle? = null) {
        target.setArguments(bundle)
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(android.R.id.content, target)
        // The entry name is unique per instance, so doBack can later pop back to exactly this
        // entry.
        transaction.addToBackStack(backStackName(target))
        mFragments.push(target)
        try {
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            transaction.commit()
        }
    }

    fun doBack(fragment: BaseFragment?) {
        if (mFragments.contains(fragment)) {
            var removed: BaseFragment
            do {
                // With the deque [C, B, A], doBack(B) removes C and then B, leaving [A].
                removed = mFragments.removeFirst()
            } while (removed !== fragment)
            // INCLUSIVE pops the named entry and every entry above it, so C's entry goes along
            // with B's.
            supportFragmentManager.popBackStack(backStackName(removed), FragmentManager.POP_BACK_STACK_INCLUSIVE)
            if (mFragments.isEmpty()) {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        if (!mFragments.isEmpty()) {
            // A false return means the fragment did not consume the back press, so it is dropped
            // and super pops its back stack entry.
            if (!mFragments.first.onBackPressed()) {
                mFragments.removeFirst()
                super.onBackPressed()
                if (mFragments.isEmpty()) {
                    finish()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    @JvmOverloads
    fun replaceFragment(target: BaseFragment, bundle: Bundle? = null) {
        target.setArguments(bundle)
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(android.R.id.content, target)
        mFragments.push(target)
        transaction.addToBackStack(backStackName(target))
        try {
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            transaction.commit()
        }
    }

    /**
     * identityHashCode tells apart two instances of the same class.
     */
    private fun backStackName(fragment: BaseFragment): String =
        fragment.javaClass.name + "@" + System.identityHashCode(fragment)
}
