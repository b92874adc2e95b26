// Stand-in for the Tencent speech recognition SDK (not served): engine model choice.
package com.tencent.aai.model.type;

public class AudioRecognizeTemplate {
    public final String engineModelType;
    public final int resType;

    public AudioRecognizeTemplate(String engineModelType, int resType) {
        this.engineModelType = engineModelType;
        this.resType = resType;
    }
}
