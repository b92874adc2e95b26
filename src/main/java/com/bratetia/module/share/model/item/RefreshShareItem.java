/*
 * Fixed panel entry for a refresh action; label, drawable and tag are constants, and an optional
 * icon string replaces the drawable.
 */
package com.bratetia.module.share.model.item;

import com.bratetia.library.share.R;

public class RefreshShareItem extends BaseShareItem {

    public RefreshShareItem() {
    }

    public RefreshShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getText() {
        return "刷新";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_refresh;
    }

    /**
     * This tag is what ShareClickListener.onShareClick receives on a tap.
     */
    @Override
    public String getTagName() {
        return "menu.refresh";
    }
}
