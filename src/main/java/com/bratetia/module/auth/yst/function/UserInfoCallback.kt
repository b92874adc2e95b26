/*
 * Retrofit callback for a user-info request that updates AuthSession and reports back to a
 * BridgeCallback. It reads data.uid from the body. A non-empty uid is stored, and a successful
 * response without one clears the session. Any non-null body is then forwarded as {"data":
 * converted body} whatever its uid, and a null body becomes a failure with the HTTP code and
 * message.
 */
package com.bratetia.module.auth.yst.function

import com.bratetia.library.livebus.LiveEventBus
import com.bratetia.module.bridge.DGBridgeCode
import com.ixdario.fido.client.core.AuthSession
import com.ixdario.fido.client.core.BridgeCallback
import com.ixdario.fido.client.core.JsonConverters
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserInfoCallback(private val callback: BridgeCallback) : Callback<JsonObject> {

    override fun onFailure(
        call: Call<JsonObject>,
        t: Throwable
    ) {
        callback.onFail(DGBridgeCode.INNER_ERROR.errCode, t.message, t)
    }

    override fun onResponse(
        call: Call<JsonObject>,
        response: Response<JsonObject>
    ) {
        val body = response.body()
        val uid = body
            ?.get("data")
            ?.takeIf { jsonData ->
                jsonData.isJsonObject
            }
            ?.asJsonObject
            ?.get("uid")
            ?.takeUnless { it.isJsonNull }
            ?.asString

        if (!uid.isNullOrEmpty()) {
            // The uid is posted before it is stored, and only when the session already reports
            // being logged in.
            if (AuthSession.getInstance().isLoggedIn) {
                LiveEventBus.get<String>("bridge_auth_login").post(uid)
            }
            AuthSession.getInstance().uid = uid
        } else {
            // An unsuccessful HTTP response leaves the session untouched, so an error status does
            // not clear the login.
            if (response.isSuccessful) {
                AuthSession.getInstance().state = null
                AuthSession.getInstance().clear()
            }
        }

        if (body != null) {
            callback.onSuccess(
                JSONObject()
                    .put("data",
                        JsonConverters.getInstance().jsonConverter?.convert(body)))
        } else {
            callback.onFail(response.code(), response.message())
        }
    }


}
