package com.bratetia.module.chat.bean;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

/**
 * 会话列表顶部的搜索入口行；不是会话，会话类型为空
 */
public class RecentSearchItemBean implements RecentContact {
    @Override
    public String getContactId() {
        return null;
    }

    @Override
    public String getRecentMessageId() {
        return null;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return null;
    }

    @Override
    public String getFromAccount() {
        return null;
    }

    @Override
    public String getFromNick() {
        return null;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return null;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum msgStatus) {
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return null;
    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    @Override
    public Map<String, Object> getExtension() {
        return null;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
    }

    @Override
    public boolean setLastMsg(IMMessage message) {
        return false;
    }

    @Override
    public long getTag() {
        return 0;
    }

    @Override
    public void setTag(long tag) {
    }
}
