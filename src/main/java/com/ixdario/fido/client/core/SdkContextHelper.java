package com.ixdario.fido.client.core;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 保存 SDK 使用的应用 Context
 */
public class SdkContextHelper {
    @SuppressLint("StaticFieldLeak")
    private static final SdkContextHelper INSTANCE = new SdkContextHelper();
    private Context context;

    public static SdkContextHelper getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
