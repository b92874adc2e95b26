/*
 * Single-method interface testing eight int values and a boolean flag.
 */
package com.ixdario.fido.client.core;

public interface FlagMatcher {
    boolean matches(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth, boolean flag);
}
