/*
 * A process-wide executor that runs every task on one thread, in the order submitted; the nested
 * holder creates the single instance on first use.
 */
package com.meizu.cloud.pushsdk.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ResponseTaskExecutor implements Executor {
    private final ThreadPoolExecutor pool;

    private ResponseTaskExecutor() {
        ThreadFactory factory = r -> new Thread(r, "ResponseTask");
        // One core thread that does not time out, fed by an unbounded LinkedBlockingQueue, so
        // tasks wait their turn instead of running at the same time.
        pool = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                factory,
                (r, executor) -> handleRejected(r, executor));
    }

    public static ResponseTaskExecutor getInstance() {
        return ResponseTaskExecutor.ResponseTaskExecutorHolder.getInstance();
    }

    /**
     * Empty, so a rejected task is dropped without an exception.
     */
    private static void handleRejected(Runnable runnable, ThreadPoolExecutor pool) {}

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    public static abstract class ResponseTaskExecutorHolder {
        private static ResponseTaskExecutor instance = new ResponseTaskExecutor();
        public static ResponseTaskExecutor getInstance() {
            return instance;
        }
    }
}
