/*
 * Defines a final class with no members that carries no data or logic.
 */
package com.ixdario.fido.client.core;

public final class EmptyMarkerSeven {
}
