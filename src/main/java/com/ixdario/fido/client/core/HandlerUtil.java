package com.ixdario.fido.client.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, now or after a delay.
 */
public final class HandlerUtil {

    private HandlerUtil() {
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static void post(Runnable runnable) {
        mainHandler().post(runnable);
    }

    public static void postDelayed(long delayMillis, Runnable runnable) {
        mainHandler().postDelayed(runnable, delayMillis);
    }
}
