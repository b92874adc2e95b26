/*
 * Declares an empty final class; it holds no fields or methods.
 */
package com.ixdario.fido.client.core;

public final class EmptyMarkerTwo {
}
