/*
 * Starts speech recognition for a calling page after it grants microphone permission, and streams
 * the recognizer's volume, partial-text, completion and error callbacks back to that page as
 * events named by a fixed prefix plus the session guid. A weak-keyed map from page to guid records
 * which page owns the running session. Each execute first sends every recorded page a completion
 * event with the last result, then clears the map. The listener removes its page's entry on
 * success or error. A page-destroy hook destroys the recognizer only when the destroyed page still
 * owns it.
 */
package com.bratetia.module.speech.function

import android.Manifest
import android.text.TextUtils
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.speech.SpeechListener
import com.bratetia.module.speech.bean.SpeechConfigBean
import com.ixdario.fido.client.core.BridgeCallback
import com.ixdario.fido.client.core.BridgeFunction
import com.ixdario.fido.client.core.BridgeSource
import com.ixdario.fido.client.core.LifecycleCallback
import com.ixdario.fido.client.core.PermissionListener
import com.ixdario.fido.client.core.PermissionManager
import com.ixdario.fido.client.core.SpeechRecognizerManager
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.WeakHashMap

object StartTXSpeechRecognizerFunction : BridgeFunction<SpeechConfigBean> {

    /**
     * Holds the page weakly so a closed page is not kept alive by the recognizer; once the page is
     * gone every callback returns without sending anything.
     */
    class RecognizerCallback(
        val mLastSpeechSourceMap: WeakHashMap<BridgeSource?, String>,
        val source: WeakReference<BridgeSource>,
        val guid: String
    ) : SpeechListener {

        override fun onError(code: Int?, msg: String?) {
            var bridgeSource = source.get() ?: return
            // Dropping the entry marks this session finished, so a later execute sends this page
            // no extra completion event for it.
            mLastSpeechSourceMap.remove(bridgeSource)
            // With guid "a1" the event is "N2JS_MULTI_TXSpeechRecognizer_onError_a1", which lets
            // the page tell sessions apart.
            val eventName = errorEventPrefix + guid
            val args = JSONObject()
            args.put("guid", guid)
            args.put("code", code)
            args.put("errMsg", msg)
            bridgeSource.eventSender().sendEvent(eventName, args)
        }

        /**
         * Volume updates leave the map alone because the session is still running.
         */
        override fun onVolume(volume: Int) {
            var bridgeSource = source.get() ?: return
            val eventName = volumeChangedEventPrefix + guid
            val args = JSONObject()
            args.put("guid", guid)
            args.put("volume", volume)
            bridgeSource.eventSender().sendEvent(eventName, args)
        }

        override fun onRecognizing(
            voiceId: String?, seq: Int, text: String?, isSeqEnd: Boolean, recognizedText: String?
        ) {
            var bridgeSource = source.get() ?: return
            val eventName = recognizingEventPrefix + guid
            val args = JSONObject()
            args.put("guid", guid)
            args.put("voiceId", voiceId)
            args.put("seq", seq)
            args.put("text", text)
            args.put("isSeqEnd", isSeqEnd)
            args.put("recognizedText", recognizedText)
            bridgeSource.eventSender().sendEvent(eventName, args)
        }

        /**
         * Mirrors onError: the entry is cleared before the final result is reported.
         */
        override fun onSuccess(voiceId: String?, recognizedText: String?) {
            var bridgeSource = source.get() ?: return
            mLastSpeechSourceMap.remove(bridgeSource)
            val eventName = completeEventPrefix + guid
            val args = JSONObject()
            args.put("guid", guid)
            args.put("voiceId", voiceId)
            args.put("recognizedText", recognizedText)
            bridgeSource.eventSender().sendEvent(eventName, args)
        }
    }

    const val recognizingEventPrefix = "N2JS_MULTI_TXSpeechRecognizer_onRecognizing_"
    const val completeEventPrefix = "N2JS_MULTI_TXSpeechRecognizer_onComplete_"
    const val errorEventPrefix = "N2JS_MULTI_TXSpeechRecognizer_onError_"
    const val volumeChangedEventPrefix = "N2JS_MULTI_TXSpeechRecognizer_onVolumeChanged_"

