package com.ixdario.fido.client.core

/**
 * The media part's bridge functions. A new list on every call.
 */
class MediaFunctionProvider : BaseBridgeModule() {
    override fun getFunctions(): List<ResultTask<*>> = listOf(OpenVideoPlayerHandler(), ScanImageFunction(), VideoFeedFunction(),
        CheckLocalFileExistsFunction(), DeleteLocalFileHandler(), OpenFileFunction(), PreviewImageBridge(), MarkupImageBridge(),
        ImageChooseFunction(), VideoChooseFunction(), SaveImageToAlbumFunction(), CaptureScreenBridge(),
        FileUploadFunction(), DownloadFileHandler())
}
