/*
 * A Glide bitmap transformation that scales an image to fit inside the requested size through
 * TransformationUtils.fitCenter. All instances are interchangeable: equality checks only the
 * class, the hash is a constant, and the disk cache key gets the same fixed ID bytes, so cached
 * results are shared across instances.
 */
package com.ixdario.fido.client.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class FitCenterTransformation extends BitmapTransformation {
    public static final String ID = "com.bumptech.glide.load.resource.bitmap.FitCenter";
    @SuppressWarnings("WeakerAccess")
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    public Bitmap transform(
            @NonNull BitmapPool pool,
            @NonNull Bitmap toTransform,
            int outWidth,
            int outHeight) {
        return TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FitCenterTransformation;
    }

    @Override
    public int hashCode() {
        return 1572326941;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
