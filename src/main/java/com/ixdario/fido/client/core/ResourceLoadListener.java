/*
 * Callbacks reporting either a failed load with its message or a ready resource of type R.
 */
package com.ixdario.fido.client.core;

public interface ResourceLoadListener<R> {
    boolean onLoadFailed(String errorMessage, boolean isFirstResource);

    boolean onResourceReady(R resource, boolean isFirstResource);
}
