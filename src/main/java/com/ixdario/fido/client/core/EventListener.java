/*
 * Single-method callback interface whose one method takes a DescriptionSorter.
 */
package com.ixdario.fido.client.core;

public interface EventListener {
    void onEvent(DescriptionSorter descriptionSorter);
}
