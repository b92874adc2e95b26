/*
 * Executor backed by a bounded thread pool sized from the processor count, with threads named
 * "Request #1", "Request #2" and so on.
 */
package app.util.core;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestExecutor implements Executor {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "Request #" + counter.getAndIncrement());
        }
    };
    public final ThreadPoolExecutor executor;

    public RequestExecutor() {
        // Core size is max(2, min(CPU-1, 4)) and the maximum is 2×CPU+1, so 8 processors give 4
        // and 17 and 2 processors give 2 and 5. Extra threads start only once the 128-slot queue
        // is full; beyond that, execute throws RejectedExecutionException.
        executor = new ThreadPoolExecutor(
                Math.max(2, Math.min(CPU_COUNT - 1, 4)), // 线程数量
                CPU_COUNT * 2 + 1,
                60, // 60秒回收
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(128), // 请求队列上限
                threadFactory);
        // Core threads also end after 60 idle seconds, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
