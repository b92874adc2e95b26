/*
 * Holds two int constants, 1 and 2, each a distinct bit.
 */
package com.ixdario.fido.client.core;

public class ResultFlags {
    public static final int FLAG_FIRST = 1;
    public static final int FLAG_SECOND = 2;
}
