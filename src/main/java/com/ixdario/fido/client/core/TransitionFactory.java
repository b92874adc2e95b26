package com.ixdario.fido.client.core;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

/**
 * A factory interface for producing transitions applied when a loaded resource is set.
 *
 * @param <R> The type of resource that will be transitioned.
 */
public interface TransitionFactory<R> {

    /**
     * Returns a transition for setting the resource.
     *
     * @param dataSource The source the resource was loaded from.
     * @param isFirstResource {@code true} if this is the first resource being set.
     * @return A transition for the resource.
     */
    Transition<R> buildTransition(DataSource dataSource, boolean isFirstResource);
}
