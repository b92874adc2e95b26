/*
 * Declares an empty final class with no fields and no methods.
 */
package com.ixdario.fido.client.core;

public final class ReservedF {
}
