package com.ixdario.fido.client.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Loads a bridge script from the app's assets.
 */
public final class ScriptLoader {
    private ScriptLoader() {
    }

    /**
     * @return the script text, or null when no path is given or the asset is absent
     */
    @Nullable
    public static String load(Context context, @Nullable String assetPath) {
        if (TextUtils.isEmpty(assetPath)) {
            return null;
        }
        return BridgeHelper.INSTANCE.loadAssetText(context, assetPath);
    }
}
