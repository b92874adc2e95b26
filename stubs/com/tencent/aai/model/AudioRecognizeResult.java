// Stand-in for the Tencent speech recognition SDK (not served): one slice of recognised text.
package com.tencent.aai.model;

public class AudioRecognizeResult {
    private String text;
    private String voiceId;
    private int sliceType;

    public AudioRecognizeResult(String text, String voiceId, int sliceType) {
        this.text = text;
        this.voiceId = voiceId;
        this.sliceType = sliceType;
    }

    public String getText() { return text; }
    public String getVoiceId() { return voiceId; }
    public int getSliceType() { return sliceType; }
}
