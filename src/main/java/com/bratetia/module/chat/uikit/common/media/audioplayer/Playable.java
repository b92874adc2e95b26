package com.bratetia.module.chat.uikit.common.media.audioplayer;

/**
 * 可播放的音频
 */
public interface Playable {
    long getDuration();

    String getPath();

    boolean isAudioEqual(Playable audio);
}
