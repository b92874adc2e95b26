package com.bratetia.auth.core;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory {
    private final String threadName;

    public NamedThreadFactory(String name) {
        this.threadName = name;
    }

    public NamedThreadFactory(@NonNull final String name, final int priorty) {
        this.threadName = name;
    }

    /**
     * Every thread gets the same name and THREAD_PRIORITY_DEFAULT, whatever priority was passed to
     * the constructor.
     */
    @Override
    public Thread newThread(final Runnable r) {
        return new PriorityThread(r, threadName, android.os.Process.THREAD_PRIORITY_DEFAULT);
    }


    /**
     * The priority is set inside run because Process.setThreadPriority applies to the calling
     * thread.
     */
    public static class PriorityThread extends Thread {
        private final int priority;

        public PriorityThread(final Runnable r, final String name, final int priority) {
            super(r, name);
            this.priority = priority;
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(priority);
            super.run();
        }
    }
}
