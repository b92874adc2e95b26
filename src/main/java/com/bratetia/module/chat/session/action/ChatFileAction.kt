/*
 * Opens a file chooser through MediaFileProxy and sends the chosen file to the current session as
 * a file message named after the file. Errors and cancellation send nothing.
 */
package com.bratetia.module.chat.session.action

import androidx.fragment.app.FragmentActivity
import com.bratetia.module.chat.R
import com.bratetia.module.media.view.MediaFileProxy
import com.ixdario.fido.client.core.FileCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import java.io.File

class ChatFileAction : BaseAction(R.drawable.chat_icon_action_file, R.string.chat_action_file) {

    override fun onClick() {
        // The activity is cast to FragmentActivity without a check, so the host must be one.
        MediaFileProxy.show(activity as FragmentActivity, listener = object : FileCallback<File> {
            override fun onSuccess(result: File) {
                val message = MessageBuilder.createFileMessage(account, sessionType, result, result.name)
                sendMessage(message)
            }

            override fun onError(code: Int, msg: String?) {
            }

            override fun onCancel() {
            }
        })
    }
}
