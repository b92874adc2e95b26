// Stand-in for the push SDK (not served): a notification shown by the push SDK.
package com.brinomex.privates.push.api;

public class NotificationMessage {
    final String messageId;
    final String title;
    final String content;
    final String extras;

    public NotificationMessage(String messageId, String title, String content, String extras) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
        this.extras = extras;
    }

    public String getMessageId() { return messageId; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getExtras() { return extras; }

    @Override
    public String toString() {
        return "NotificationMessage{messageId=" + messageId + ", title=" + title + ", content=" + content + ", extras=" + extras + "}";
    }
}
