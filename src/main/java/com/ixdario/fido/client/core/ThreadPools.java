/*
 * Creates the client's thread pools, sized once from the processor count in the static block, plus
 * two Executor adapters: one posting runnables to the Android main thread and one running them one
 * at a time in submission order on a given pool.
 */
package com.ixdario.fido.client.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
    public static final int CPU_COUNT;
    public static final int CORE_POOL_SIZE;
    public static final int MAX_POOL_SIZE;
    public static final int KEEP_ALIVE_SECONDS = 60;

    static {
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        // Clamps to 2..4 and leaves a processor free where it can: 8 CPUs give min(7,4)=4; 2 CPUs
        // give 1, which is raised to 2.
        CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
        MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    }

    public static synchronized ThreadPoolExecutor newCachedThreadPool() {
        // No core threads and a SynchronousQueue: each task goes straight to an idle or new
        // thread, and idle threads exit after 60 seconds.
        return new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                60L,
                TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                new NamedThreadFactory(),
                new RejectedTaskHandler(false)
        );
    }

    public static ScheduledThreadPoolExecutor newScheduledPool() {
        return new ScheduledThreadPoolExecutor(
                CORE_POOL_SIZE,
                new NamedThreadFactory(),
                new RejectedTaskHandler(false)
        );
    }

    public static ThreadPoolExecutor newSingleThreadExecutor() {
        // One thread over an unbounded queue runs tasks one at a time in submission order.
        return new ThreadPoolExecutor(
                1,
                1,
                0L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new NamedThreadFactory(),
                new RejectedTaskHandler(true));
    }

    public static final class MainThreadExecutor implements Executor {

        public final void executeDelayed(Runnable command, long delayMs) {
            handler.postDelayed(command, delayMs);
        }

        @Override
        public final void execute(Runnable command) {
            handler.post(command);
        }

        public MainThreadExecutor() {
        }

        /**
         * Bound to the main looper, so the executor can be built on any thread and every command
         * runs on the main thread.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
    }

    public static class SerialExecutor implements Executor {
        public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        public final ThreadPoolExecutor executor;
        public Runnable active;

        public SerialExecutor(ThreadPoolExecutor executor) {
            this.executor = executor;
        }

        /**
         * The finally advances the queue even when a task throws; otherwise active would stay set
         * and later tasks would never start.
         */
        private void runAndScheduleNext(final Runnable robustRunnable) {

            try {
                robustRunnable.run();
            } finally {
                scheduleNext();
            }
        }

        public synchronized void scheduleNext() {
            this.active = this.tasks.poll();
            if (active != null) {
                if (this.executor != null) {
                    this.executor.execute(active);
                }
            }
        }

        @Override
        public synchronized void execute(final Runnable r) {
            this.tasks.offer(new Runnable() {
                public final void run() {
                    runAndScheduleNext(r);
                }
            });
            // While a task runs, active is non-null, so new tasks are only queued; the next one is
            // started from runAndScheduleNext.
            if (this.active == null) {
                this.scheduleNext();
            }
        }
    }
}
