/*
 * Sends a custom message whose CompanyAttachment is filled entirely with fixed values. The fixed
 * text passed to createCustomMessage becomes the message content.
 */
package com.bratetia.module.chat.session.action

import com.bratetia.module.chat.R
import com.bratetia.module.chat.session.extension.CompanyAttachment
import com.netease.nimlib.sdk.msg.MessageBuilder

class ChatCompanyAction : BaseAction(R.drawable.chat_icon_action_file, R.string.chat_action_file) {
    override fun onClick() {
        // 构造自定义消息
        val msgAttachment = CompanyAttachment()
        msgAttachment.title = "未申诉/缴纳申诉"
        msgAttachment.companyName = "珠海市玩呗科技有限公司"
        msgAttachment.cid = "914412007583497832"
        msgAttachment.event = "政策细则咨询"
        msgAttachment.openUrl = "http://y.qq.com/i/song.html?songid=432451"
        // Dividing milliseconds by 1000 gives whole seconds, e.g. 12345 ms becomes 12.
        msgAttachment.timestamp = System.currentTimeMillis() / 1000
        val message = MessageBuilder.createCustomMessage(account, sessionType, "事项卡片", msgAttachment)
        sendMessage(message)
    }
}
