// Stand-in for the Tencent speech recognition SDK (not served): timing options of a recognition.
package com.tencent.aai.model.type;

public class AudioRecognizeConfiguration {
    public int audioFlowSilenceTimeOut = 5000;
    public int minAudioFlowSilenceTime = 2000;
    public int minVolumeCallbackTime = 80;
    public int sliceTime = 40;
    public boolean silentDetectTimeOut = true;

    public static class Builder {
        private final AudioRecognizeConfiguration c = new AudioRecognizeConfiguration();

        public Builder audioFlowSilenceTimeOut(int v) { c.audioFlowSilenceTimeOut = v; return this; }
        public Builder minAudioFlowSilenceTime(int v) { c.minAudioFlowSilenceTime = v; return this; }
        public Builder minVolumeCallbackTime(int v) { c.minVolumeCallbackTime = v; return this; }
        public Builder sliceTime(int v) { c.sliceTime = v; return this; }
        public Builder setSilentDetectTimeOut(boolean v) { c.silentDetectTimeOut = v; return this; }
        public AudioRecognizeConfiguration build() { return c; }
    }
}
