// Stand-in for the Tencent speech recognition SDK (not served): silence timeouts.
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeTimeoutListener {
    void onFirstVoiceFlowTimeout(AudioRecognizeRequest request);
    void onNextVoiceFlowTimeout(AudioRecognizeRequest request);
}
