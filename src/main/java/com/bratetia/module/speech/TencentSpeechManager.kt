/*
 * Tencent AAI streaming recognition is adapted to the SpeechRecognizer contract, and its result,
 * state and timeout callbacks become SpeechListener events. config tears down any previous client
 * and builds a new client, request and configuration. start does nothing until config has created
 * a client, and then it begins recognition on a background thread. Slice results are cached by
 * sequence number and joined into one running text, which getInfo exposes with the last voice id.
 * release stops, cancels and frees the client only if onStartRecord has fired since the last
 * config or release.
 */
package com.bratetia.module.speech

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.SparseArray

import com.bratetia.library.base.FrameworkFacade
import com.bratetia.module.speech.bean.SpeechConfigBean
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.AsyncTaskRunner
import com.ixdario.fido.client.core.GsonProvider
import com.tencent.aai.AAIClient
import com.tencent.aai.audio.data.AudioRecordDataSource
import com.tencent.aai.auth.LocalCredentialProvider
import com.tencent.aai.exception.ClientException
import com.tencent.aai.exception.ServerException
import com.tencent.aai.listener.AudioRecognizeResultListener
import com.tencent.aai.listener.AudioRecognizeStateListener
import com.tencent.aai.listener.AudioRecognizeTimeoutListener
import com.tencent.aai.model.AudioRecognizeRequest
import com.tencent.aai.model.AudioRecognizeResult
import com.tencent.aai.model.type.AudioRecognizeConfiguration
import com.tencent.aai.model.type.AudioRecognizeTemplate

