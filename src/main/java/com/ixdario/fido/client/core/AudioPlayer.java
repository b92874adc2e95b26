/*
 * Declares playback control for a player, with seeking in milliseconds and play toggling, plus a
 * listener reporting preparation, playing, buffering, progress, buffered position, completion,
 * pauses and errors.
 */
package com.ixdario.fido.client.core;

public interface AudioPlayer {
    void play();

    void setOrientation(int orientation);

    void prepare();

    void release();

    void seekTo(long ms);

    void togglePlay();

    void setPlayerListener(PlayerListener listener);

    void pause();

    interface PlayerListener {

        void onPrepared();

        void onPlaying();

        void onBuffering(int visibility);

        void onProgress(long progress, long total);

        void onComplete();

        void onBufferedPosition(long position);

        void onError(int code, String msg);

        void onPaused();
    }
}
