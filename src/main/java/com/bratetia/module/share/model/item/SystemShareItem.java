/*
 * Fixed panel entry for forwarding; label, drawable and tag are constants, and an optional icon
 * string replaces the drawable.
 */
package com.bratetia.module.share.model.item;

import com.bratetia.library.share.R;

public class SystemShareItem extends BaseShareItem {

    public SystemShareItem() {
    }

    public SystemShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getText() {
        return "转发";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_share;
    }

    /**
     * This tag is what ShareClickListener.onShareClick receives on a tap.
     */
    @Override
    public String getTagName() {
        return "menu.share";
    }
}
