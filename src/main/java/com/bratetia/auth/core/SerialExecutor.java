/*
 * Queues runnables and hands them one at a time to a single-thread pool. execute starts a task
 * only when none is active, and scheduleNext moves the next queued task into activeTask and
 * submits it, recreating the pool if it is null.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SerialExecutor {

    private ThreadPoolExecutor executor;

    private final ArrayDeque<Runnable> taskQueue = new ArrayDeque<>();

    private Runnable activeTask;

    public SerialExecutor() {
        executor = createExecutor();
    }

    private static synchronized ThreadPoolExecutor createExecutor() {
        return new ThreadPoolExecutor(1,1,
                0L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                new NamedThreadFactory("serial", 0), new ThrowingRejectionHandler(false));
    }

    public synchronized void execute(@NonNull final Runnable r) {
        taskQueue.offerLast(r);
        if (activeTask == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        // activeTask becomes null when the queue is empty, so the next execute call starts work
        // again.
        if ((activeTask = taskQueue.pollFirst()) != null) {
            if (executor == null) {
                executor = createExecutor();
            }
            executor.execute(activeTask);
        }
    }
}
