/*
 * A final class with an empty body, so it has no members.
 */
package com.ixdario.fido.client.core;

public final class EmptyMarkerSixtyTwo {
}
