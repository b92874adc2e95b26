/*
 * Read-only indexed access to PageSource items, with the current selection available by index and
 * by item.
 */
package com.ixdario.fido.client.core;

public interface IndexedItemList {
    PageSource getItemAt(int position);

    int getSize();

    int getSelectedIndex();

    PageSource getSelectedItem();
}
