/*
 * Defines the image loading contract. A caller picks a loadImage overload with a string or
 * drawable resource id and optional ImageLoaderOptions, may attach a listener to the returned
 * loader, and finishes with into, either on an ImageView or on any view through an
 * AbsImageLoaderTarget. clear releases a view's load, and Factory supplies implementations.
 */
package com.bratetia.auth.uikit.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public interface IImageLoader {

    /**
     * 加载网络的图片
     */
    IImageLoader loadImage(@NonNull Context context, @NonNull String url);

    /**
     * 加载本地的图片
     */
    IImageLoader loadImage(@NonNull Context context, @DrawableRes int resourceId);

    /**
     * 加载图片
     */
    IImageLoader loadImage(@NonNull Context context, @DrawableRes int resourceId, @NonNull ImageLoaderOptions loaderOptions);

    /**
     * 加载网络的图片
     */
    IImageLoader loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageLoaderOptions loaderOptions);

    /**
     * 要加载的目标view
     * @param imageView 需要加载的目标view
     */
    void into(@NonNull ImageView imageView);

    /**
     * 图片加载到自定义的view上
     * @param target 任意的view
     * @param loaderTarget  加载的监听
     * @param <T>   回来的模型的类型
     */
    <T> void into(@NonNull View target, @NonNull final AbsImageLoaderTarget<T> loaderTarget);

    /**
     * 设置加载的监听
     */
    <R> IImageLoader listener(@NonNull ImageLoaderListener<R> listener);

    /**
     * Clear资源加载
     */
    void clear(@NonNull Context context, @NonNull ImageView imageView);

    /**
     * ImageLoaderFactory's create returns a new NoOpImageLoader on every call.
     */
    interface Factory{
        IImageLoader create();
    }
}
