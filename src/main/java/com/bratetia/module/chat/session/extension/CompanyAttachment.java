/*
 * Carries an issue card as a custom chat attachment tagged "companyIssueCard". Its six fields go
 * into a JSON object in packData, which the base class tags and serializes. They are read back in
 * parseData when the parser meets that tag. The message digest is a fixed card label, followed by
 * the title when one is set.
 */
package com.bratetia.module.chat.session.extension;

import org.json.JSONObject;

public class CompanyAttachment extends CustomAttachment {

    // 事项标题
    private String title;
    // 涉事方名字
    private String companyName;
    private String cid;
    //事项类型
    private String event;
    //跳转链接
    private String openUrl;
    //时间戳
    private long timestamp;


    public CompanyAttachment() {
        super("companyIssueCard");
    }

    @Override
    public String getMsgDigest() {
        // A null title gives only the label. An empty title, which is what parseData stores for a
        // missing key, still adds a trailing space: "[事项卡片] ".
        return "[事项卡片]" + (title == null ? "" : " " + title);
    }

    @Override
    public JSONObject packData() {

        JSONObject data = new JSONObject();

        try {
            // A null field is not written, because JSONObject.put with a null value removes the
            // key. When parsed again, that field comes back as an empty string.
            data.put("title", title);
            data.put("companyName", companyName);
            data.put("cid", cid);
            data.put("event", event);
            data.put("timestamp", timestamp);
            data.put("openUrl", openUrl);
        } catch (Exception e) {
        }

        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // optString returns an empty string for an absent key, so after parsing none of the String
        // fields is null. optLong gives 0 when timestamp is missing or not numeric.
        title = data.optString("title");
        companyName = data.optString("companyName");
        cid = data.optString("cid");
        event = data.optString("event");
        timestamp = data.optLong("timestamp");
        openUrl = data.optString("openUrl");
    }

    public String getCid() {
        return cid;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEvent() {
        return event;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
