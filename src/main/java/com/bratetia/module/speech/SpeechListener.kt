/*
 * These are the callbacks a recognizer uses to report errors, final results, per-slice partial
 * text with the joined text so far, and input volume.
 */
package com.bratetia.module.speech

interface SpeechListener {
    fun onError(code: Int?, msg: String?)
    fun onSuccess(voiceId: String?, result: String?)
    fun onRecognizing(
        voiceId: String?,
        seq: Int,
        text: String? = null,
        isSeqEnd: Boolean = false,
        resultText: String? = null
    )
    fun onVolume(volume: Int)
}
