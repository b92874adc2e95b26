package com.ixdario.fido.client.core

import android.content.res.Resources

/**
 * dp 值换算为像素
 */
val Float.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
