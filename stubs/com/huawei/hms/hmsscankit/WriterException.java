// Stand-in for the HMS Scan Kit (not served): a code could not be drawn.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message) {
        super(message);
    }
}
