/*
 * Tip message attachment tagged "tips", holding a text and a style number. The text also serves as
 * the message digest.
 */
package com.bratetia.module.chat.session.extension;

import org.json.JSONObject;

public class NormalTipsAttachment extends CustomAttachment {

    /**
     * Intended values for style. parseData accepts any int, and a missing or non-numeric style
     * reads as 0, which equals STYLE_EMPTY_BG.
     */
    public static final int STYLE_EMPTY_BG = 0;
    public static final int STYLE_BORDER_BG = 1;

    private int style;

    private String content;

    public NormalTipsAttachment() {
        super("tips");
    }


    @Override
    public String getMsgDigest() {
        // Null until content is set or parsed. After parseData, a missing key gives an empty
        // string.
        return content;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();

        try {
            data.put("content", content);
            data.put("style", style);
        } catch (Exception e) {
        }

        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        content = data.optString("content");
        style = data.optInt("style");
    }

    public String getContent() {
        return content;
    }

    public int getStyle() {
        return style;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
