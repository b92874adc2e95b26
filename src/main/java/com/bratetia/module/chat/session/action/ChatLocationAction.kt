/*
 * Asks for fine and coarse location permission, then opens LocationSenderFragment as a dialog. The
 * location the user picks is sent as a NIM location message.
 */
package com.bratetia.module.chat.session.action

import android.Manifest
import com.bratetia.module.chat.R
import com.bratetia.module.chat.session.fragment.LocationSenderFragment
import com.ixdario.fido.client.core.PermissionCallback
import com.ixdario.fido.client.core.PermissionRequest
import com.netease.nimlib.sdk.msg.MessageBuilder

class ChatLocationAction : BaseAction(R.drawable.chat_icon_action_location, R.string.chat_action_location) {

    override fun onClick() {
        PermissionRequest.with(activity)
            .addPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .request(object : PermissionCallback {
                // The all flag is not consulted, so the dialog opens whenever onGranted is called.
                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    val fragment = LocationSenderFragment();
                    fragment.setOnLocationSendListener { address, content, latitude, longitude ->
                        val message =
                            MessageBuilder.createLocationMessage(account, sessionType, latitude, longitude, address)
                        // The address goes into the location message, and the listener's content
                        // is then set as the message content.
                        message.content = content
                        sendMessage(message)
                    }
                    fragment.showDialog(activity, "LocationSenderFragment")
                }

            })
    }
}
