package com.bratetia.module.chat.session.action;

import android.app.Activity;

import com.bratetia.module.chat.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/**
 * 输入框"更多"面板里的一个操作：图标、名称，点击时在所在会话里做事（多为发一条消息）
 */
public abstract class BaseAction implements Serializable {
    private final int iconResId;
    private final int titleId;
    private transient MessageFragment fragment;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setFragment(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public Activity getActivity() {
        return fragment.getActivity();
    }

    /**
     * 会话 id（单聊为对方账号，群聊为群 id）
     */
    public String getAccount() {
        return fragment.getSessionId();
    }

    public SessionTypeEnum getSessionType() {
        return fragment.getSessionType();
    }

    public void sendMessage(IMMessage message) {
        fragment.sendMessage(message);
    }

    public abstract void onClick();
}
