// Stand-in for the Tencent speech recognition SDK (not served): a server-side failure.
package com.tencent.aai.exception;

public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
