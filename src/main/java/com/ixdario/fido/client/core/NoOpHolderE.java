/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.ixdario.fido.client.core;

public final class NoOpHolderE {
}
