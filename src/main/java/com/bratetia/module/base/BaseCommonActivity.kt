package com.bratetia.module.base

import androidx.viewbinding.ViewBinding
import com.bratetia.module.base.viewbinding.BaseBindingActivity

/**
 * The module screens' base: a view-binding activity (see BaseBindingActivity).
 */
abstract class BaseCommonActivity<VB : ViewBinding> : BaseBindingActivity<VB>()
