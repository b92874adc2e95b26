package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * LogEntry implementation that sends all logging to a delegate instance of LogSink.
 */
public class DelegatingSink implements LogEntry {

    @NonNull
    public final LogSink delegate;

    /**
     * Create an instance that sends all logs to the default LogSink.
     */
    public DelegatingSink() {
        // The default sink is looked up once, here, and kept for the life of this instance.
        this.delegate = Logger.getInstance().getDefaultSink();
    }

    /**
     * Create an instance that sends all logs to the provided sink.
     *
     * @param sink LogSink to send all logging to.
     */
    public DelegatingSink(@NonNull final LogSink sink) {
        // The provided sink is wrapped by SinkWrapper rather than stored as given.
        this.delegate = SinkWrapper.wrap(sink);
    }

    @Override
    public void log(final int severity, @Nullable final String tag,
                    @NonNull final String message) {
        delegate.log(severity, tag, message);
    }

    @Override
    public boolean isLoggable(final int severity, @Nullable final String tag) {
        // Every severity and tag is reported as loggable, so all messages reach the delegate.
        return true;
    }
}
