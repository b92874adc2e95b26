/*
 * Declares a predicate that accepts or rejects a single string.
 */
package com.ixdario.fido.client.core;

public interface StringFilter {
    boolean accept(String str);
}
