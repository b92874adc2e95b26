// Stand-in for the push SDK (not served): the result of a mobileNumber operation (code 0 = success).
package com.brinomex.privates.push.api;

public class MobileNumberMessage {
    int code;
    int sequence;
    String mobileNumber;

    public MobileNumberMessage(int code, int sequence, String mobileNumber) {
        this.code = code;
        this.sequence = sequence;
        this.mobileNumber = mobileNumber;
    }

    public int getCode() { return code; }
    public int getSequence() { return sequence; }
    public String getMobileNumber() { return mobileNumber; }

    @Override
    public String toString() { return "MobileNumberMessage{code=" + code + ", sequence=" + sequence + ", mobileNumber=" + mobileNumber + "}"; }
}
