package com.ixdario.fido.client.core;

/**
 * Receives playback lifecycle events and progress, as time values and a fraction.
 */
public interface PlaybackListener {
    void onReset();
    void onTimeChanged(long local);
    void onDurationChanged(long total);
    void onProgressFraction(float fraction);
    void onComplete();
    void onCancel();
}
