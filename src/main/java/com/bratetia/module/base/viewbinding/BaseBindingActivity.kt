/*
 * Base activity that inflates a view binding for the subclass's generic type and then runs
 * overridable setup hooks in a fixed order. initData runs before or after the content view is set,
 * depending on isInitDataFirst, followed by initView, initListener and initObserve.
 */
package com.bratetia.module.base.viewbinding

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.bratetia.library.base.BaseActivity

abstract class BaseBindingActivity<VB : ViewBinding> : BaseActivity() {

    lateinit var mBinding: VB
    var mSavedInstanceState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.mSavedInstanceState = savedInstanceState
        // The binding is inflated before any hook runs, so initData can use mBinding even when it
        // runs first.
        mBinding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
        if (isInitDataFirst()) {
            initData()
        }
        setContentView(mBinding.root)
        initView()
        initListener()
        initObserve()
        // isInitDataFirst is checked a second time here, so initData runs once only if it returns
        // the same value both times.
        if (!isInitDataFirst()){
            initData()
        }
    }

    open fun initView() {}
    open fun initListener() {}
    open fun initIntent() {}
    open fun initData() {}

    open fun initObserve() {}

    // Whether initData runs before the content view is set up or after it
    open fun isInitDataFirst(): Boolean {
        return true
    }


}
