/*
 * Final class with no members and no declared constructor.
 */
package com.ixdario.fido.client.core;

public final class EmptyStub {
}
