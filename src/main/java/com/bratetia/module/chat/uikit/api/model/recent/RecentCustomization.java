package com.bratetia.module.chat.uikit.api.model.recent;

import com.bratetia.module.chat.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近会话列表定制：最后一条消息的摘要
 */
public class RecentCustomization {
    public String getDefaultDigest(RecentContact recent) {
        return SessionCustomization.digest(recent.getMsgType(), recent.getContent(), recent.getAttachment());
    }
}
