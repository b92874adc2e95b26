// Stand-in for the Tencent speech recognition SDK (not served): the microphone as an audio source.
package com.tencent.aai.audio.data;

public class AudioRecordDataSource {
    public final boolean saveAudio;

    public AudioRecordDataSource(boolean saveAudio) {
        this.saveAudio = saveAudio;
    }
}
