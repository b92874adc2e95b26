package com.ixdario.fido.client.core;

import android.graphics.Bitmap;

/**
 * 图标处理监听器
 *
 */
public interface IconReceivedListener {
    /**
     * 图标处理监听方法
     *
     * @param iconURL 图标URL
     * @param icon    图标
     */
    void onReceivedIcon(final String iconURL, final Bitmap icon);
}
