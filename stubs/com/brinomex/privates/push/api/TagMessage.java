// Stand-in for the push SDK (not served): the result of a tag operation (code 0 = success).
package com.brinomex.privates.push.api;

public class TagMessage {
    int code;
    int sequence;
    String tag;

    public TagMessage(int code, int sequence, String tag) {
        this.code = code;
        this.sequence = sequence;
        this.tag = tag;
    }

    public int getCode() { return code; }
    public int getSequence() { return sequence; }
    public String getTag() { return tag; }

    @Override
    public String toString() { return "TagMessage{code=" + code + ", sequence=" + sequence + ", tag=" + tag + "}"; }
}
