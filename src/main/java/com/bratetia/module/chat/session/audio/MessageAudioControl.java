package com.bratetia.module.chat.session.audio;

import android.content.Context;
import android.media.AudioManager;

import com.bratetia.module.chat.DGNimSDK;

/**
 * 语音消息的播放线路：贴近耳朵时走听筒，否则走扬声器
 */
public class MessageAudioControl {
    private static final MessageAudioControl instance = new MessageAudioControl();
    private boolean earPhoneMode;

    public static MessageAudioControl getInstance() {
        return instance;
    }

    public boolean isEarPhoneModeEnable() {
        return earPhoneMode;
    }

    public void setEarPhoneModeEnable(boolean enable) {
        if (earPhoneMode == enable) {
            return;
        }
        earPhoneMode = enable;
        AudioManager audioManager = (AudioManager) DGNimSDK.INSTANCE.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(enable ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(!enable);
    }
}
