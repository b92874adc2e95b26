/*
 * Runs tasks on an executor, but holds back any task submitted during runNext until that task
 * finishes, then hands the held tasks to the executor in the order they were submitted. A pending
 * counter, raised and lowered by callers, notifies idleListener whenever it falls to zero or
 * below.
 */
package com.ixdario.fido.client.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 串行化的任务调度器.
 */
public final class SerialTaskScheduler extends TaskScheduler {

    public boolean running;

    public AtomicInteger pendingCount = new AtomicInteger();

    public List<ScheduledTask> queue = new ArrayList<>();

    public Executor executor;

    public SerialTaskScheduler(Executor executor) {
        this.executor = executor;
    }

    @Override
    public final void incrementPending() {
        pendingCount.incrementAndGet();
    }

    @Override
    public final void decrementPending() {
        // Fires at zero and again on each further drop below zero.
        if (pendingCount.decrementAndGet() <= 0) {
            if (idleListener != null) {
                idleListener.onIdle();
            }
        }
    }

    @Override
    public final void submit(ScheduledTask task) {
        if (running) {
            queue.add(task);
        } else {
            executor.execute(task);
        }
    }

    /**
     * 执行任务，执行期间提交的任务在结束后再交给线程池
     */
    @Override
    public final void runNext(ScheduledTask task) {
        task.scheduler = this;
        running = true;
        try {
            task.execute();
        } finally {
            running = false;
            // The queue is copied and cleared before dispatch. Because this runs in finally, held
            // tasks are released even when execute throws.
            ScheduledTask[] tasks = queue.toArray(new ScheduledTask[0]);
            queue.clear();
            for (ScheduledTask scheduledTask : tasks) {
                executor.execute(scheduledTask);
            }
        }
    }
}
