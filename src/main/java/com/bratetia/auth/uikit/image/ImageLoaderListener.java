/*
 * Receives a load's failure message or resource, each with Glide's isFirstResource flag.
 */
package com.bratetia.auth.uikit.image;

public interface ImageLoaderListener<R> {
    boolean onLoadFailed(String message, boolean isFirstResource);
    boolean onResourceReady(R resource, boolean isFirstResource);
}
