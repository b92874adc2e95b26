/*
 * Receives detection progress, an image-bearing result, an error code with message, or a
 * deprecated legacy result.
 */
package com.ixdario.fido.client.core;

public interface DetectCallback {
    void onProgress(int units, int point, String rect);

    void onResult(byte[] img, String result, String m, String opKey);

    void onFailure(int error, String msg);

    @Deprecated
    void onLegacyResult(byte[] img, byte[] bytes1, String metas);
}
