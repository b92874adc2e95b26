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

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.ixdario.fido.client.core.br;
import com.ixdario.fido.client.core.dg3;
import com.ixdario.fido.client.core.fa3;
import com.ixdario.fido.client.core.fg3;
import com.ixdario.fido.client.core.gq2;
import com.ixdario.fido.client.core.hi0;
import com.ixdario.fido.client.core.if0;
import com.ixdario.fido.client.core.js3;
import com.ixdario.fido.client.core.mq2;
import com.ixdario.fido.client.core.nf;
import com.ixdario.fido.client.core.nq2;
import com.ixdario.fido.client.core.pf;
import com.ixdario.fido.client.core.sq2;
import com.ixdario.fido.client.core.x50;

/**
 * Each loadImage call builds a request and stores it in requestManager; a later loadImage replaces
 * it, and listener and into act on whichever request was stored last.
 */
public class GlideImageLoader implements IImageLoader {

    private static final String TAG = "a";

    private gq2 requestManager;

    @Override
    public IImageLoader loadImage(@NonNull Context context, @DrawableRes int resourceId) {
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
        loadResource(context, request, loaderOptions);
        return this;
    }

    /**
     * No request is built for a destroyed Activity, so requestManager keeps whatever it held
     * before this call.
     */
    private void loadResource(@NonNull Context context, Object resource, @NonNull ImageLoaderOptions loaderOptions){
        nq2 requestManager;
        if (context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isDestroyed()){
                return;
            }
            requestManager = com.bumptech.glide.a_2.C((Activity) context);
        }else {
            requestManager = com.bumptech.glide.a_2.E(context);
        }

        gq2 requestBuilder;

        // The two branches build different request types, so each builds its own crossfade options
        // object.
        if (loaderOptions.isAsBitmap()){
            //转化成Bitmap
            requestBuilder = requestManager.m().g(resource);
            if (loaderOptions.isCrossFade()){
                fg3 transitionOptions = new pf().h();
                requestBuilder = requestBuilder.G1(transitionOptions);
            }
        }else {
            //Drawable 配置淡入淡出
            requestBuilder = requestManager.g(resource);
            if (loaderOptions.isCrossFade()){
                fg3 transitionOptions = new hi0().h();
                requestBuilder = requestBuilder.G1(transitionOptions);
            }
        }

        applyOptions(requestBuilder, loaderOptions);

    }

    @SuppressLint("CheckResult")
    private void applyOptions(gq2 requestBuilder, @NonNull ImageLoaderOptions loaderOptions){

        // Stored before the download-only return so that into and listener still have a request; a
        // download-only request gets none of the options below.
        this.requestManager = requestBuilder;

        if (loaderOptions.isDownloadOnly()) {
            return;
        }

        // The options chain starts from the skip-memory-cache flag, and each later call returns
        // the options object that must be kept.
        sq2 requestOptions = sq2.q1(loaderOptions.isSkipMemoryCache());

        if (loaderOptions.getHolderDrawable() != null)
            requestOptions = requestOptions.x0(loaderOptions.getHolderDrawable());

        // -1 means no resource id was set; a holder drawable and a holder id can both be applied.
        if (loaderOptions.getHolderDrawableId() != -1)
            requestOptions = requestOptions.w0(loaderOptions.getHolderDrawableId());

        if (loaderOptions.getErrorDrawableId() != -1) {
            requestOptions = requestOptions.x(loaderOptions.getErrorDrawableId());
        }

        ImageView.ScaleType scaleType = null;

        // The scale flags are checked in this order and the last one set decides scaleType for the
        // rounded-corner transform; with centerCrop and fitXy both set, scaleType is FIT_XY. fitXy
        // makes the same option call as fitCenter.
        if (loaderOptions.isCenterCrop()) {
            requestOptions = requestOptions.l();
            scaleType = ImageView.ScaleType.CENTER_CROP;
        }
        if (loaderOptions.isCenterInside()) {
            scaleType = ImageView.ScaleType.CENTER_INSIDE;
            requestOptions = requestOptions.m();

        }
        if (loaderOptions.isFitCenter()) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
            requestOptions = requestOptions.B();
        }

        if (loaderOptions.isFitXy()){
            scaleType = ImageView.ScaleType.FIT_XY;
            requestOptions = requestOptions.B();
        }

        if (loaderOptions.isCircle()) {
            requestOptions = requestOptions.o0();
        }

        requestOptions = requestOptions.r(loaderOptions.isSkipDiskCacheCache() ? if0.b : if0.e);

        // 1.0f means no thumbnail is requested; any other value is passed on unchanged.
        if (loaderOptions.getThumbnail() != 1.0f)
            requestManager.C1(loaderOptions.getThumbnail());

        // Without rounded corners the default transformation object is used for both calls below.
        nf transformation = new br();
        if (loaderOptions.isRoundCornerEnabled()) {
            transformation = new RoundedCornersTransform(loaderOptions.getLeftTopRadius(), loaderOptions.getRightTopRadius(), loaderOptions.getRightBottomRadius(), loaderOptions.getLeftBottomRadius(), scaleType);
        }

        // WebP animations only get the transformation when the WebP integration is present
        try {
            // Class.forName throws when the class is absent; the exception is swallowed so the
            // load goes on without the WebP-specific transformation.
            Class.forName("com.bumptech.glide.integration.webp.decoder.WebpDrawable");
            requestOptions = requestOptions.t0(WebpDrawable.class, new js3(transformation));
        } catch (Exception e) {
            // do nothing
        }

        final Point overridePoint = loaderOptions.getOverridePoint();
        // Both sizes must be non-zero for an override; (0, 0), or a single zero, keeps the default
        // size.
        if(overridePoint.x != 0 && overridePoint.y != 0)
            requestOptions = requestOptions.v0(overridePoint.x, overridePoint.y);
        requestOptions = requestOptions.s0(transformation);
        requestManager.j(requestOptions);


    }


    @Override
    public void clear(@NonNull Context context, @NonNull ImageView imageView) {
        // Always uses the Context-based call, even when the Context is an Activity, unlike
        // loadResource.
        com.bumptech.glide.a_2.E(context).q(imageView);
    }

    @Override
    public <T> void into(@NonNull View view, @NonNull final AbsImageLoaderTarget<T> loaderTarget) {
        // Each callback is forwarded one to one; onStart calls super before notifying
        // loaderTarget.
        requestManager.h1(new x50<View, T>(view) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                loaderTarget.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceCleared(@Nullable Drawable placeholder) {
                loaderTarget.onLoadCleared(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull T resource, @Nullable dg3<? super T> transition) {
                loaderTarget.onResourceReady(resource);
            }

            @Override
            public void onStart() {
                super.onStart();
                loaderTarget.onLoadStarted();
            }
        });
    }

    @Override
    public void into(@NonNull ImageView image) {
        requestManager.k1(image);

    }

    @SuppressLint("CheckResult")
    @Override
    public <R> IImageLoader listener(@NonNull final ImageLoaderListener<R> listener) {
        // Both callbacks return false, which leaves updating the target to the library; the
        // listener only observes.
        requestManager.m1(new mq2<R>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, fa3<R> target, boolean isFirstResource) {
                // A null exception is reported as "no msg".
                String msg = e == null? "no msg" : e.getMessage();
                listener.onLoadFailed(msg,  isFirstResource);
                return false;
            }

            @Override
            public boolean onResourceReady(R resource, Object model, fa3<R> target, DataSource dataSource, boolean isFirstResource) {
                listener.onResourceReady(resource,isFirstResource);

                return false;
            }
        });
        return this;
    }

}
