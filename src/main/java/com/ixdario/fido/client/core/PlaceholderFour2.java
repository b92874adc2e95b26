/*
 * Declares nothing beyond the class itself: no fields or methods.
 */
package com.ixdario.fido.client.core;

public final class PlaceholderFour2 {
}
