/*
 * Base fragment that inflates the view binding for its generic type in onCreateView. It runs
 * initData before or after initView, and drops the binding in onDestroyView.
 */
package com.bratetia.module.base.viewbinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bratetia.library.base.BaseFragment

abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment() {
    private var _binding: VB? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When this branch runs, _binding is still null, so reading binding inside initData
        // throws.
        if (isInitDataFirst()) {
            initData()
        }
        // The view is not attached to container because the fragment manager attaches the returned
        // root itself.
        _binding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater, container, false)
        initView()
        if (!isInitDataFirst()) {
            initData()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here drops references to the destroyed views while the fragment
        // instance may stay alive.
        _binding = null
    }

    /**
     * This is valid only between onCreateView and onDestroyView, because outside that window the
     * !! throws NullPointerException.
     */
    val binding: VB get() = _binding!!

    open fun initView() {}
    open fun initData() {}
    open fun isInitDataFirst(): Boolean {
        return true
    }

    open fun pullFragment() {
        mActivity.onBackPressed()
    }
}
