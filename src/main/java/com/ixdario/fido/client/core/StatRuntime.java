package com.ixdario.fido.client.core;

import android.content.Context;

/**
 * The statistics SDK's process-wide state: the application context and the event store in use.
 */
public final class StatRuntime {
    public static Context context;
    public static EventStore eventStore;

    private StatRuntime() {
    }

    public static void init(Context context) {
        StatRuntime.context = context.getApplicationContext();
    }

    public static void setEventStore(EventStore eventStore) {
        StatRuntime.eventStore = eventStore;
    }
}
