/*
 * Supplies Glide's list preloader with one target size measured from a view. A ViewSizeTarget asks
 * Glide to measure the view, and onSizeReady stores the width and height and drops the target.
 * Until then getPreloadSize returns null; afterwards it returns the same size for every item,
 * whatever image dimensions are passed.
 */
package com.ixdario.fido.client.core;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

import java.util.Arrays;

public class SizeResolvingTarget<T> implements ListPreloader.PreloadSizeProvider<T>, SizeReadyCallback {
    public ViewSizeTarget viewTarget;
    public int[] size;

    public SizeResolvingTarget() { }

    /**
     * Measuring starts right away. Until onSizeReady runs, getPreloadSize returns null.
     */
    public SizeResolvingTarget(@NonNull View target) {
        viewTarget = new ViewSizeTarget(target);
        viewTarget.getSize(this);
    }

    @Nullable
    @Override
    public int[] getPreloadSize(@NonNull T schema, int imageWidth, int imageHeight) {
        if (size == null) return null;
        // Returns a copy, so a caller that changes the array cannot alter the stored size.
        return Arrays.copyOf(size, size.length);
    }

    @Override
    public void onSizeReady(int width, int height) {
        size = new int[]{width, height};
        // Releases the view and lets requestSize tell a finished measurement from a pending one.
        viewTarget = null;
    }

    public void requestSize(@NonNull View view) {
        // Does nothing once a size is known or while a measurement is pending.
        if (size == null && viewTarget == null) {
            viewTarget = new ViewSizeTarget(view);
            viewTarget.getSize(this);
        }
    }

    /**
     * Used only to measure, so its resource callbacks are empty.
     */
    public static final class ViewSizeTarget extends CustomViewTarget<View, Object> {

        public ViewSizeTarget(@NonNull View view) {
            super(view);
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {

        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {

        }

        @Override
        public void onResourceCleared(@Nullable Drawable placeholder) {

        }
    }
}
