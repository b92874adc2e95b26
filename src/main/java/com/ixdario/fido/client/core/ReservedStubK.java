/*
 * Declares an empty final class with no fields, methods or explicit constructor.
 */
package com.ixdario.fido.client.core;

public final class ReservedStubK {
}
