/*
 * Decodes android.resource URIs to bitmaps in two steps. First resourceLoader decodes the URI to a
 * Drawable resource. Then DrawableBitmapConverter turns it into a bitmap at the requested size,
 * using bitmapPool.
 */
package com.ixdario.fido.client.core;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ResourceUriBitmapDecoder implements ResourceDecoder<Uri, Bitmap> {
    public final ResourceLoader resourceLoader;
    public final BitmapPool bitmapPool;

    public ResourceUriBitmapDecoder(ResourceLoader resourceLoader, BitmapPool bitmapPool) {
        this.resourceLoader = resourceLoader;
        this.bitmapPool = bitmapPool;
    }

    @Nullable
    @Override
    public Resource<Bitmap> decode(@NonNull Uri source, int width, int height, @NonNull LoadOptions options) {
        Resource<Drawable> resource = resourceLoader.decode(source, width, height, options);
        // A null from the loader is passed on as null.
        if (null == resource) return null;

        Drawable drawable = resource.get();
        return DrawableBitmapConverter.convert(bitmapPool, drawable, width, height);
    }

    @Override
    public boolean handles(@NonNull Uri source, @NonNull LoadOptions options) {
        // Only the android.resource scheme is accepted; content, file and http URIs are rejected.
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(source.getScheme());
    }
}