    class PermissionCallback(
        val callback: BridgeCallback?,
        val param: SpeechConfigBean,
        val source: BridgeSource
    ) : PermissionListener {
        override fun onGranted(permissions: List<String>?, allGranted: Boolean) {
            // When only some permissions are granted, this method reports neither success nor
            // failure.
            if (allGranted) {
                // A null guid becomes "", so the event names are the bare prefixes.
                val guid = param!!.guid ?: ""
                // The entry is stored before recognition starts, so the listener and the destroy
                // hook can find it by this page.
                mLastSpeechSourceMap.put(source, guid)
                startRecognition(source, param, guid)
                callback?.onSuccess()
            }
        }

        override fun onDenied(permissions: List<String>?, neverAsk: Boolean) {
            super.onDenied(permissions, neverAsk)
            callback?.onFail(DGBridgeCode.PERMISSION_DENIED.errCode, permissions?.toString())
        }
    }

    /**
     * Weak keys let an entry vanish once its page is garbage collected; the map is created on
     * first use.
     */
    private val mLastSpeechSourceMap by lazy {
        WeakHashMap<BridgeSource?, String>()
    }

    override fun getId(): String {
        return "startTXSpeechRecognizer"
    }

    @Throws(JSONException::class)
    override fun execute(
        source: BridgeSource,
        param: SpeechConfigBean,
        callback: BridgeCallback
    ) {
        // The JSONObject constructor throws JSONException when the last result is not valid JSON,
        // which is why execute declares it.
        if (mLastSpeechSourceMap.isNotEmpty()) {
            mLastSpeechSourceMap.forEach { (bridgeSource, guid) ->
                //关闭上一个语音识别
                bridgeSource?.eventSender()
                    ?.sendEvent(completeEventPrefix + guid, JSONObject(SpeechRecognizerManager.lastRecognizeResult()).also {
                        it.put("guid", guid)
                    })
            }
        }
        // After clearing, an earlier page's destroy hook finds no entry and destroys the
        // recognizer only if no page holds a session.
        mLastSpeechSourceMap.clear()

        // Recognition begins only in PermissionCallback.onGranted, never directly here.
        PermissionManager.withContext(source.context())
            .addPermissions(Manifest.permission.RECORD_AUDIO)
            .request(PermissionCallback(callback, param!!, source))
    }

    /**
     * Each call registers one more lifecycle callback on the page, so two starts on one page leave
     * two destroy hooks.
     */
    private fun startRecognition(source: BridgeSource, param: SpeechConfigBean, guid: String) {
        //页面关闭时销毁语音识别
        source.uiController()
            .registerSourceLifecycleCallback(object : LifecycleCallback {

                override fun onDestroy() {
                    super.onDestroy()
                    // Example: starts "a1" then "b2" on one page leave the entry "b2". If the "a1"
                    // hook runs first, it removes "b2" and skips destroy. The "b2" hook then finds
                    // null and destroys only when the map is empty.
                    val lastGuid = mLastSpeechSourceMap.remove(source)
                    // A missing entry means the session already ended or was cleared; while another
                    // page holds a session the recognizer is that page's and is left running. A
                    // different guid means a later start on this page now owns the recognizer.
                    if (TextUtils.equals(guid, lastGuid) || (lastGuid == null && mLastSpeechSourceMap.isEmpty())) {
                        //同一个识别实例,才会做销毁识别动作
                        SpeechRecognizerManager.destroy()
                    }
                }
            })

        //开始语音识别
        SpeechRecognizerManager.config(param).setListener(RecognizerCallback(
            mLastSpeechSourceMap,
            WeakReference(source),
            guid
        )).start()
    }

    /**
     * Removes the entry without sending events or destroying the recognizer, and returns the
     * removed guid or null.
     */
    fun removeLastSpeechSource(source: BridgeSource?): String? {
        return mLastSpeechSourceMap.remove(source)
    }
}
