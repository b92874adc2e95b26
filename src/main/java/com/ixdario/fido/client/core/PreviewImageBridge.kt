/*
 * Opens the media picker's preview for a list of image URLs, starting at the requested one. Each
 * URL is mapped to a local file path by the media service and wrapped as LocalMedia in the
 * original order. Success is returned as soon as the preview is opened.
 */
package com.ixdario.fido.client.core

import com.bratetia.library.media.picture.entity.LocalMedia
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGMediaService
import com.bratetia.module.media.MediaPicker
import com.bratetia.module.media.bean.BridgeImageReq

class PreviewImageBridge : AbstractBridgeFunction<BridgeImageReq>() {

    override fun getName(): String = "previewImage"

    override fun execute(source: BridgeSource, param: BridgeImageReq): BridgeResult? {
        return previewImages(source, param)
    }

    fun previewImages(source: BridgeSource, param: BridgeImageReq): BridgeResult? {
        // A current URL missing from urls gives -1, which is clamped to 0. With duplicate URLs,
        // the first match wins.
        var current = param.urls.indexOf(param.current).coerceAtLeast(0)

        val newList = mutableListOf<LocalMedia>()
        for (url in param.urls) {
            val media = LocalMedia()
            // If toFilePath returns null, the original URL is kept as the path.
            media.path =
                DGServiceManager.requiredGet(IDGMediaService::class.java).toFilePath(url) ?: url
            newList.add(media)
        }

        MediaPicker.createSelector(source.context()).setPreviewEnabled(true).openPreview(current, newList)
        return BridgeResult.success()
    }
}
