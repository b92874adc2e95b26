package com.ixdario.fido.client.core;

/**
 * Keeps each finished event: its converted text goes into the configured log store, stamped with
 * the time and the task's priority.
 */
public class DefaultRequestListener implements RequestListener {

    @Override
    public void onTaskFinished(AbstractTask task) {
        LogStore store = StatsReporter.getInstance().getConfig().getLogger();
        if (store != null) {
            store.insert(System.currentTimeMillis(), task.getPriority(), task.getName());
        }
        task.markFinished();
    }
}
