package com.ixdario.fido.client.core;

import com.bratetia.library.share.code.SharePlatform;
import com.bratetia.library.share.wechat.DGWXHandler;

/**
 * Gives the share action that serves a platform: the one WeChat handler for the WeChat scenes (so
 * WeChat's answer, which arrives in a new activity, reaches the share that asked), none for others.
 */
public final class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    private final DGWXHandler wxHandler = new DGWXHandler();

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public BaseShareAction getShareAction(SharePlatform platform) {
        if (platform == SharePlatform.WX_SESSION || platform == SharePlatform.WX_TIME_LINE
                || platform == SharePlatform.WX_FAVORITE) {
            return wxHandler;
        }
        return null;
    }
}
