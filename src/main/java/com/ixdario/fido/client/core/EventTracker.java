package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Interface for tracking application events.
 */
public interface EventTracker {

    /**
     * Sends a native event to the page's listeners of {@code eventName}.
     */
    void dispatchEvent(@NonNull BridgeSource source, @Nullable String eventName, @Nullable Object data);


    /**
     * Logs an entry to the event tracker.
     *
     * @param context The host context
     * @param eventName The event name
     * @param parameters The event parameters
     */
    void logEntry(@NonNull EventHostContext context, @Nullable String eventName, @Nullable Object parameters);

    /**
     * Reports an event to the tracker with a label.
     *
     * @param category The event category
     * @param action The event action
     * @param label The event label
     * @param includeTimestamp Whether to include timestamp
     */
    void reportEvent(@Nullable String category, @Nullable String action, @NonNull String label, boolean includeTimestamp);

    /**
     * Logs an entry to the event tracker with additional flag parameter.
     *
     * @param context The host context
     * @param eventName The event name
     * @param parameters The event parameters
     * @param enabled Whether tracking is enabled
     */
    void logEntryWithFlag(@NonNull EventHostContext context, @Nullable String eventName, @Nullable Object parameters, boolean enabled);

    /**
     * Checks if event tracking is enabled.
     *
     * @param trackerName The tracker name
     * @return true if tracking is enabled
     */
    boolean isEnabled(@Nullable String trackerName);

    /**
     * Dispatches a callback request to the tracker.
     *
     * @param callback The plugin callback
     */
    void dispatchRequest(@NonNull Plugin.PluginCallback<?> callback);

    /**
     * Sets a tag for the event tracker.
     *
     * @param tagName The tag name
     * @param tagValue The tag value
     */
    void setTag(@NonNull String tagName, @Nullable String tagValue);

    /**
     * Reports an event to the tracker with an enable/disable flag.
     *
     * @param category The event category
     * @param action The event action
     * @param enabled Whether to enable tracking
     */
    void onEvent(@NonNull String category, @Nullable String action, boolean enabled);
}
