/*
 * Image transformation that applies a Kuwahara filter of a given radius, 25 by default. Equality,
 * hash and disk-cache key all derive from the radius, so outputs for different radii are cached
 * apart.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;

public class KuwaharaFilterTransformation extends GpuFilterTransformation {

    public static final int VERSION2 = 1;
    public static final String ID2 =
            "jp.wasabeef.glide.transformations.gpu.KuwaharaFilterTransformation." + VERSION2;

    public final int radius;

    public KuwaharaFilterTransformation() {
        this(25);
    }

    public KuwaharaFilterTransformation(int radius) {
        super(new GPUImageKuwaharaFilter());
        // The same radius is pushed into the filter right after this assignment, so the field and
        // the filter agree.
        this.radius = radius;
        ((GPUImageKuwaharaFilter) getFilter()).setRadius(radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KuwaharaFilterTransformation
                && ((KuwaharaFilterTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Radius 25 gives -1859800423 + 250 = -1859800173.
        return -1859800423 + radius * 10;
    }

    @Override
    public String toString() {
        return "KuwaharaFilterTransformation(radius=" + radius + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is ID2 with the radius appended, so radius 25 ends in
        // "KuwaharaFilterTransformation.125".
        messageDigest.update((ID2 + radius).getBytes(CHARSET));
    }
}
