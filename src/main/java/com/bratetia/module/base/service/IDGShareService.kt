package com.bratetia.module.base.service

import android.content.Context

/**
 * Sharing, as a router service: a file through the share panel, or a panel of the given menu ids
 * whose taps go to the listener.
 */
interface IDGShareService {
    fun shareFile(context: Context?, filePath: String?, title: String?)

    fun showShare(context: Context, shareItems: Array<String>, listener: OnSharePlatformClickListener?)

    fun interface OnSharePlatformClickListener {
        fun onShareClick(shareId: String)
    }
}
