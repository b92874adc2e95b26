/*
 * Declares an empty final class that has no declared members.
 */
package com.ixdario.fido.client.core;

public final class PlaceholderZero {
}
