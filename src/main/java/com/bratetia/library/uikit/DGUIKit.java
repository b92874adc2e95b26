/*
 * Holds library-wide settings in a lazily created process singleton: the application Context and a
 * UikitConfig that supplies the image engine and the page theme id. initialize must run before
 * getImageEngine or getPageThemeId, since both read mUikitConfig and it is null until then.
 */
package com.bratetia.library.uikit;

import android.content.Context;

import com.bratetia.library.uikit.base.IDGImageEngine;

/**
 * 组件化的入口
 */
public final class DGUIKit {

    private UikitConfig mUikitConfig;
    // 用Application来赋值
    private Context application;

    public DGUIKit initialize(Context context) {
        this.application = context;
        // Without an explicit config, a default one is built with the builder's default values.
        this.mUikitConfig = new UikitConfig.Builder().build();
        return this;
    }

    public DGUIKit initialize(Context context, UikitConfig config) {
        this.mUikitConfig = config;
        this.application = context;
        return this;
    }


    public Context getContext() {
        return application;
    }
    public IDGImageEngine getImageEngine() {
        return  mUikitConfig.mDGImageEngine;
    }
    public int getPageThemeId() {
        return  mUikitConfig.pageThemeId;
    }



    /**
     * The holder class is loaded, and INSTANCE created, only on the first getInstance call, which
     * the JVM performs once and thread-safely.
     */
    public static class SingleHolder {
        private static final DGUIKit INSTANCE = new DGUIKit();

        private SingleHolder() {
        }
    }

    private DGUIKit() {
    }

    public static DGUIKit getInstance() {
        return SingleHolder.INSTANCE;
    }
}
