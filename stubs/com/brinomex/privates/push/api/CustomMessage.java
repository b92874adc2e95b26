// Stand-in for the push SDK (not served): a pass-through (custom) message.
package com.brinomex.privates.push.api;

public class CustomMessage {
    final String messageId;
    final String content;

    public CustomMessage(String messageId, String content) {
        this.messageId = messageId;
        this.content = content;
    }

    public String getMessageId() { return messageId; }
    public String getContent() { return content; }

    @Override
    public String toString() { return "CustomMessage{messageId=" + messageId + ", content=" + content + "}"; }
}
