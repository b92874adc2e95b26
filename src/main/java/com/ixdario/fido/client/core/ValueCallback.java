package com.ixdario.fido.client.core;

/**
 * 单值回调
 */
public interface ValueCallback<T> {
    void onResult(T value);
}
