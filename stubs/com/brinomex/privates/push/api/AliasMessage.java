// Stand-in for the push SDK (not served): the result of a alias operation (code 0 = success).
package com.brinomex.privates.push.api;

public class AliasMessage {
    int code;
    int sequence;
    String alias;

    public AliasMessage(int code, int sequence, String alias) {
        this.code = code;
        this.sequence = sequence;
        this.alias = alias;
    }

    public int getCode() { return code; }
    public int getSequence() { return sequence; }
    public String getAlias() { return alias; }

    @Override
    public String toString() { return "AliasMessage{code=" + code + ", sequence=" + sequence + ", alias=" + alias + "}"; }
}
