package com.ixdario.fido.client.core;

import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Turns share media into a WeChat message: a web page for page content, a file for anything else.
 */
public class WXShareRequest {
    private final ShareMedia media;

    public WXShareRequest(ShareMedia media) {
        this.media = media;
    }

    public String getTransactionType() {
        return media instanceof ShareContent ? "webpage" : "file";
    }

    public WXMediaMessage getWXMediaMessage() {
        if (media == null) {
            return null;
        }
        WXMediaMessage message = new WXMediaMessage();
        if (media instanceof ShareContent) {
            message.mediaObject = new WXWebpageObject(((ShareContent) media).getMediaUrl());
        } else if (media instanceof BaseMedia) {
            message.mediaObject = new WXFileObject(((BaseMedia) media).getMediaUrl());
        }
        message.title = media.getTitle();
        message.description = media.getDescription();
        if (media.getThumbImage() != null) {
            byte[] thumb = media.getThumbImage().getData();
            if (thumb.length > 0) {
                message.thumbData = thumb;
            }
        }
        return message;
    }
}
