/*
 * Fixed panel entry whose label, drawable and tag are constants; passing an icon string makes the
 * adapter load that icon instead of the drawable.
 */
package com.bratetia.module.share.model.item;

import com.bratetia.library.share.R;

public class DingTlkShareItem extends BaseShareItem {

    public DingTlkShareItem() {
    }

    public DingTlkShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getText() {
        return "钉钉";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_share_dingtalk;
    }

    /**
     * This tag is what ShareClickListener.onShareClick receives when the entry is tapped.
     */
    @Override
    public String getTagName() {
        return "menu.share.dtsession";
    }
}
