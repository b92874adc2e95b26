package com.bratetia.auth.core;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 * @description: 常驻线程池
 * </pre>
 */
public class CachedThreadExecutor implements Executor {

    private volatile ThreadPoolExecutor executor;

    public static class ExecutorHolder {
        private static final CachedThreadExecutor INSTANCE = new CachedThreadExecutor();

        public static CachedThreadExecutor getInstance() {
            return INSTANCE;
        }
    }

    public static CachedThreadExecutor getInstance() {
        return ExecutorHolder.getInstance();
    }

    @Override
    public final void execute(Runnable runnable) {
        // The pool is created lazily on the first execute call.
        if (executor == null) {
            synchronized (CachedThreadExecutor.class) {
                if (executor == null) {
                // With no core threads and a zero-capacity queue, each task goes to an idle thread
                // or starts a new one. Idle threads end after 60 seconds, so an idle pool holds
                // none.
                executor = new ThreadPoolExecutor(
                        0,
                        Integer.MAX_VALUE,  // 最大线程池数量
                        60L, TimeUnit.SECONDS,  // 空闲时间60秒，超过则会回收
                        // A SynchronousQueue is a BlockingQueue that doesn't actually have any capacity. put() will block if there is no idle thread waiting to take() the task
                        new SynchronousQueue<>(),
                        new NamedThreadFactory("global"),
                        // 当线程池被占满后拒绝策略
                        new ThrowingRejectionHandler(true)
                );
                }
            }
        }
        executor.execute(runnable);
    }
}
