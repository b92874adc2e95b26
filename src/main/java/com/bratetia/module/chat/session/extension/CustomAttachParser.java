/*
 * Converts between the SDK's attachment content string and the custom attachment classes, using a
 * "customType" key inside the JSON. packData stamps that key onto an attachment's data and
 * serializes it. parse reads the key back, picks the matching subclass and lets it read its
 * fields.
 */
package com.bratetia.module.chat.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONObject;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "customType";
    /**
     * 将类型写入数据并序列化为字符串
     *
     * @param type 自定义消息类型
     * @param data 消息数据，为空时新建
     * @return 序列化后的 JSON 字符串
     */
    public static String packData(String type, JSONObject data) {
        // A passed object is modified in place, so the caller's JSONObject gains the customType
        // key.
        JSONObject object = data == null ? new JSONObject() : data;
        try {
            object.put(KEY_TYPE, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public MsgAttachment parse(String content) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = new JSONObject(content);
            // getString throws when the key is missing, just as the constructor throws for text
            // that is not JSON. Either way parse ends in the catch and returns null, not an
            // UnknownAttachment.
            String type = object.getString(KEY_TYPE);
            switch (type) {
                case "companyIssueCard":
                    attachment = new CompanyAttachment();
                    break;
                case "tips":
                    attachment = new NormalTipsAttachment();
                    break;
                default:
                    // Any other tag, for example "vote", gets UnknownAttachment, which keeps the
                    // whole JSON as received.
                    attachment = new UnknownAttachment();
            }
            // The subclass receives the full object, including the customType key.
            attachment.fromJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachment;
    }
}
