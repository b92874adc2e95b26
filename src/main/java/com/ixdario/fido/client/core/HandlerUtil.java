package com.ixdario.fido.client.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread (now or later) or in the background.
 */
public final class HandlerUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HandlerUtil() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(long delayMillis, Runnable runnable) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs at once when already on the main thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnBackground(Runnable runnable) {
        BackgroundExecutor.getInstance().execute(runnable);
    }
}
