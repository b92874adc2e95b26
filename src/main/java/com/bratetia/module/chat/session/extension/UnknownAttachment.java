/*
 * Fallback for custom types the parser does not recognise. It stores the whole received JSON, type
 * key included, as a string and rebuilds it when packed. Its digest comes from DGNimSDK's
 * configured text.
 */
package com.bratetia.module.chat.session.extension;

import com.bratetia.module.chat.DGNimSDK;

import org.json.JSONObject;

/**
 * 为了解析不出来类型的时候，统一走一个出口。
 */
public class UnknownAttachment extends CustomAttachment {

    private String content;

    public UnknownAttachment() {
        super("unknown");
    }


    @Override
    public String getMsgDigest() {
        return DGNimSDK.instance.getUnknownMessageText();
    }

    @Override
    public JSONObject packData() {
        try {
            return new JSONObject(content);
        } catch (Exception e){
            e.printStackTrace();
        }
        // Null or unparsable content returns null, and CustomAttachParser.packData then creates an
        // object holding only the type. In both cases the base toJson sets customType to
        // "unknown", replacing the received tag.
        return null;
    }

    @Override
    public void parseData(JSONObject data) {
        content = data.toString();
    }

    public String getContent() {
        return content;
    }
}
