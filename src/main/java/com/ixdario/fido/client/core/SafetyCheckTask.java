/*
 * Runs a safety check on a worker pool and reports the outcome to the registered callback, at most
 * once per registration. runCheck blocks its caller for up to two seconds waiting on a
 * SafetyCheckCallable result. It maps success, failure, rejection and timeout to either onSuccess
 * or onFailure, then clears callback so that the next run needs a new one.
 */
package com.ixdario.fido.client.core;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import cn.obdavio.sdk.wiiauth.util.WzFutureResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 安全检测任务
 */

public class SafetyCheckTask {

    public Callback2 callback;
    public final ExecutorService executor;

    public interface Callback2 {

        @WorkerThread
        void onSuccess();

        @WorkerThread
        void onFailure(int errorCode, String message);
    }

    public static class Holder {
        public static final SafetyCheckTask instance = new SafetyCheckTask();
    }

    public SafetyCheckTask() {
        ThreadFactory threadFactory = new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "SafetyCheck" + " #" + counter.getAndIncrement());
            }
        };

        // One core thread and up to ten in all, with idle extra threads dropped after 500 ms. With
        // a SynchronousQueue and AbortPolicy, an eleventh concurrent submission throws instead of
        // queueing and lands in the catch block.
        executor = new ThreadPoolExecutor(1, 10, 500L,
                TimeUnit.MILLISECONDS, new SynchronousQueue<Runnable>(),
                threadFactory, new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * 执行检测（最多等待 2 秒），并把结果回调一次后清除回调。
     */
    public void runCheck() {
        WzFutureResult result = null;
        String message = null;
        try {
            Future<?> futureResult = executor.submit(new SafetyCheckCallable(this));
            // The cast expects the callable to return a WzFutureResult; a null result gets the
            // fixed fallback message.
            result = (WzFutureResult) futureResult.get(2000, TimeUnit.MILLISECONDS);
            message = result != null ? result.getMessage() : "\u5b89\u5168\u68c0\u6d4b\u542f\u52a8\u5931\u8d25(0x19)";
        } catch (Exception e) {
            if (e instanceof ExecutionException) {
                if (e.getCause() instanceof WzFutureResult) {
                    result = (WzFutureResult) e.getCause();
                    message = result == null ? null : result.getMessage();
                }
            } else {
                if (TextUtils.isEmpty(e.getMessage()) || e instanceof TimeoutException) {
                    message = "\u5b89\u5168\u68c0\u6d4b\u542f\u52a8\u5931\u8d25(0x18)";
                } else {
                    // Keeps the text after the first ": "; for example, "x.Err: bad input" gives
                    // "bad input".
                    String[] strings = e.getMessage().split(": ");
                    message = (strings.length > 1 ? strings[1] : e.getMessage());
                }
            }
        } finally {
            // Only a non-null result with return code 0 counts as success. Every other path,
            // including a timeout, reports error 110 with the message built above, which may be
            // null.
            if (result != null && result.getRetCode() == 0) {
                if (callback != null) {
                    callback.onSuccess();
                    callback = null;
                }
            } else {
                if (callback != null) {
                    callback.onFailure(110, message);
                    callback = null;
                }
            }
        }
    }
}
