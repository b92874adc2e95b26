/*
 * Pairs a content view, which may be absent, with its non-null container view group.
 */
package com.ixdario.fido.client.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ViewWrapper<T extends View, V extends ViewGroup> {
    @Nullable
    T getContent();

    @NonNull
    V getContainer();
}
