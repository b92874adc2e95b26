/*
 * Adapts a Glide decoder that produces a Bitmap into one that produces a BitmapDrawable. handles()
 * passes the question straight to the wrapped decoder. decode() first decodes the bitmap with the
 * same source, size and options, then wraps the result together with the held Resources in a
 * LazyBitmapDrawableResource. The Context constructor and the deprecated pool-taking constructor
 * both end in the two-argument constructor, which rejects null arguments.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;

import java.io.IOException;

public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {

    public final Resources resources;
    public final ResourceDecoder<DataType, Bitmap> bitmapDecoder;

    public BitmapDrawableDecoder(Context context, ResourceDecoder<DataType, Bitmap> decoder) {
        // Resources are read from the context once here and kept for every later decode.
        this(context.getResources(), decoder);
    }

    /**
     * @deprecated The {@link BitmapPool} arg is no longer used. Use {@link
     * #BitmapDrawableDecoder(Resources, ResourceDecoder)} instead.
     */
    @Deprecated
    public BitmapDrawableDecoder(
            Resources resources, BitmapPool ignore, ResourceDecoder<DataType, Bitmap> decoder) {
        // The pool argument is dropped; only the Resources and the decoder are stored.
        this(resources, decoder);
    }

    public BitmapDrawableDecoder(
            @NonNull Resources resources, @NonNull ResourceDecoder<DataType, Bitmap> decoder) {
        this.resources = Preconditions.checkNotNull(resources);
        this.bitmapDecoder = Preconditions.checkNotNull(decoder);
    }

    @Override
    public boolean handles(@NonNull DataType source, @NonNull Options options)
            throws IOException {
        return bitmapDecoder.handles(source, options);
    }

    @Override
    public Resource<BitmapDrawable> decode(
            @NonNull DataType source, int width, int height, @NonNull Options options)
            throws IOException {
        // Width, height and options go to the bitmap decoder unchanged, so sizing and downsampling
        // are decided entirely there.
        Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height, options);
        return LazyBitmapDrawableResource.obtain(resources, bitmapResource);
    }
}
