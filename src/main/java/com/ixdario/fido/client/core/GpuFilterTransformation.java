/*
 * Image transformation that runs a GPUImage filter over a bitmap and returns the filtered result.
 * Its cache identity is a fixed ID string, which is fed to the disk cache key as bytes.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GpuFilterTransformation extends BaseTransformation {
    public static final int VERSION = 1;
    public static final String ID = "jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation."
            + VERSION;

    /**
     * Bytes of ID, computed once and reused for every cache key.
     */
    public static final byte[] ID_BYTES = ID.getBytes(Encoding.CHARSET);

    public final GPUImageFilter filter;

    public GpuFilterTransformation(GPUImageFilter filter) {
        this.filter = filter;
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
                               @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A new GPUImage is built on each call, loaded with the input bitmap and this filter, and
        // then rendered.
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(toTransform);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied();
    }

    public <T> T getFilter() {
        // Unchecked cast: the caller chooses T, and a wrong type fails with ClassCastException
        // where the result is assigned.
        return (T) this.filter;
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances compare equal whatever their filter, which matches the constant hash
        // code and the shared cache key bytes.
        return o instanceof GpuFilterTransformation;
    }

    @Override
    public int hashCode() {
        return 1751294359;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
