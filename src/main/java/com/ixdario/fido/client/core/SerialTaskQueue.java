package com.ixdario.fido.client.core;

import java.util.ArrayDeque;

/**
 * Runs bridge calls one after another: the next starts when the running one has delivered its
 * result ({@link #onTaskFinished()}).
 */
public final class SerialTaskQueue {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private boolean running;

    public synchronized void enqueue(Runnable task) {
        tasks.offer(task);
        if (!running) {
            next();
        }
    }

    public synchronized void onTaskFinished() {
        running = false;
        next();
    }

    private void next() {
        Runnable task = tasks.poll();
        if (task != null) {
            running = true;
            BackgroundExecutor.getInstance().execute(task);
        }
    }
}
