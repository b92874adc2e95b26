package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

/**
 * Lifecycle of a bridge page, as a bridge function sees it.
 */
public interface LifecycleCallback {
    default void onStart() {
    }

    /**
     * The page is shown again (resumed) with the data it was resumed with.
     */
    default void onActivate(@Nullable Object param) {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroyView() {
    }

    default void onDestroy() {
    }

    default void onEvent(@Nullable Object event) {
    }
}
