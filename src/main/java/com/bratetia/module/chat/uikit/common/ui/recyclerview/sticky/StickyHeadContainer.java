package com.bratetia.module.chat.uikit.common.ui.recyclerview.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 列表顶部固定的分组标题容器
 */
public class StickyHeadContainer extends FrameLayout {
    public StickyHeadContainer(Context context) {
        super(context);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
