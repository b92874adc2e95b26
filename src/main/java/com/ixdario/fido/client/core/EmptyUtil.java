/*
 * Final class with no members; only its implicit default constructor exists.
 */
package com.ixdario.fido.client.core;

public final class EmptyUtil {
}
