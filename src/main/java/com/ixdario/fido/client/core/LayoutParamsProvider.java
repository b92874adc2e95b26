package com.ixdario.fido.client.core;

import android.widget.FrameLayout;

/**
 * Interface for creating layout parameters.
 *
 * @param <T> The type of LayoutParams to create
 */
public interface LayoutParamsProvider<T extends FrameLayout.LayoutParams> {
    /**
     * Creates a new instance of layout parameters.
     *
     * @return The created layout parameters
     */
    T createLayoutParams();
}
