/*
 * Two-step contract: start begins some work and cancel stops it.
 */
package com.ixdario.fido.client.core;

public interface Cancelable {
    void start();

    void cancel();
}
