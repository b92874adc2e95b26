// Stand-in for the NetEase IM SDK (not served): messages and recent sessions.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MsgSearchOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;

import java.util.List;

public interface MsgService {
    /** The app shows its chat screens: no status-bar notifications. */
    String MSG_CHATTING_ACCOUNT_ALL = "all";
    /** Chatting with no one. */
    String MSG_CHATTING_ACCOUNT_NONE = null;

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    void setChattingAccount(String account, SessionTypeEnum sessionType);

    int getTotalUnreadCount();

    boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType);

    InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext);

    InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    RecentContact queryRecentContact(String sessionId, SessionTypeEnum sessionType);

    void updateRecent(RecentContact recent);

    void deleteRecentContact(RecentContact recent);

    void deleteRecentContact2(String sessionId, SessionTypeEnum sessionType);

    void clearChattingHistory(String sessionId, SessionTypeEnum sessionType);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    InvocationFuture<List<IMMessage>> searchMessage(SessionTypeEnum sessionType, String sessionId, MsgSearchOption option);

    AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb);
}
