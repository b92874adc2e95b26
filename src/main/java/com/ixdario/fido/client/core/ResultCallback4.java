/*
 * Single-method callback that receives a boolean outcome together with an error code and message.
 */
package com.ixdario.fido.client.core;

public interface ResultCallback4 {
    void onResult(boolean result, int errCode, String errMsg);
}
