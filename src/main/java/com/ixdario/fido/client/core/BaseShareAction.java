/*
 * Base for one share target: subclasses implement share, while the other hooks default to no-ops
 * or fixed answers. These hooks are activity result, resume, install check, request code and
 * ability check. onCreate keeps the activity only through a weak reference, so this action does
 * not keep the activity alive. getShareConfig falls back to a private default config when none has
 * been set, and getShareListener supplies a logging listener when the caller passes null.
 */
package com.ixdario.fido.client.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bratetia.library.share.code.DGShareException;
import com.bratetia.library.share.code.SharePlatform;

import java.lang.ref.WeakReference;

public abstract class BaseShareAction {
    private final AppLabelConfig mDefaultShareConfig = new AppLabelConfig();
    protected AppLabelConfig mShareConfig;
    protected WeakReference<Activity> mWeakAct;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCreate(Context context, ShareConfigManager.ShareConfig config) {
        // A context that is not an Activity leaves mWeakAct unchanged and possibly null, so
        // subclasses must check it before use.
        if (context instanceof Activity) {
            this.mWeakAct = new WeakReference<>((Activity) context);
        }
    }

    public void onResume() {
    }

    public abstract boolean share(ShareMedia media, ShareListener listener);

    public boolean isInstalled() {
        return false;
    }

    public final AppLabelConfig getShareConfig() {
        AppLabelConfig appLabelConfig = this.mShareConfig;
        return appLabelConfig == null ? this.mDefaultShareConfig : appLabelConfig;
    }

    public void setShareConfig(AppLabelConfig config) {
        this.mShareConfig = config;
    }

    /**
     * Returns the given listener as is; only a null argument gets the fallback, which logs each
     * callback as a fixed prefix plus the platform, and adds the exception message on failure.
     */
    public ShareListener getShareListener(ShareListener listener) {
        ShareListener shareListener = listener;
        if (shareListener == null) {
            shareListener = new ShareListener() {

                @Override
                public void onShareStart(SharePlatform platform) {
                    LogUtils2.log("\u5f00\u59cb\u5206\u4eab\uff1a" + platform);
                }

                @Override
                public void onShareSuccess(SharePlatform platform) {
                    LogUtils2.log("\u5206\u4eab\u7ed3\u679c\uff1a" + platform);
                }

                @Override
                public void onShareFailure(SharePlatform platform, DGShareException e) {
                    LogUtils2.log("\u5206\u4eab\u51fa\u9519\uff1a" + platform + " " + e.getMessage());
                }

                @Override
                public void onShareCancel(SharePlatform platform) {
                    LogUtils2.log("\u5206\u4eab\u53d6\u6d88\uff1a" + platform);
                }

            };
        }
        return shareListener;
    }

    public int getRequestCode() {
        return 0;
    }

    public boolean isAbleToShare(ShareMedia media, SharePlatform channel) {
        return true;
    }
}
