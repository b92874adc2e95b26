package com.bratetia.auth.core;

/**
 * One page subscription to a native event: the event's name, the page's callback id, and whether it
 * fires only once.
 */
public class EventSubscription {
    public final String eventName;
    public final String eventId;
    public final boolean once;

    public EventSubscription(String eventName, String eventId, boolean once) {
        this.eventName = eventName;
        this.eventId = eventId;
        this.once = once;
    }
}
