/*
 * Fixed panel entry whose label, drawable and tag are constants; passing an icon string makes the
 * adapter load that icon instead of the drawable.
 */
package com.bratetia.module.share.model.item;

import com.bratetia.library.share.R;

public class QzoneShareItem extends BaseShareItem {

    public QzoneShareItem() {
    }

    public QzoneShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getText() {
        return "QQ空间";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_share_qzone;
    }

    /**
     * This tag is what ShareClickListener.onShareClick receives on a tap.
     */
    @Override
    public String getTagName() {
        return "menu.share.qzone";
    }
}
