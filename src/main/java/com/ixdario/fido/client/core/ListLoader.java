/*
 * Generic callback interface whose one method takes a context, a typed list and an int.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

import java.util.List;

public interface ListLoader<T> {
    void loadItems(Context context, List<T> list, int i);
}
