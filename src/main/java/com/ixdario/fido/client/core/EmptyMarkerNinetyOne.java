/*
 * An empty final class with no members, no state and no behavior.
 */
package com.ixdario.fido.client.core;

public final class EmptyMarkerNinetyOne {
}
