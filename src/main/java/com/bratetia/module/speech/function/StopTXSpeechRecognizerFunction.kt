package com.bratetia.module.speech.function

import com.ixdario.fido.client.core.BridgeCallback
import com.ixdario.fido.client.core.BridgeFunction
import com.ixdario.fido.client.core.BridgeSource
import com.ixdario.fido.client.core.SpeechRecognizerManager
import org.json.JSONObject

/**
 * Ends the page's recognition (stopTXSpeechRecognizer): the page has already dropped its event
 * handlers, so the session's last result (voiceId, recognizedText) comes back as the answer.
 */
object StopTXSpeechRecognizerFunction : BridgeFunction<JSONObject> {

    override fun getId(): String = "stopTXSpeechRecognizer"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        val guid = StartTXSpeechRecognizerFunction.removeLastSpeechSource(source)
        SpeechRecognizerManager.destroy()
        callback.onSuccess(JSONObject(SpeechRecognizerManager.lastRecognizeResult())
            .put("guid", param.optString("guid", guid ?: "")))
    }
}
