/*
 * Final task whose run method simply calls execute from BaseTask.
 */
package com.ixdario.fido.client.core;

public final class ScheduledTask extends BaseTask {
    @Override
    public final void run() {
        // 执行任务
        execute();
    }
}
