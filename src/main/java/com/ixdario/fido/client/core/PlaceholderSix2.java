/*
 * An empty final class; it holds no state and no behaviour.
 */
package com.ixdario.fido.client.core;

public final class PlaceholderSix2 {
}
