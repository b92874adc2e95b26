package com.bratetia.module.chat.bean

/**
 * 系统消息（站内信）列表
 */
data class DGIMSystemMessageList(val list: List<MessageEntity>? = null) {

    data class MessageEntity(
        val pushBeginTime: String? = null,
        val title: String? = null,
        val createOrgName: String? = null,
        val appPageUrl: String? = null,
    )
}
