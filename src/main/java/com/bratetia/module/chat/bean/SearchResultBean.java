package com.bratetia.module.chat.bean;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 搜索到的人或群：标题、头像与要打开的会话
 */
public class SearchResultBean {
    private String title;
    private String avatarUrl;
    private SessionTypeEnum sessionType;
    private String sessionId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
