package com.ixdario.fido.client.core;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程投递
 */
public final class ThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
