/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.ixdario.fido.client.core;

public final class ReservedTypeThirty {
}
