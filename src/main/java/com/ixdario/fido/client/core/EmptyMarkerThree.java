/*
 * Declares an empty final class that has no members of any kind.
 */
package com.ixdario.fido.client.core;

public final class EmptyMarkerThree {
}
