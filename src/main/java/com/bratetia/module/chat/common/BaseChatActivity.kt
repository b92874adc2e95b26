/*
 * Ties chat observer registration to the activity lifecycle: subclasses override
 * registerObservers, which is called with true after onCreate's super call and with false after
 * onDestroy's super call.
 */
package com.bratetia.module.chat.common

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.bratetia.module.base.BaseCommonActivity

open class BaseChatActivity<VB : ViewBinding> : BaseCommonActivity<VB>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerObservers(registered = true)
    }

    override fun onDestroy() {
        super.onDestroy()
        registerObservers(registered = false)
    }

    open fun registerObservers(registered: Boolean) {}
}
