/*
 * Base for the custom attachments: each subclass fixes its type tag in the constructor and
 * supplies packData and parseData. toJson adds the tag via CustomAttachParser.packData and
 * serializes the result. The send flag is not read, so sending and storing produce the same JSON.
 */
package com.bratetia.module.chat.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public abstract class CustomAttachment implements MsgAttachment {
    protected String customType;

    public CustomAttachment(String customType) {
        this.customType = customType;
    }

    public String getMsgDigest() {
        return "[自定义消息]";
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(customType, packData());
    }

    public abstract JSONObject packData();

    public void fromJson(JSONObject data) {
        // A null object leaves every field at its default.
        if (data != null) {
            parseData(data);
        }
    }

    public abstract void parseData(JSONObject data);

    public String getCustomType() {
        return customType;
    }
}
