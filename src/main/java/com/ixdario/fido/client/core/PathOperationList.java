/*
 * Collects path operations and applies them to a Path in reverse order of addition, so the last
 * one added is applied first.
 */
package com.ixdario.fido.client.core;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathOperationList {
    public List<TrimPathContent> items = new ArrayList<TrimPathContent>();

    public void applyTo(Path path) {
        // Apply the items in reverse order.
        for (int i = items.size() - 1; i >= 0; i--) {
            PathOps.apply(path, items.get(i));
        }
    }

    public void add(TrimPathContent operation) {
        items.add(operation);
    }
}
