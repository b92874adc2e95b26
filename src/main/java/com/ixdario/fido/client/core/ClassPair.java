/*
 * Interface exposing a primary and a secondary Class object.
 */
package com.ixdario.fido.client.core;

public interface ClassPair {
    Class<?> getPrimaryClass();
    Class<?> getSecondaryClass();
}
