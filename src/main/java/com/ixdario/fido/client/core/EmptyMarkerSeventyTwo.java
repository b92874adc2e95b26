/*
 * Holds only an empty final class declaration, with nothing inside it.
 */
package com.ixdario.fido.client.core;

public final class EmptyMarkerSeventyTwo {
}
