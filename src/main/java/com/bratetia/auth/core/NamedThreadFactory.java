/*
 * Thread factory giving each thread a fixed name and applying an Android process priority from the
 * thread itself once it starts, since Process.setThreadPriority affects only the calling thread.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory {
    private final String threadName;
    private final int threadPriority;

    public NamedThreadFactory(String name) {
        this.threadName = name;
        this.threadPriority = android.os.Process.THREAD_PRIORITY_DEFAULT;
    }

    public NamedThreadFactory(@NonNull final String name, final int priorty) {
        this.threadName = name;
        this.threadPriority = priorty;
    }

    /**
     * Every thread gets the same name and the priority passed to the constructor, or
     * THREAD_PRIORITY_DEFAULT when none was passed.
     */
    @Override
    public Thread newThread(final Runnable r) {
        return new PriorityThread(r, threadName, threadPriority);
    }


    public static class PriorityThread extends Thread {
        private final int priority;

        public PriorityThread(final Runnable r, final String name, final int priority) {
            super(r, name);
            this.priority = priority;
        }

        @Override
        public void run() {
            // Priority is set inside run, on the new thread, before the task executes; setting it
            // in the factory would change the creating thread instead.
            android.os.Process.setThreadPriority(priority);
            super.run();
        }
    }
}
