package com.ixdario.fido.client.core;

/**
 * Hears how one delivery of a statistics report ended.
 */
public interface ResultHolder {

    void onSuccess();

    void onError(Exception e);
}
