/*
 * Supplies the Executor that delivers work. On Android, detected by whether android.os.Build can
 * be loaded, it hands out an executor that posts to the main thread's Handler; elsewhere it
 * returns a cached thread pool. The choice is made once in the static initializer and shared
 * through getInstance.
 */
package com.bratetia.auth.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 运行环境的执行
 */
public class ExecutorProvider {
    /**
     * 运行环境，针对Android而言，主线程的执行代码是有一定的要求的
     */
    private static final ExecutorProvider INSTANCE;

    static {
        // Class.forName throws ClassNotFoundException on a plain JVM, so the base provider with a
        // thread pool is chosen there.
        ExecutorProvider e;
        try {
            Class.forName("android.os.Build");
            e = new MainThreadExecutorProvider();
        } catch (ClassNotFoundException t) {
            e = new ExecutorProvider();
        }
        INSTANCE = e;
    }

    /**
     * 返回自身实例，创建自动处理
     */
    public static ExecutorProvider getInstance() {
        ExecutorProvider instance = INSTANCE;
        instance.getClass().toString();
        return instance;
    }

    /**
     * 线程数无穷大，且可以回收的线程池
     */
    public Executor createExecutor() {
        // Each call builds a new pool rather than reusing an earlier one.
        return Executors.newCachedThreadPool();
    }

    /**
     * 主线程处理，因为Android是主线程，否则无法UI绘制
     */
    public static class MainThreadExecutorProvider extends ExecutorProvider {
        @Override
        public Executor createExecutor() {
            return new MainThreadExecutor();
        }

        public static class MainThreadExecutor implements Executor {
            /**
             * 主线程的消息机制
             */
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                // post only queues the command on the main looper and returns at once, so execute
                // never runs the command inline, even when called on the main thread.
                handler.post(command);
            }
        }
    }
}
