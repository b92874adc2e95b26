/*
 * Generic callback interface that receives one result of type T.
 */
package com.ixdario.fido.client.core;

public interface ResultCallback6<T> {
    void onResult(T data);
}
