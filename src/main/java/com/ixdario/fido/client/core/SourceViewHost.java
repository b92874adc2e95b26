package com.ixdario.fido.client.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Get source view
 *
 */
public interface SourceViewHost {

    /**
     * The source view method
     *
     * @return view
     */
    View sourceView();

    /**
     * Register life listener
     *
     * @param callback as callback
     */
    void registerSourceLifecycleCallback(@NonNull LifecycleCallback callback);

    /**
     * Add view method
     *
     * @param view   as view
     * @param params as params
     */
    void addView(@NonNull View view, @NonNull ViewGroup.LayoutParams params);

    /**
     * Remove view method
     *
     * @param view as view
     */
    void removeView(@NonNull View view);

    /**
     * Unregister life listener
     *
     * @param callback as callback
     */
    void unregisterSourceLifecycleCallback(@Nullable LifecycleCallback callback);
}
