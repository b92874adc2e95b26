/*
 * Combines Identifiable and Named, adding a name getter and an int index.
 */
package com.ixdario.fido.client.core;

public interface NamedIndexed extends Identifiable, Named {
    public String getName();
    public int getIndex();
}
