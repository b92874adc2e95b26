/*
 * Declares a final class with no fields or methods; it holds nothing.
 */
package com.ixdario.fido.client.core;

public final class EmptyMarkerEighty {
}
