package com.ixdario.fido.client.core;

import com.bratetia.library.share.code.interfaces.IDGMedia;

/**
 * A web page to share: its link, title, description and thumbnail.
 */
public class ShareContent extends BaseMedia {
    public ShareContent(String url, String title, String description, ShareImage thumbImage) {
        super(url);
        this.title = title;
        this.description = description;
        this.thumbImage = thumbImage;
    }

    @Override
    public IDGMedia.MediaType getMediaType() {
        return IDGMedia.MediaType.WEBPAGE;
    }

    @Override
    public byte[] getData() {
        return thumbImage == null ? new byte[0] : thumbImage.getData();
    }
}
