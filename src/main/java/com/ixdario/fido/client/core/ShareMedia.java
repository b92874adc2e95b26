package com.ixdario.fido.client.core;

import com.bratetia.library.share.code.interfaces.IDGMedia;

/**
 * What is shared: a file, a web page, ... with its title, description and thumbnail.
 */
public abstract class ShareMedia implements IDGMedia {
    protected String title;
    protected String description;
    protected ShareImage thumbImage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ShareImage getThumbImage() {
        return thumbImage;
    }

    /**
     * The WeChat message type of this media (see WXShareRequest), so handlers can refuse what a
     * platform can't take.
     */
    public int getShareType() {
        return new WXShareRequest(this).getWXMediaMessage().getType();
    }
}
