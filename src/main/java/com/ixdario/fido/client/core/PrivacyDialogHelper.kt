package com.ixdario.fido.client.core

import android.app.Activity
import android.app.AlertDialog
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.launcher.R
import com.bratetia.module.launcher.view.PrivacyActivity

/**
 * The privacy consent: until the user agrees, the app fetches nothing (no SDK starts). The answer
 * is kept in the default key-value store.
 */
object PrivacyDialogHelper {

    private const val KEY_AGREED = "privacy_policy_agreed"

    /** True once the user agreed; false also when storage is not set up (a blocked start). */
    @JvmStatic
    fun canFetch(): Boolean =
        runCatching { DGStorage.defaultKvStorage.getBoolean(KEY_AGREED, false) }.getOrDefault(false)

    @JvmStatic
    fun show(activity: Activity, onResult: (Boolean) -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.launcher_privacy_title)
            .setMessage(R.string.launcher_privacy_message)
            .setCancelable(false)
            .setPositiveButton(R.string.launcher_privacy_agree) { _, _ ->
                DGStorage.defaultKvStorage.putBoolean(KEY_AGREED, true)
                onResult(true)
            }
            .setNegativeButton(R.string.launcher_privacy_disagree) { _, _ -> onResult(false) }
            .setNeutralButton(R.string.launcher_privacy_read) { _, _ ->
                PrivacyActivity.start(activity, activity.getString(R.string.launcher_privacy_url))
                show(activity, onResult)
            }
            .show()
    }
}
