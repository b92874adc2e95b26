/*
 * Fixed panel entry for opening the content with another app; label, drawable and tag are
 * constants, and an optional icon replaces the drawable.
 */
package com.bratetia.module.share.model.item;

import com.bratetia.library.share.R;

public class OtherAppShareItem extends BaseShareItem {

    public OtherAppShareItem() {
    }

    public OtherAppShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getText() {
        return "用其他应用打开";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_other;
    }

    /**
     * This tag is what ShareClickListener.onShareClick receives on a tap.
     */
    @Override
    public String getTagName() {
        return "menu.open";
    }
}
