/*
 * Abstract base for toolbar entries that holds a mutable enabled flag, which starts as true, and
 * supplies defaults: an empty tag, priority 9, not hidden, and click and visibility handling
 * passed on to the ToolbarEntry defaults.
 */
package com.ixdario.fido.client.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.didichuxing.doraemonkit.kit.core.BaseFragment

abstract class BaseFragmentLauncher : ToolbarEntry{

    /**
     * Only isEnabled and setEnabled read or change this flag.
     */
    private var enabled = true


    @Deprecated("请使用onClickWithReturn代替")
    override fun onClick(context: Context?) {
        super.onClick(context)
    }

    open fun getTag(): String = ""

    override fun isVisible(activity: Activity): Boolean {
        return super.isVisible(activity)
    }

    fun isEnabled(): Boolean {
        return enabled
    }
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun getPriority(): Int = 9

    open fun isHidden(): Boolean = false

    val activity: Activity?
        get() = null

    /**
     * @param fragmentClass 指定Fragment
     */
    fun startUniversalActivity(fragmentClass: Class<out BaseFragment?>, context: Context?, extralz: Bundle? = null, fromService: Boolean = false){
        // 空实现
    }
}
