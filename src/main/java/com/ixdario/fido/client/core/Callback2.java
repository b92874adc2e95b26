/*
 * Callback with one no-argument completion method that carries no result.
 */
package com.ixdario.fido.client.core;

public interface Callback2{
    void onComplete();
}
