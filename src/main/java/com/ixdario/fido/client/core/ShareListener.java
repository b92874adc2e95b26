package com.ixdario.fido.client.core;

import com.bratetia.library.share.code.DGShareException;
import com.bratetia.library.share.code.SharePlatform;

/**
 * 分享回调
 *
 */
public interface ShareListener {
    /**
     * 分享开始
     *
     * @param platform
     */
    void onShareStart(SharePlatform platform);

    /**
     * 分享成功
     *
     * @param platform
     */
    void onShareSuccess(SharePlatform platform);

    /**
     * 分享失败
     *
     * @param platform
     */
    void onShareFailure(SharePlatform platform, DGShareException e);

    /**
     * 分享取消
     *
     * @param platform
     */
    void onShareCancel(SharePlatform platform);
}
