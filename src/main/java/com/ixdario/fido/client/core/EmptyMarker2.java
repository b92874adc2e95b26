/*
 * Declares a final class with no members and no behavior of its own.
 */
package com.ixdario.fido.client.core;

public final class EmptyMarker2 {
}
