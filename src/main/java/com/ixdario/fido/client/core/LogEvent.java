package com.ixdario.fido.client.core;

import org.slf4j.Marker;
import org.slf4j.event.Level;

/**
 * A logging request captured as an event.
 */
public interface LogEvent {

    /**
     * Returns the {@link Level} of this event.
     *
     * @return the event's level
     */
    Level getLevel();

    /**
     * Return the name of the logger
     *
     * @return the name of the logger
     */
    String getLoggerName();

    /**
     * Return the {@link Marker} associated with this event
     *
     * @return the marker associated with this instance
     */
    Marker getMarker();

    /**
     * Return the name of the thread emitting this event
     *
     * @return name of the thread which emits this event
     */
    String getThreadName();

    /**
     * Return the message associated with the event.
     *
     * @return the event message
     */
    String getMessage();

    /**
     * Return the arguments of this event
     *
     * @return the arguments of this event
     */
    Object[] getArguments();

    /**
     * Return the {@link Throwable} of this event
     *
     * @return the Throwable of this event
     */
    Throwable getThrowable();

    /**
     * Return the time stamp of this event.
     *
     * @return the time stamp of this event.
     */
    long getTimeStamp();
}
