/*
 * Turns a decoded Drawable resource into bytes by handing it to one of two encoders, chosen by the
 * drawable's runtime type: a BitmapDrawable's bitmap goes to the bitmap encoder and a GifDrawable
 * to the GIF encoder. Any other drawable yields null, meaning no conversion.
 */
package com.ixdario.fido.client.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * 将Drawable转换为byte[]的转换器
 */

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {

    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapEncoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifEncoder;

    public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool,
            @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapEncoder,
            @NonNull ResourceTranscoder<GifDrawable, byte[]> gifEncoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapEncoder = bitmapEncoder;
        this.gifEncoder = gifEncoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> source,
             @NonNull Options options) {
        Drawable data = source.get();
        if (data instanceof BitmapDrawable) {
            // The bitmap is wrapped in a BitmapResource tied to the pool so the bitmap encoder
            // receives the Resource type it expects.
            return bitmapEncoder.transcode(BitmapResource.obtain(((BitmapDrawable) data).getBitmap(),
                    bitmapPool), options);
        } else if (data instanceof GifDrawable) {
            // The instanceof check above ensures the content is a GifDrawable, so the same
            // resource is passed on under a new type rather than rewrapped.
            return gifEncoder.transcode(castToGifResource(source), options);
        } else {
            // Can't convert Drawable to byte[]
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static Resource<GifDrawable> castToGifResource(@NonNull Resource<Drawable> resource) {
        // Generics are erased, so the cast through Resource<?> changes only the static type and
        // does not fail here; a resource whose content is not a GifDrawable would fail later, on
        // get().
        return (Resource<GifDrawable>) (Resource<?>) resource;
    }
}
