/*
 * Provides one shared thread pool and a serial executor built on top of it. The pool's core size
 * is the CPU count minus one, clamped to 2..4. It can grow to twice the CPU count plus one, holds
 * up to 128 waiting tasks, and lets any idle thread, core threads included, end after 30 seconds.
 * execute passes a task to the serial executor, which queues tasks and gives them to the pool one
 * at a time, so each starts only after the previous one has finished.
 */
package com.ixdario.fido.client.core;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor2 {

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 CPUs there are 4 core and 17 maximum threads; with 2 CPUs there are 2 core and 5
     * maximum threads.
     */
    public static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    public static final int maxPoolSize = cpuCount * 2 + 1;
    /**
     * Once this queue is full and every maximum thread is busy, the pool's default abort policy
     * rejects new tasks with RejectedExecutionException.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public final Thread newThread(Runnable r) {
            return new Thread(r, "StatisticExecutor #" + threadNumber.getAndIncrement());
        }
    };

    public static final Executor threadPoolExecutor;

    static {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                30L, TimeUnit.SECONDS,
                workQueue,
                threadFactory
        );
        pool.allowCoreThreadTimeOut(true);
        threadPoolExecutor = pool;
    }

    public static TaskExecutor2 instance;
    public static final Object lock = new Object();

    /**
     * Creates the instance under the lock on first use. Every member is static, so the instance
     * holds no state of its own.
     */
    public static TaskExecutor2 getInstance() {
        TaskExecutor2 taskExecutor2 = instance;
        if (taskExecutor2 == null) {
            synchronized (lock) {
                taskExecutor2 = instance;
                if (taskExecutor2 == null) {
                    taskExecutor2 = new TaskExecutor2();
                    instance = taskExecutor2;
                }
            }
        }
        return taskExecutor2;
    }

    public static void execute(Runnable runnable) {
        serialExecutor.execute(runnable);
    }

    // Runs submitted tasks one after another on the thread pool.
    public static volatile Executor serialExecutor = new Executor() {

        // tasks holds wrapped tasks that are waiting. active is the task last handed to the pool,
        // and null means nothing is running, so the next execute has to start the chain.
        public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        public Runnable active;

        // Takes the next waiting task and gives it to the pool. If none is left, active becomes
        // null.
        public final synchronized void scheduleNext() {
            if ((active = this.tasks.poll()) != null) {
                getThreadPoolExecutor().execute(active);
            }
        }

        @Override
        public final synchronized void execute(final Runnable command) {
            // The wrapper's finally block schedules the next task, even when the command throws.
            this.tasks.offer(new Runnable() {

                @Override
                public final void run() {
                    try {
                        command.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // The chain starts only when it is idle. For example, if A is submitted and then B, A
            // starts at once and B waits until A's finally block calls scheduleNext.
            if (active == null) {
                scheduleNext();
            }
        }
    };

    public static Executor getThreadPoolExecutor() {
        return threadPoolExecutor;
    }
}
