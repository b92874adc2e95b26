package com.ixdario.fido.client.core

/**
 * The media part's bridge functions that stand on their own: openVideoPlayer, scanImage and YSSVideoFeed. A new
 * list on every call.
 */
class MediaFunctionProvider : BaseBridgeModule() {
    override fun getFunctions(): List<ResultTask<*>> = listOf(OpenVideoPlayerHandler(), ScanImageFunction(), VideoFeedFunction())
}
