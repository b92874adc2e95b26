/*
 * Handles avatar taps in a chat session. A click routes to the contact info page with the
 * message's sender account, session type and session id. A long click hands the session id and
 * sender account to the hosting session activity's message fragment. Neither method keeps state:
 * each reads only the message and the context passed in.
 */
package com.bratetia.module.chat.uikit.impl.customization

import android.content.Context
import android.text.TextUtils
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.chat.DGNimSDK
import com.bratetia.module.chat.session.activity.SessionBaseActivity
import com.bratetia.module.chat.uikit.api.model.session.SessionEventListener
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 会话窗口交互事件监听，处理头像的点击与长按
 *
 */

class DefaultSessionEventListener : SessionEventListener {

    /**
     * 头像点击事件，打开联系人信息页
     *
     * @param context
     * @param message 被点击头像对应的消息对象
     */
    override fun onAvatarClicked(context: Context, message: IMMessage) {
        // The chat_contact_show_control flag is true only for an incoming message in a P2P
        // session, so the user's own message, or any message in a non-P2P session, opens the page
        // with it false.
        DGRouter.with(context)
            .host(PageKey.Chat.module)
            .path("activity_contact_info")
            .putString("chat_account_id", message.fromAccount)
            .putSerializable("chat_session_type", message.sessionType)
            .putString("chat_session_id", message.sessionId)
            .putBoolean(
                "chat_contact_show_control",
                message.direct == MsgDirectionEnum.In && message.sessionType == SessionTypeEnum.P2P
            )
            .forward()
    }

    /**
     * 头像长按事件，非自己发送的消息时@该成员
     *
     * @param context
     * @param message 被长按头像对应的消息对象
     */
    override fun onAvatarLongClicked(context: Context, message: IMMessage) {
        // Avatars of the logged-in account are ignored. TextUtils.equals treats two nulls as
        // equal, so a null sender with a null current account also returns here.
        if (TextUtils.equals(message.fromAccount, DGNimSDK.instance.account)) {
            return
        }
        // Only a SessionBaseActivity host exposes the message fragment, so any other context does
        // nothing. A null messageFragment is skipped by the safe call.
        if (context !is SessionBaseActivity<*>) {
            return
        }
        context.messageFragment?.insertAitMemberInner(message.sessionId, message.fromAccount)
    }
}
