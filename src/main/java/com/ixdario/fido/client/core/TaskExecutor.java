/*
 * Declares two abstract run-with-callback operations and shares one DefaultExecutor, created when
 * InstanceHolder is first initialized, which the first getInstance call triggers.
 */
package com.ixdario.fido.client.core;

import java.util.concurrent.Executor;

public abstract class TaskExecutor {

    public abstract void execute(Executor executor, final Runnable callbackRunnable);

    public abstract void executeTask(Task task, Executor callBackExecutor, final Runnable callBack);

    public static class InstanceHolder {
        public static final TaskExecutor INSTANCE = new DefaultExecutor();
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
