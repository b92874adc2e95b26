/*
 * Final class with no fields or methods; it carries no behavior.
 */
package com.ixdario.fido.client.core;

public final class EmptyHolderA2 {
}
