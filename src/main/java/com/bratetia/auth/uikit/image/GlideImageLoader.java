/*
 * Adapts IImageLoader to Glide. A loadImage call picks a RequestManager from the context, builds a
 * Bitmap or Drawable request for a drawable id or string model, and turns ImageLoaderOptions into
 * Glide RequestOptions. The built request is kept in the requestBuilder field, so a caller must
 * call loadImage first and then listener and into on the same instance. into either hands the
 * request to an ImageView or wraps an AbsImageLoaderTarget in a Glide CustomViewTarget. listener
 * forwards Glide's request callbacks to an ImageLoaderListener.
 */
package com.bratetia.auth.uikit.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Each loadImage call builds a request and stores it in requestBuilder; a later loadImage replaces
 * it, and listener and into act on whichever request was stored last.
 */
public class GlideImageLoader implements IImageLoader {

    private static final String TAG = "a";

    /**
     * Null before any load and after a load for a destroyed Activity; into and listener then
     * return without doing anything.
     */
    private RequestBuilder requestBuilder;

    @Override
    public IImageLoader loadImage(@NonNull Context context, @DrawableRes int resourceId) {
        // Uses a freshly built default ImageLoaderOptions, so whatever the Builder defaults to
        // decides cross-fade, caching and scaling.
        loadResource(context, resourceId, new ImageLoaderOptions.Builder().build());
        return this;
    }

    @Override
    public IImageLoader loadImage(@NonNull Context context, @NonNull String url) {
        loadResource(context, url, new ImageLoaderOptions.Builder().build());
        return this;
    }

    @Override
    public IImageLoader loadImage(@NonNull Context context, int resourceId, @NonNull ImageLoaderOptions loaderOptions) {
        loadResource(context, resourceId, loaderOptions);
        return this;
    }

    @Override
    public IImageLoader loadImage(@NonNull Context context, @Nullable String request, @NonNull ImageLoaderOptions loaderOptions) {
        // The string goes to Glide's load as an Object model, and a null string is passed through
        // unchanged.
        loadResource(context, request, loaderOptions);
        return this;
    }

    /**
     * No request is built for a destroyed Activity, so requestBuilder is cleared and into does
     * nothing.
     */
    private void loadResource(@NonNull Context context, Object resource, @NonNull ImageLoaderOptions loaderOptions){
        RequestManager requestManager;
        // Glide refuses to start a load for a destroyed Activity, so that case is checked before
        // Glide.with is called.
        if (context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isDestroyed()){
                this.requestBuilder = null;
                return;
            }
            requestManager = Glide.with(activity);
        }else {
            requestManager = Glide.with(context);
        }

        RequestBuilder requestBuilder;

        // Each branch uses the transition options class that matches its resource type,
        // BitmapTransitionOptions for Bitmap requests and DrawableTransitionOptions for Drawable
        // ones.
        if (loaderOptions.isAsBitmap()){
            //转化成Bitmap
            requestBuilder = requestManager.asBitmap().load(resource);
            if (loaderOptions.isCrossFade()){
                TransitionOptions transitionOptions = new BitmapTransitionOptions().crossFade();
                requestBuilder = requestBuilder.transition(transitionOptions);
            }
        }else {
            //Drawable 配置淡入淡出
            requestBuilder = requestManager.load(resource);
            if (loaderOptions.isCrossFade()){
                TransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade();
                requestBuilder = requestBuilder.transition(transitionOptions);
            }
        }

