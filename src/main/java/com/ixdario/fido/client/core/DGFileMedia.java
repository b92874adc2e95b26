/*
 * A file media item built from a URL alone and passed to BaseMedia; getData returns a new empty
 * array on each call, and toString prints URL, title, description and thumbnail.
 */
package com.ixdario.fido.client.core;

import com.bratetia.library.share.code.interfaces.IDGMedia;

public class DGFileMedia extends BaseMedia {
    public DGFileMedia(String mediaUrl) {
        super(mediaUrl);
    }

    @Override
    public IDGMedia.MediaType getMediaType() {
        return null;
    }

    @Override
    public byte[] getData() {
        return new byte[0];
    }

    @Override
    public String toString() {
        return "DGFile{" +
                "mediaUrl='" + this.mediaUrl + '\'' +
                ", title='" + this.title + '\'' +
                ", description='" + this.description + '\'' +
                ", thumbImage=" + this.thumbImage +
                '}';
    }
}
