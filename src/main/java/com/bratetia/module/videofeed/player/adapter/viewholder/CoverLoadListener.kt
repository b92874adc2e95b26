/*
 * Resizes a cover ImageView when its bitmap arrives, so the cover fills the screen width and keeps
 * the bitmap's aspect ratio. Both callbacks return false, and a failed load leaves the view's size
 * as it was.
 */
package com.bratetia.module.videofeed.player.adapter.viewholder

import android.graphics.Bitmap
import android.widget.ImageView
import com.ixdario.fido.client.core.ResourceLoadListener
import com.blankj.utilcode.util.ScreenUtils

class CoverLoadListener(private val view: ImageView) : ResourceLoadListener<Bitmap> {

    override fun onResourceReady(resource: Bitmap, isFirstResource: Boolean): Boolean {
        // 获取屏幕宽度
        val screenWidth = ScreenUtils.getScreenWidth()

        // 获取当前 View 的 LayoutParams
        val layoutParams = view.layoutParams

        // 计算等比缩放的高度
        val scaledHeight = (resource.height * screenWidth) / resource.width

        // 设置宽度为屏幕宽度，高度根据等比缩放计算
        layoutParams.width = screenWidth
        // Integer math truncates: for a 720x1280 bitmap on a 1080px screen, the height is 1280 *
        // 1080 / 720 = 1920.
        layoutParams.height = scaledHeight

        // 更新 View 的布局
        view.layoutParams = layoutParams

        return false
    }

    override fun onLoadFailed(errorMessage: String?, isFirstResource: Boolean): Boolean {
        return false
    }
}
