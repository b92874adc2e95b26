/*
 * Builds threads whose names join three numbers: a pool id each factory takes once from a static
 * counter, a per-factory thread number, and a count shared by all factories. Each thread is
 * non-daemon and gets the factory's priority.
 */
package com.ixdario.fido.client.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    /**
     * 线程池编号， 总计数
     */
    public static final AtomicInteger poolCounter = new AtomicInteger(1),
            totalCounter = new AtomicInteger(1);

    /**
     * 本线程池内的线程编号
     */
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    public final String namePrefix;
    public final int priority;
    public final ThreadGroup threadGroup;

    public NamedThreadFactory() {
        this(Thread.NORM_PRIORITY);
    }

    public NamedThreadFactory(int priority) {
        SecurityManager securityManager = System.getSecurityManager();
        // Uses the SecurityManager's thread group when one is installed, otherwise the group of
        // the thread building the factory.
        this.threadGroup = securityManager != null ? securityManager.getThreadGroup()
                : Thread.currentThread().getThreadGroup();
        this.namePrefix = "poolId:" + poolCounter.getAndIncrement();
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Example: the first thread of the first factory is named
        // poolId:1-threadId:1-totalCount:1; a stack size of 0 leaves the size to the runtime.
        Thread thread = new Thread(threadGroup, r, namePrefix
                + "-threadId:" + threadCounter.getAndIncrement()
                + "-totalCount:" + totalCounter.getAndIncrement(), 0L);
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }

        thread.setPriority(priority);
        return thread;
    }
}
