/*
 * Runs tasks on the Android main thread by posting them to a Handler bound to the main Looper. A
 * single shared instance is created on first access through the nested holder class.
 */
package com.bratetia.auth.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * <pre>
 * @description: 主线程执行器
 * </pre>
 */
public class MainThreadExecutor implements Executor {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static class MainExecutorHolder {
        private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

        public static MainThreadExecutor getInstance() {
            return INSTANCE;
        }
    }

    public static MainThreadExecutor getInstance() {
        return MainExecutorHolder.getInstance();
    }

    @Override
    public final void execute(Runnable runnable) {
        // Always enqueues the task rather than running it inline, even when called from the main
        // thread.
        mainHandler.post(runnable);
    }
}
