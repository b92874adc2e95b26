// Stand-in for the Tencent speech recognition SDK (not served). There is no recognition server here: a started
// request records (onStartRecord) and, when stopped, ends with an empty transcript; it never invents text.
package com.tencent.aai;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.listener.AudioRecognizeTimeoutListener;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.type.AudioRecognizeConfiguration;

public class AAIClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String secretId;
    private AudioRecognizeRequest current;
    private AudioRecognizeResultListener resultListener;
    private AudioRecognizeStateListener stateListener;
    private boolean released;

    public AAIClient(Context context, int appId, int projectId, String secretId, String secretKey, String token,
                     LocalCredentialProvider credentialProvider) {
        this.secretId = secretId;
    }

    public void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener,
                                    AudioRecognizeTimeoutListener timeoutListener,
                                    AudioRecognizeConfiguration configuration) {
        if (released || request == null) {
            handler.post(() -> resultListener.onFailure(request, new ClientException("client released or no request"), null, null));
            return;
        }
        current = request;
        this.resultListener = resultListener;
        this.stateListener = stateListener;
        handler.post(() -> stateListener.onStartRecord(request));
    }

    public boolean stopAudioRecognize(int requestId) {
        AudioRecognizeRequest request = current;
        if (request == null || request.getRequestId() != requestId) {
            return false;
        }
        current = null;
        AudioRecognizeStateListener state = stateListener;
        AudioRecognizeResultListener result = resultListener;
        handler.post(() -> {
            state.onStopRecord(request);
            result.onSuccess(request, "");
        });
        return true;
    }

    public boolean cancelAudioRecognize(int requestId) {
        if (current != null && current.getRequestId() == requestId) {
            current = null;
            return true;
        }
        return false;
    }

    public void release() {
        released = true;
        current = null;
        handler.removeCallbacksAndMessages(null);
    }
}
