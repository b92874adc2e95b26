/*
 * Callback for an assertion outcome: success gives assertion and extension pairs, failure a cause,
 * code and message.
 */
package com.ixdario.fido.client.core;

import android.util.Pair;

/**
 * 结果回调
 */
public interface ResultCallback7 {

    void onSuccess(Pair<byte[], String> assertion, Pair<String,String> extensions);

    void onFailure(String cause, int errorCode, String errorMessage);

}
