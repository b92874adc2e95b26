/*
 * Supplies the OnDisplayHeight implementation, which reports the display height by delegating to
 * DisplayUtils.rejectedNavHeight for the given context.
 */
package com.bratetia.library.uikit.easyfloat.utils

import android.content.Context
import com.bratetia.library.uikit.easyfloat.interfaces.OnDisplayHeight

/**
 * @desc: 实现接口-获取全面屏手机或者刘海屏的高度
 */

class DefaultDisplayHeight :OnDisplayHeight{
    override fun getDisplayRealHeight(context: Context): Int {
        return DisplayUtils.rejectedNavHeight(context)
    }
}
