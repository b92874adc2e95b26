/*
 * Process-wide holder of the current UiKitConfig, created eagerly in InstanceHolder. setConfig
 * replaces the config, ignores the context and returns the manager. getImageLoader asks the
 * factory for a new loader on every call. Both getters throw NullPointerException until setConfig
 * has run.
 */
package com.bratetia.auth.core;

import android.content.Context;

import com.bratetia.auth.uikit.image.IImageLoader;

public final class UiKitManager {

    private UiKitConfig config;

    private UiKitManager() {}

    public static UiKitManager getInstance() {
        return UiKitManager.InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        private static final UiKitManager INSTANCE = new UiKitManager();

        public static UiKitManager getInstance() {
            return INSTANCE;
        }
    }

    public UiKitManager setConfig(Context context, UiKitConfig config) {
        this.config = config;
        return this;
    }

    public IImageLoader getImageLoader() {
        return this.config.imageLoaderFactory.create();
    }

    public int getStyleRes() {
        return config.styleRes;
    }
}
