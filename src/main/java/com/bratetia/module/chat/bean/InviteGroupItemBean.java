/*
 * Implements RecentContact while holding only an unread count, which is set through setUnreadCount
 * and returned by getUnreadCount. Every other getter returns null, 0 or false, and every setter
 * ignores its argument, so callers get no contact, session or message data from it.
 */
package com.bratetia.module.chat.bean;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

public class InviteGroupItemBean implements RecentContact {

    private int mUnreadCount;

    /**
     * Callers that key by contact id or session type get null here and must handle it.
     */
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

    /**
     * The status is discarded, so a later getMsgStatus still returns null.
     */
    @Override
    public void setMsgStatus(MsgStatusEnum msgStatus) {

    }

    @Override
    public int getUnreadCount() {
        return mUnreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.mUnreadCount = unreadCount;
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

    /**
     * Returns false and keeps no message, so the last-message fields stay empty.
     */
    @Override
    public boolean setLastMsg(IMMessage message) {
        return false;
    }

    @Override
    public long getTag() {
        return 0;
    }

    /**
     * The tag is dropped, and getTag always returns 0.
     */
    @Override
    public void setTag(long tag) {

    }
}
