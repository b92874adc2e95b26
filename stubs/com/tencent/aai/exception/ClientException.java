// Stand-in for the Tencent speech recognition SDK (not served): a client-side failure.
package com.tencent.aai.exception;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
