/*
 * Generic base callback; all three accept methods are empty and ignore their arguments.
 */
package com.ixdario.fido.client.core;

public class ValueSink2<T> {
    public void acceptRange(int p1, int p2) {
    }

    public void accept(T p1) {
    }

    public void acceptPair(int p1, String p2) {
    }
}
