package com.ixdario.fido.client.core;

/**
 * Media addressed by a URL or file path.
 */
public abstract class BaseMedia extends ShareMedia {
    protected final String mediaUrl;

    public BaseMedia(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    @Override
    public String getContent() {
        return mediaUrl;
    }

    @Override
    public boolean isReady() {
        return mediaUrl != null && !mediaUrl.isEmpty();
    }
}
