/*
 * Adapts an IM message to the audio player's Playable contract so the player can compare clips and
 * read their length and file location. Equality relies on the message's own isTheSame check, while
 * duration and path come from its attachment.
 */
package com.bratetia.module.chat.session.audio;

import com.bratetia.module.chat.uikit.common.media.audioplayer.Playable;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class AudioMessagePlayable implements Playable {
    private final IMMessage message;

    public AudioMessagePlayable(IMMessage message) {
        this.message = message;
    }

    @Override
    public boolean isAudioEqual(Playable other) {
        // Only another message wrapper can match; any other Playable, or null, is treated as
        // different audio.
        if (other instanceof AudioMessagePlayable) {
            return message.isTheSame(((AudioMessagePlayable) other).getMessage());
        }
        return false;
    }

    @Override
    public long getDuration() {
        // Assumes the message carries an AudioAttachment; any other attachment type makes this
        // cast throw.
        return ((AudioAttachment) message.getAttachment()).getDuration();
    }

    @Override
    public String getPath() {
        return ((AudioAttachment) message.getAttachment()).getPath();
    }

    public IMMessage getMessage() {
        return message;
    }
}
