/*
 * Supplies an IImageLoader that does nothing. create builds a NoOpImageLoader, whose loadImage and
 * listener methods return null and whose into and clear methods ignore their arguments.
 */
package com.bratetia.auth.uikit.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class ImageLoaderFactory implements IImageLoader.Factory{
    @Override
    public IImageLoader create() {
        // A new instance is made per call, though it holds no state.
        return new NoOpImageLoader();
    }

    /**
     * Because loadImage and listener return null here rather than the loader, a caller that chains
     * into or listener after them must check for null first.
     */
    public static class NoOpImageLoader implements IImageLoader{

        @Override
        public IImageLoader loadImage(@NonNull Context context, @NonNull String url) {
            return null;
        }

        @Override
        public IImageLoader loadImage(@NonNull Context context, @DrawableRes int resourceId) {
            return null;
        }

        @Override
        public IImageLoader loadImage(@NonNull Context context, int resourceId, @NonNull ImageLoaderOptions loaderOptions) {
            return null;
        }

        @Override
        public IImageLoader loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageLoaderOptions loaderOptions) {
            return null;
        }

        @Override
        public void into(@NonNull ImageView image) {

        }

        @Override
        public <T> void into(@NonNull View target, @NonNull final AbsImageLoaderTarget<T> loaderTarget) {

        }

        @Override
        public <R> IImageLoader listener(@NonNull ImageLoaderListener<R> listener) {
            return null;
        }

        @Override
        public void clear(@NonNull Context context, @NonNull ImageView imageView) {

        }
    }
}
