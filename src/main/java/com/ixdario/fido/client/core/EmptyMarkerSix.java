/*
 * Declares an empty final class that cannot be subclassed and stores nothing.
 */
package com.ixdario.fido.client.core;

public final class EmptyMarkerSix {
}
