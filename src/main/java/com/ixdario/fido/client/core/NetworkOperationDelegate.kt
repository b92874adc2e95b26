package com.ixdario.fido.client.core

import android.os.Handler
import android.os.Looper
import com.ixdario.appsdk.delegate.DHDelegate
import com.ixdario.appsdk.delegate.INetCallback
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Carries the FIDO client's server messages through the page: each one goes out as an
 * "onNetworkOperation" event (uuid, operation, data), and the page answers with callbackOperation,
 * which NetCallbackRegistry hands back here. The calling background task waits for the answer.
 */
object NetworkOperationDelegate : DHDelegate {
    private const val TIMEOUT_SECONDS = 60L

    override fun netWorkRegSend(uafResult: String, handle: INetCallback) = relay("reg/send", uafResult, handle)

    override fun netWorkRegReceive(uafResult: String, handle: INetCallback) = relay("reg/receive", uafResult, handle)

    override fun netWorkAuthReceive(uafResult: String, handle: INetCallback) = relay("idauth/receive", uafResult, handle)

    private fun relay(operation: String, data: String, handle: INetCallback) {
        val uuid = UUID.randomUUID().toString()
        val answered = CountDownLatch(1)
        NetCallbackRegistry.registerCallback(uuid, object : INetCallback {
            override fun failed() {
                handle.failed()
                answered.countDown()
            }

            override fun success(uafResult: String?) {
                handle.success(uafResult)
                answered.countDown()
            }
        })
        val event = JSONObject().put("uuid", uuid).put("operation", operation).put("data", data)
        Handler(Looper.getMainLooper()).post {
            EventBusPlugin.getInstance().dispatchEvent("onNetworkOperation", event)
        }
        if (!answered.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            NetCallbackRegistry.unregisterCallback(uuid)
            handle.failed()
        }
    }
}
