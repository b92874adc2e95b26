/*
 * A callback interface that receives a numeric status code together with a message string.
 */
package com.ixdario.fido.client.core;

public interface StatusCallback2 {
    void onStatus(int status, String msg);
}
