package com.bratetia.module.chat.uikit.api.model.session;

import android.app.Activity;
import android.content.Intent;

import com.bratetia.module.chat.DGNimSDK;
import com.bratetia.module.chat.session.action.BaseAction;
import com.bratetia.module.chat.session.extension.CustomAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会话界面定制：消息摘要、页面回调、贴图
 */
public class SessionCustomization implements Serializable {

    /**
     * 输入框"更多"面板里的操作
     */
    public ArrayList<BaseAction> actions = new ArrayList<>();

    /**
     * 消息在通知与会话列表中显示的摘要
     */
    public String getMessageDigest(IMMessage message) {
        return digest(message.getMsgType(), message.getContent(), message.getAttachment());
    }

    public static String digest(MsgTypeEnum type, String content, MsgAttachment attachment) {
        if (type == null) {
            return content;
        }
        switch (type) {
            case text:
                return content;
            case image:
                return "[图片]";
            case video:
                return "[视频]";
            case audio:
                return "[语音]";
            case file:
                return "[文件]";
            case location:
                return "[位置]";
            case custom:
                return attachment instanceof CustomAttachment ? ((CustomAttachment) attachment).getMsgDigest() : DGNimSDK.INSTANCE.getUnknownMessageText();
            case notification:
            case tip:
                return content;
            default:
                return DGNimSDK.INSTANCE.getUnknownMessageText();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }
}
