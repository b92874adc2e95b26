/*
 * Final and empty, with no members besides the implicit constructor.
 */
package com.ixdario.fido.client.core;

public final class PlaceholderThree2 {
}