class TencentSpeechManager : SpeechRecognizer, AudioRecognizeResultListener,
                             AudioRecognizeStateListener, AudioRecognizeTimeoutListener {
    /**
     * Holds the latest text for each slice, keyed by sequence number, so a revised result for the
     * same seq replaces the earlier one.
     */
    private val mSeqTextCacheArray: SparseArray<String?> by lazy { SparseArray<String?>() }
    /**
     * Holds the joined text of slices 0 through the latest changed seq. It is rebuilt on every
     * changed slice and read by getInfo.
     */
    private val mStringBuilder: StringBuilder by lazy { StringBuilder() }

    @SuppressLint("StaticFieldLeak")
    private var aaiClient: AAIClient? = null

    private lateinit var mRecognizeRequest: AudioRecognizeRequest
    private lateinit var mRecognizeConfiguration: AudioRecognizeConfiguration

    private var listener: SpeechListener? = null
    /**
     * Set from the request when recording starts. release and config use it to stop and cancel
     * that request.
     */
    private var requestId: Int? = null
    private var voiceId: String? = null

    private var speechConfig: SpeechConfigBean? = null
    /**
     * True only from onStartRecord until the next release or config.
     */
    private var recognizing: Boolean = false

    override fun release() {
        super.release()
        this.mSeqTextCacheArray.clear()
        // The flag is read before it is cleared, so a second release call skips stopping and
        // freeing the client.
        val recognizing = this.recognizing
        this.recognizing = false
        if (recognizing) {
            this.requestId?.let {
                this.aaiClient?.stopAudioRecognize(it)
                this.aaiClient?.cancelAudioRecognize(it)
            }
            this.aaiClient?.release()
        }
    }

    /**
     * For example, after slices "hello" and " world", recognizedText is "hello world" and voiceId
     * is the id from the last slice.
     */
    override fun getInfo(): MutableMap<String, Any?> {
        return super.getInfo().apply {
            this["voiceId"] = voiceId
            this["recognizedText"] = mStringBuilder.toString()
        }
    }

    override fun start() {
        super.start()
        AsyncTaskRunner.runInBackground {
            // This object is passed as the result, state and timeout listener, so every client
            // callback lands in the overrides below.
            aaiClient?.startAudioRecognize(
                mRecognizeRequest,
                this,
                this,
                this,
                mRecognizeConfiguration
            )
        }
    }

    /**
     * Calling config again resets everything: the old request is stopped and cancelled, the old
     * client is released, and the cached text is cleared before a new client is built.
     */
    override fun config(speech: SpeechConfigBean): TencentSpeechManager {
        this.speechConfig = speech
        recognizing = false
        // The same key feeds both the credential provider and the client constructor. A fixed
        // string is used when the bean has none.
        val secretKey = speech.secretKey ?: "YOUR_TENCENT_SPEECH_SECRET_KEY"
        val credentialProvider = LocalCredentialProvider(secretKey)
        requestId?.let {
            aaiClient?.stopAudioRecognize(it)
            aaiClient?.cancelAudioRecognize(it)
        }
        aaiClient?.release()
        mStringBuilder.clear()
        mSeqTextCacheArray.clear()
        // A missing appId or projectId is passed as 0.
        aaiClient =
            AAIClient(
                FrameworkFacade.host.application,
                speech.appId ?: 0,
                speech.projectId ?: 0,
                speech.secretId ?: "YOUR_TENCENT_SPEECH_SECRET_ID",
                secretKey,
                speech.token,
                credentialProvider
            )
        val builder =
            AudioRecognizeRequest.Builder()
                .pcmAudioDataSource(AudioRecordDataSource(false))
        // Each optional setting is applied only when the bean has a value, and otherwise the
        // builder keeps its own default.
        speech.engineType?.let { builder.template(AudioRecognizeTemplate(it, 0)) }
        speech.filterDirty?.let { builder.setFilterDirty(it.toInt()) }
        speech.filterModal?.let { builder.setFilterModal(it.toInt()) }
        speech.filterPunc?.let { builder.setFilterPunc(it.toInt()) }
        speech.convertNumMode?.let { builder.setConvert_num_mode(it.toInt()) }
        speech.vadSilenceTime?.let { builder.setVadSilenceTime(it.toInt()) }
        speech.hotwordId?.let { builder.setHotWordId(it) }
        builder.setNeedvad(speech.needvad)
        mRecognizeRequest = builder.build()

        // Only silenceDetectDuration is scaled, so 2 becomes 2000. The other durations are passed
        // through after toInt.
        val configBuilder = AudioRecognizeConfiguration.Builder()
        // seconds to milliseconds
        speech.silenceDetectDuration?.let { configBuilder.audioFlowSilenceTimeOut((it * 1000).toInt()) }
        speech.minAudioFlowSilenceTime?.let { configBuilder.minAudioFlowSilenceTime(it.toInt()) }
        speech.minVolumeCallbackTime?.let { configBuilder.minVolumeCallbackTime(it.toInt()) }
        speech.sliceTime?.let { configBuilder.sliceTime(it.toInt()) }
        speech.endRecognizeWhenDetectSilence?.let {
            configBuilder.setSilentDetectTimeOut(it)
        }
        mRecognizeConfiguration = configBuilder.build()
        // These are cleared so that getInfo and release do not refer to the previous session
        // before new callbacks arrive.
        this.requestId = null
        voiceId = null
        AppLog.logDebug(
            "TencentSpeech create speech appId ${speech.appId} projectId ${speech.projectId} engineType ${speech.engineType} config ${
                GsonProvider.getGson().toJson(mRecognizeConfiguration)
            }",
        )
        return this
    }

    override fun setListener(listener: SpeechListener): TencentSpeechManager {
        this.listener = listener
        return this
    }

    override fun onFailure(
        request: AudioRecognizeRequest?,
        clientException: ClientException?,
        serverException: ServerException?,
        response: String?
    ) {
        // Both exception messages and the raw response go into one string, and the error is always
        // reported with code -1.
        val msg =
            "错误信息：C[${clientException?.message}], S[${serverException?.message}], 返回结果：${response}"
        AppLog.logDebug("TencentSpeech onFailure: $msg")
        listener?.onError(-1, msg)
    }

    /**
     * For example, seq 0 "hi" then seq 1 " there" reports resultText "hi there". A repeat of seq 1
     * with the same text reports nothing, and a changed seq 1 replaces " there" in the rebuilt
     * text.
     */
    override fun onSliceSuccess(request: AudioRecognizeRequest?, result: AudioRecognizeResult?, seq: Int) {
        val text = result?.text
        voiceId = result?.voiceId
        val preString = mSeqTextCacheArray[seq]
        // Empty text and text identical to the cached slice are dropped, so the listener hears
        // only about changes.
        if (!TextUtils.isEmpty(text) && !TextUtils.equals(text, preString)) {
            mSeqTextCacheArray.put(seq, text)
            // rebuild the full text from all cached slices up to this one
            mStringBuilder.clear()
            // Slices are joined from 0 up to this seq, with missing numbers adding nothing. Cached
            // slices after this seq are left out, and a negative seq leaves the text empty.
            if (seq >= 0) {
                for (i in 0..seq) {
                    mStringBuilder.append(mSeqTextCacheArray[i] ?: "")
                }
            }

            val isSeqEnd = result?.sliceType == 2
            val resultText = mStringBuilder.toString()
            listener?.onRecognizing(voiceId, seq, text, isSeqEnd, resultText)
            AppLog.logDebug("TencentSpeech onSliceSuccess: seq:$seq text:$text isSeqEnd:${isSeqEnd} resultText:$resultText")
        }
    }

    /**
     * Recording the request id and setting the flag here is what lets release stop and free this
     * client later.
     */
    override fun onStartRecord(request: AudioRecognizeRequest?) {
        requestId = request?.requestId
        recognizing = true
        AppLog.logDebug("TencentSpeech onStartRecord: requestId $requestId")
    }

    override fun onSuccess(request: AudioRecognizeRequest?, response: String?) {
        // The voice id comes from the most recent slice, so it is null if no slice arrived.
        listener?.onSuccess(voiceId, response)
        AppLog.logDebug("TencentSpeech onSuccess:$response")
    }

    override fun onVoiceFlowStartRecognize(request: AudioRecognizeRequest?, seq: Int) {
        AppLog.logDebug("TencentSpeech onVoiceFlowStartRecognize: seq:$seq")
        // This only fires once a slice has supplied a voice id. text and resultText are left at
        // their null defaults, so the listener gets just the seq.
        if (voiceId.isNullOrEmpty().not()) {
            listener?.onRecognizing(voiceId, seq)
        }
    }

    override fun onVoiceVolume(request: AudioRecognizeRequest?, volume: Int) {
        // Volume is forwarded only when the config enables it, and with no config it is never
        // forwarded.
        if (speechConfig?.enableDetectVolume == true) {
            listener?.onVolume(volume)
        }
    }

    /**
     * Both stream timeouts are reported as errors with code -1.
     */
    override fun onFirstVoiceFlowTimeout(request: AudioRecognizeRequest?) {
        listener?.onError(-1, "检测第一个语音流超时")
    }

    /**
     * Raw audio buffers are ignored.
     */
    override fun onNextAudioData(audioBuffer: ShortArray?, len: Int) {
    }

    override fun onNextVoiceFlowTimeout(request: AudioRecognizeRequest?) {
        listener?.onError(-1, "检测下一个语音流超时")
    }

    /**
     * Segment results are ignored, so recognized text comes only from slice callbacks.
     */
    override fun onSegmentSuccess(
        request: AudioRecognizeRequest?,
        result: AudioRecognizeResult?,
        seq: Int
    ) {
    }

    /**
     * The remaining state callbacks only log and change no state.
     */
    override fun onStopRecord(request: AudioRecognizeRequest?) {
        AppLog.logDebug("TencentSpeech onStopRecord: requestId $requestId")
    }

    override fun onVoiceFlowFinish(request: AudioRecognizeRequest?, seq: Int) {
        AppLog.logDebug("TencentSpeech onVoiceFlowFinish: seq:$seq")
    }

    override fun onVoiceFlowFinishRecognize(request: AudioRecognizeRequest?, seq: Int) {
        AppLog.logDebug("TencentSpeech onVoiceFlowFinishRecognize: seq:$seq")
    }

    override fun onVoiceFlowStart(request: AudioRecognizeRequest?, seq: Int) {
        AppLog.logDebug("TencentSpeech onVoiceFlowStart: seq:$seq")
    }
}
