/*
 * Base for event-subscription handlers: handle stores the whole EventParam with the source's event
 * controller and reports success with no data, and wrapData builds the single-entry payload map
 * that subclasses send with an event.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础 EventHandler
 */
public abstract class BaseEventHandler<T> extends AbstractEventHandler<BaseEventHandler.EventParam<T>> {
    @Nullable
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull EventParam<T> eventParam) {
        source.eventController().registerListener(eventParam);
        return Result2.success(null);
    }

    /**
     * Example: wrapData(5) returns a map holding only eventData=5; a null argument is stored as a
     * null value, which HashMap allows.
     */
    public static Map<String, Object> wrapData(Object eventData) {
        Map<String, Object> result = new HashMap<>();
        result.put("eventData", eventData);
        return result;
    }

    /**
     * Immutable description of one subscription: the event name, action, once flag, event id and
     * post value, plus the typed param, all passed on unchanged to the event controller.
     */
    public static final class EventParam<T> {

        public final String eventName;
        public final String action;
        public final T param;
        public final boolean once;
        public final String eventId;
        public final Object post;

        public EventParam(String eventName, String action, boolean once, String eventId, Object post, T param) {
            this.eventName = eventName;
            this.action = action;
            this.param = param;
            this.once = once;
            this.eventId = eventId;
            this.post = post;
        }
    }
}
