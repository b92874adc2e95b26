/*
 * A process-wide executor that hands tasks to a thread pool sized from the processor count; the
 * nested holder creates the single instance and execute forwards each task to its pool.
 */
package com.meizu.cloud.pushsdk.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class IoTaskExecutor implements Executor {
    private final ThreadPoolExecutor pool;

    private IoTaskExecutor() {
        // Dividing by about 0.2 allows roughly five threads per core, so 4 processors give a
        // maximum of 20.
        int max = (int)(Runtime.getRuntime().availableProcessors() / (1 - 0.8));
        if(max < 0) {
            max = 10;
        }

        ThreadFactory factory = new ThreadFactory() {
            private AtomicInteger threadIndex = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable runnable) {
                if(threadIndex.get() == Integer.MAX_VALUE) {
                    threadIndex.set(0);
                }
                return new Thread(runnable, "IOTask#" + threadIndex.getAndIncrement());
            }
        };

        // With no core threads and a SynchronousQueue nothing waits: each task takes an idle or
        // new thread, idle threads exit after 30 seconds, and a task arriving while all max
        // threads are busy goes to handleRejected, which does nothing.
        pool = new ThreadPoolExecutor(0, max,
                30L, TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                factory,
                (r, executor) -> handleRejected(r, executor));
    }

    public static IoTaskExecutor getInstance() {
        return IoTaskExecutorHolder.getInstance();
    }

    private static void handleRejected(Runnable runnable, ThreadPoolExecutor pool) {}

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    public static abstract class IoTaskExecutorHolder {
        /**
         * Created once, when getInstance first initializes this holder class.
         */
        private static IoTaskExecutor instance = new IoTaskExecutor();
        public static IoTaskExecutor getInstance() {
            return instance;
        }
    }
}
