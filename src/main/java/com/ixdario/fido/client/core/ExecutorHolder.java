package com.ixdario.fido.client.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Where request results are delivered (the main thread) and where blocking work runs.
 */
public final class ExecutorHolder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ExecutorHolder() {
    }

    public static ExecutorHolder create() {
        return new ExecutorHolder();
    }

    public Executor getExecutor() {
        return BackgroundExecutor.getInstance();
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
