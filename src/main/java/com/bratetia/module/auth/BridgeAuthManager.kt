/*
 * Holds the bridge login state (session id, user info and yss id) in memory and mirrors each value
 * into the default key-value storage. Each getter reloads from storage while its cached field is
 * null, and each setter writes straight through, so the values can be read back after the
 * in-memory copy is lost. clearAuth resets all three values and removes their keys, while
 * openBridgePage starts the bridge container activity for a given url.
 */
package com.bratetia.module.auth

import android.content.Context
import android.content.Intent
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.bridge.view.BridgeContainerActivity
import com.ixdario.fido.client.core.ConverterRegistry

object BridgeAuthManager {

    var sessionId: String? = null
        set(value) {
            field = value
            // Writes through on every assignment, including null.
            DGStorage.getDefaultKvStorage().putString(KEY_AUTH_SESSION_ID, value)
        }
        get() {
            if (field == null) {
                field = DGStorage.getDefaultKvStorage().getString(KEY_AUTH_SESSION_ID)
            }
            return field
        }
    var userInfo: Any? = null
        set(value) {
            field = value
            // User info is stored as a string produced by the registered object-to-string
            // converter.
            DGStorage.getDefaultKvStorage().putString(KEY_AUTH_USER_INFO, ConverterRegistry.getInstance().getObjectToStringConverter<Any, String>()?.convert(value))
        }
        get() {
            if (field == null) {
                val userInfoStr = DGStorage.getDefaultKvStorage().getString(KEY_AUTH_USER_INFO)
                if (userInfoStr != null) {
                    // Parsed back with the converter registered for Any; the field stays null if
                    // nothing is stored or no converter is registered.
                    field = ConverterRegistry.getInstance().getConverter(Any::class.java)?.convert(userInfoStr)
                }
            }
            return field
        }
    var yssId: String? = null
        set(value) {
            field = value
            DGStorage.getDefaultKvStorage().putString(KEY_AUTH_YSS_ID, value)
        }
        get() {
            if (field == null) {
                field = DGStorage.getDefaultKvStorage().getString(KEY_AUTH_YSS_ID)
            }
            return field
        }

    private const val KEY_AUTH_SESSION_ID = "auth_session_id"
    private const val KEY_AUTH_USER_INFO = "auth_user_info"
    private const val KEY_AUTH_YSS_ID = "auth_yss_id"

    fun clearAuth() {
        sessionId = null
        yssId = null
        userInfo = null
        // Removes the keys in addition to the null writes made by the setters above.
        DGStorage.getDefaultKvStorage().removeKeys(
            KEY_AUTH_SESSION_ID,
            KEY_AUTH_YSS_ID,
            KEY_AUTH_USER_INFO
        )
    }

    @Suppress("unused")
    fun openBridgePage(context: Context, url: String) {
        val intent = Intent(context, BridgeContainerActivity::class.java)
        intent.putExtra("open_url", url)
        // Passes a localized error message as the page_error_tip extra alongside the url.
        intent.putExtra("page_error_tip", context.getString(R.string.err_open_application_limit))
        context.startActivity(intent)
    }

}
