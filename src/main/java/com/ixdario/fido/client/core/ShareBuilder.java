package com.ixdario.fido.client.core;

import android.app.Activity;
import android.content.Context;

import com.bratetia.library.share.code.DGShareException;
import com.bratetia.library.share.code.SharePlatform;
import com.bratetia.library.share.code.common.ShareErrorCode;

/**
 * Shares media to one platform. The chain ends with setListener, which starts the share; the
 * listener hears the outcome (a platform with no handler or no settings fails at once).
 */
public final class ShareBuilder {
    private final Context context;
    private SharePlatform platform = SharePlatform.UNKNOWN;
    private ShareMedia media;

    private ShareBuilder(Context context) {
        this.context = context;
    }

    public static ShareBuilder create(Activity activity) {
        return new ShareBuilder(activity);
    }

    public static ShareBuilder create(Context context) {
        return new ShareBuilder(context);
    }

    public ShareBuilder setPlatform(SharePlatform platform) {
        this.platform = platform;
        return this;
    }

    public ShareBuilder setMedia(ShareMedia media) {
        this.media = media;
        return this;
    }

    public ShareBuilder setListener(ShareListener listener) {
        BaseShareAction action = ShareManager.getInstance().getShareAction(platform);
        ShareConfigManager.ShareConfig config = ShareConfigManager.getConfig(platform);
        if (action == null || config == null) {
            if (listener != null) {
                AsyncTaskRunner.runOnMain(() -> listener.onShareFailure(platform,
                        new DGShareException(ShareErrorCode.UnKnowCode, "不支持的分享平台: " + platform)));
            }
            return this;
        }
        action.onCreate(context, config);
        AsyncTaskRunner.runInBackground(() -> action.share(media, listener));
        return this;
    }
}