        // applyOptions stores the builder in the field even when download-only stops it from
        // adding options.
        applyOptions(requestBuilder, loaderOptions);

    }

    @SuppressLint("CheckResult")
    private void applyOptions(RequestBuilder requestBuilder, @NonNull ImageLoaderOptions loaderOptions){

        // Stored before any early return so that into can still start a download-only request.
        this.requestBuilder = requestBuilder;

        // Download-only loads keep the plain request, with no cache, placeholder, error, scaling,
        // thumbnail or transformation settings added.
        if (loaderOptions.isDownloadOnly()) {
            return;
        }

        RequestOptions requestOptions = RequestOptions.skipMemoryCacheOf(loaderOptions.isSkipMemoryCache());

        if (loaderOptions.getHolderDrawable() != null)
            requestOptions = requestOptions.placeholder(loaderOptions.getHolderDrawable());

        // When both a placeholder drawable and an id are set, the id is applied second and
        // replaces the drawable, because RequestOptions keeps only one placeholder.
        if (loaderOptions.getHolderDrawableId() != -1)
            requestOptions = requestOptions.placeholder(loaderOptions.getHolderDrawableId());

        if (loaderOptions.getErrorDrawableId() != -1) {
            requestOptions = requestOptions.error(loaderOptions.getErrorDrawableId());
        }

        // Holds the last scale flag found true; it chooses the scaling inside
        // RoundedCornersTransform and decides below whether the default transform is added.
        ImageView.ScaleType scaleType = null;

        // The scale checks are not exclusive, so the later check wins: centerCrop and fitCenter
        // both true leave scaleType FIT_CENTER and fitCenter options.
        if (loaderOptions.isCenterCrop()) {
            requestOptions = requestOptions.centerCrop();
            scaleType = ImageView.ScaleType.CENTER_CROP;
        }
        if (loaderOptions.isCenterInside()) {
            scaleType = ImageView.ScaleType.CENTER_INSIDE;
            requestOptions = requestOptions.centerInside();

        }
        if (loaderOptions.isFitCenter()) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
            requestOptions = requestOptions.fitCenter();
        }

        if (loaderOptions.isFitXy()){
            scaleType = ImageView.ScaleType.FIT_XY;
            requestOptions = requestOptions.fitCenter();
        }

        if (loaderOptions.isCircle()) {
            requestOptions = requestOptions.circleCrop();
        }

        // Skipping the disk cache writes nothing to disk; otherwise Glide's AUTOMATIC strategy
        // picks what to cache from the data source.
        requestOptions = requestOptions.diskCacheStrategy(loaderOptions.isSkipDiskCacheCache() ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC);

        // A multiplier of exactly 1.0f means no thumbnail; any other value asks Glide for a
        // thumbnail at that fraction of the target size.
        if (loaderOptions.getThumbnail() != 1.0f)
            requestBuilder.thumbnail(loaderOptions.getThumbnail());

        // Without rounded corners the default transformation object is used for the WebP call below,
        // and for the final transform only when no scale option or circle is set.
        BitmapTransformation transformation = new FitCenter();
        // RoundedCornersTransform receives the recorded scaleType so it can crop or fit the bitmap
        // itself before rounding it.
        if (loaderOptions.isRoundCornerEnabled()) {
            transformation = new RoundedCornersTransform(loaderOptions.getLeftTopRadius(), loaderOptions.getRightTopRadius(), loaderOptions.getRightBottomRadius(), loaderOptions.getLeftBottomRadius(), scaleType);
        }

        // WebP animations only get the transformation when the WebP integration is present
        try {
            Class.forName("com.bumptech.glide.integration.webp.decoder.WebpDrawable");
            // Wrapping the same transformation gives animated WebP frames the rounding or fit used
            // for still bitmaps.
            requestOptions = requestOptions.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation));
        } catch (Exception e) {
            // do nothing
        }

        final Point overridePoint = loaderOptions.getOverridePoint();
        // Both sides must be non-zero: an override point of (300, 0) leaves Glide's own sizing in
        // place.
        if(overridePoint.x != 0 && overridePoint.y != 0)
            requestOptions = requestOptions.override(overridePoint.x, overridePoint.y);
        // Worked cases: rounded corners with centerCrop replace Glide's centerCrop with the
        // rounded transform, which crops by itself. Circle with no scale flag keeps circleCrop. No
        // flags and no circle apply FitCenter. A scale flag without rounding keeps that flag's
        // transform.
        if (loaderOptions.isRoundCornerEnabled() || (scaleType == null && !loaderOptions.isCircle()))
            requestOptions = requestOptions.transform(transformation);
        // Nothing loads here; the request starts only when into is called on the stored builder.
        requestBuilder.apply(requestOptions);


    }


    @Override
    public void clear(@NonNull Context context, @NonNull ImageView imageView) {
        // Cancels the view's load through Glide and works without any earlier loadImage call.
        Glide.with(context).clear(imageView);
    }

    @Override
    public <T> void into(@NonNull View view, @NonNull final AbsImageLoaderTarget<T> loaderTarget) {
        // Returns silently when no request exists, so after a load skipped for a destroyed
        // Activity the view is untouched and the target is never called.
        if (requestBuilder == null) {
            return;
        }
        // CustomViewTarget ties the load to the view, and each Glide callback goes to the matching
        // AbsImageLoaderTarget method with the transition dropped.
        requestBuilder.into(new CustomViewTarget<View, T>(view) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                loaderTarget.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceCleared(@Nullable Drawable placeholder) {
                loaderTarget.onLoadCleared(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
                loaderTarget.onResourceReady(resource);
            }

            @Override
            public void onStart() {
                // onStart is the target's lifecycle start, so onLoadStarted follows lifecycle
                // starts rather than Glide's load-started callback.
                super.onStart();
                loaderTarget.onLoadStarted();
            }
        });
    }

    @Override
    public void into(@NonNull ImageView image) {
        if (requestBuilder == null) {
            return;
        }
        // Glide sizes the load for this ImageView and replaces any request the view already had.
        requestBuilder.into(image);

    }

    @SuppressLint("CheckResult")
    @Override
    public <R> IImageLoader listener(@NonNull final ImageLoaderListener<R> listener) {
        if (requestBuilder == null) {
            return this;
        }
        // The ImageLoaderListener's boolean results are not passed back: each callback returns
        // false, so Glide still delivers the error or resource to the target.
        requestBuilder.listener(new RequestListener<R>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
                // A failure that comes without an exception reports "no msg" instead of null.
                String msg = e == null? "no msg" : e.getMessage();
                listener.onLoadFailed(msg,  isFirstResource);
                return false;
            }

            @Override
            public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
                listener.onResourceReady(resource,isFirstResource);

                return false;
            }
        });
        return this;
    }

}
