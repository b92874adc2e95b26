package com.bratetia.module.base

import android.os.Bundle

import androidx.viewbinding.ViewBinding

import com.bratetia.library.base.BaseFragment

import java.util.ArrayDeque

abstract class BaseSingleActivity<VB : ViewBinding> : BaseCommonActivity<VB>() {
    private val mFragments: ArrayDeque<BaseFragment> = ArrayDeque()

    @JvmOverloads
    fun showFragment(target: BaseFragment, bundle: Bundle? = null) {
        target.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(android.R.id.content, target)
        mFragments.push(target)
        transaction.addToBackStack("")
        transaction.commitNowAllowingStateLoss()
    }

    fun doBack(fragment: BaseFragment?) {
        if (mFragments.contains(fragment)) {
            mFragments.remove(fragment)
            supportFragmentManager.popBackStack()
            if (mFragments.isEmpty()) {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        if (mFragments.isNotEmpty()) {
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
}
