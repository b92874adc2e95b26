/*
 * Declares an empty final class that has no fields or methods.
 */
package com.ixdario.fido.client.core;

public final class ConstantsHolder {
}
