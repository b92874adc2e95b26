/*
 * Fixed panel entry for copying a link, with constant label, drawable and tag; the icon
 * constructor lets an icon string replace the drawable.
 */
package com.bratetia.module.share.model.item;

import com.bratetia.library.share.R;

public class CopyLinkShareItem extends BaseShareItem {

    public CopyLinkShareItem() {
    }

    public CopyLinkShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getText() {
        return "复制链接";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_copy;
    }

    /**
     * This tag is what ShareClickListener.onShareClick receives when the entry is tapped.
     */
    @Override
    public String getTagName() {
        return "menu.copyurl";
    }
}
