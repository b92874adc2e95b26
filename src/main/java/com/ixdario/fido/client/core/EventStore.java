package com.ixdario.fido.client.core;

import android.content.Context;

/**
 * Hands out the statistics events. Each event it makes is owned by it: sent later, it is queued on
 * the reporter's log executor; sent now, the config's log sink takes it on the calling thread.
 */
public class EventStore implements RequestOwner {
    public final SdkConfig2 config;

    public EventStore(Context context, SdkConfig2 config) {
        this.config = config;
    }

    /** A new event for the id, so that no two reports share their fields. */
    public ConvertibleValue getEvent(String eventId) {
        return ConvertibleValue.create(this, eventId);
    }

    @Override
    public void enqueue(AbstractTask task) {
        StatsReporter.getInstance().submitLogTask(task::notifyOwner);
    }

    @Override
    public RequestListener getListener() {
        return config.getLogSink();
    }
}
