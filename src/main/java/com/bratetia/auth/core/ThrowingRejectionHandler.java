/*
 * Rejection handler that builds a message naming the task and executor and throws
 * RejectedExecutionException with it only when throwOnReject is set; otherwise the rejected task
 * is dropped without running.
 */
package com.bratetia.auth.core;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class ThrowingRejectionHandler implements RejectedExecutionHandler {
    /**
     * SerialExecutor passes false.
     */
    private final boolean throwOnReject;

    public ThrowingRejectionHandler(boolean throwOnReject) {
        this.throwOnReject = throwOnReject;
    }

    @Override
    public void rejectedExecution(final Runnable r, final ThreadPoolExecutor executor) {
        final StringBuilder sb = new StringBuilder();
        sb.append("Task ");
        sb.append(r.toString());
        sb.append(" rejected from ");
        sb.append(executor.toString());
        if (throwOnReject) {
            throw new RejectedExecutionException(sb.toString());
        }
    }
}
