/*
 * Sends a custom tip message built from a NormalTipsAttachment with fixed content and style 1. The
 * same content also serves as the message text.
 */
package com.bratetia.module.chat.session.action

import com.bratetia.module.chat.R
import com.bratetia.module.chat.session.extension.NormalTipsAttachment
import com.netease.nimlib.sdk.msg.MessageBuilder

class ChatTipAction : BaseAction(R.drawable.chat_icon_action_file, R.string.chat_action_file) {

    override fun onClick() {
        val msgAttachment = NormalTipsAttachment()
        msgAttachment.content = "测试测试测试啊啊啊测试测试测试烦烦烦的啊啊啊啊啊金卡觉得克拉嘉莉卡件"
        msgAttachment.style = 1
        sendMessage(MessageBuilder.createCustomMessage(account, sessionType, msgAttachment.content, msgAttachment))
    }
}
