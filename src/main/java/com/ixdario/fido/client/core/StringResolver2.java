/*
 * Interface pairing an array of names with a string-to-string resolve method.
 */
package com.ixdario.fido.client.core;

public interface StringResolver2 {
    String[] getNames();

    String resolve(String str);
}
