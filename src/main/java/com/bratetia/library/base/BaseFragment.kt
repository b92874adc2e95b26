/*
 * Fragment base that keeps its host as an AppCompatActivity and adds an overridable back-press
 * hook.
 */
package com.bratetia.library.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

open class BaseFragment: Fragment() {

    lateinit var mActivity: AppCompatActivity


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not an AppCompatActivity; mActivity stays unset
        // before attach.
        mActivity = context as AppCompatActivity
    }

    open fun onBackPressed(): Boolean{
        return false
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
