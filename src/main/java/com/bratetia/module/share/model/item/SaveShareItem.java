/*
 * Fixed panel entry for a save action; label, drawable and tag are constants, and an optional icon
 * string replaces the drawable.
 */
package com.bratetia.module.share.model.item;

import com.bratetia.library.share.R;

public class SaveShareItem extends BaseShareItem {

    public SaveShareItem() {
    }

    public SaveShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getText() {
        return "保存";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_save;
    }

    /**
     * This tag is what ShareClickListener.onShareClick receives on a tap.
     */
    @Override
    public String getTagName() {
        return "menu.save";
    }
}
