/*
 * Loads images into views through Glide behind the ImageLoaderEngine interface, used as one shared
 * instance from getInstance. Every load method first calls isContextAlive and silently skips the
 * request when the owning Activity is finishing or destroyed. Plain, thumbnail and GIF loads go
 * straight into the ImageView. The rounded thumbnail and preview loads use custom targets that
 * decide how the decoded bitmap is shown, and the preview also reports start and end to an
 * optional listener.
 */
package com.bratetia.module.media;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bratetia.library.media.picture.widget.longimage.ImageViewState;
import com.bratetia.library.media.picture.widget.longimage.SubsamplingScaleImageView;
import com.ixdario.fido.client.core.BitmapViewTarget;
import com.ixdario.fido.client.core.ImageLoadListener;
import com.ixdario.fido.client.core.ImageLoaderEngine;
import com.ixdario.fido.client.core.ImageSizeUtils;
import com.ixdario.fido.client.core.ImageViewTarget;
import com.ixdario.fido.client.core.ScaleImageSource;

public class GlideImageLoader implements ImageLoaderEngine {

  public static GlideImageLoader instance;

  /**
   * The instance is created lazily on the first call, with a second null check inside the class
   * lock so that threads racing past the first check do not each create one.
   */
  public static GlideImageLoader getInstance() {
    if (instance == null) {
      synchronized (GlideImageLoader.class) {
        if (instance == null) {
          instance = new GlideImageLoader();
        }
      }
    }
    return instance;
  }

  @Override
  public void loadRoundedThumbnail(@NonNull final Context context, @NonNull String url,
      @NonNull final ImageView imageView) {
    if (!isContextAlive(context)) {
      return;
    }
    // The bitmap is requested at an override size of 180 by 180, and the placeholder resource is
    // passed to w0 before the custom target receives the result.
    com.bumptech.glide.Glide.with(context).asBitmap().load(url).override(180, 180).l().F0(
        0.5F).w0(R.drawable.picture_image_placeholder).into(new BitmapViewTarget(imageView) {
      @Override
      public void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
        // A corner radius of 8 rounds only the corners; the drawable is not cut to a circle
        // despite the variable name.
        circularBitmapDrawable.setCornerRadius(8f);
        imageView.setImageDrawable(circularBitmapDrawable);
      }
    });
  }

  @Override
  public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
    if (!isContextAlive(context)) {
      return;
    }
    com.bumptech.glide.Glide.with(context).load(url).into(imageView);
  }

  @Override
  public void loadThumbnail(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
    if (!isContextAlive(context)) {
      return;
    }
    com.bumptech.glide.Glide.with(context).load(url).override(200, 200).l()
        .w0(R.drawable.picture_image_placeholder).into(imageView);
  }

  @Override
  public void loadGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
    if (!isContextAlive(context)) {
      return;
    }
    com.bumptech.glide.Glide.with(context).p().load(url).into(imageView);
  }

  @Override
  public void loadPreviewImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
      final SubsamplingScaleImageView longImageView, final ImageLoadListener loadListener) {
    if (!isContextAlive(context)) {
      return;
    }

    // Only setResource, onLoadFailed and onLoadStarted are overridden, so the listener gets
    // onLoadStart when the request begins and onLoadEnd on either success or failure.
    com.bumptech.glide.Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {

      @Override
      public void setResource(@Nullable final Bitmap resource) {
        if (loadListener != null) {
          loadListener.onLoadEnd();
        }
        if (resource != null) {
          // Exactly one of the two views is made visible for each result, so longImageView must be
          // non-null whenever a bitmap arrives, even though only imageView is marked NonNull.
          boolean isLongImg = ImageSizeUtils.isLongImage(resource.getWidth(), resource.getHeight());
          longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
          imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
          if (isLongImg) {
            // 处理长图
            longImageView.setQuickScaleEnabled(true);
            longImageView.setZoomEnabled(true);
            longImageView.setDoubleTapZoomDuration(100);
            longImageView.setMinimumScaleType(2);
            longImageView.setDoubleTapZoomDpi(2);
            // A new ImageViewState is passed with each bitmap, so the long-image view is given the
            // same initial state for every image it shows.
            longImageView.setImage(ScaleImageSource.fromBitmap(resource),
                new ImageViewState(0, new PointF(0, 0), 0));
          } else {
            // 普通图片
            imageView.setImageBitmap(resource);
          }
        }
      }

      @Override
      public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (loadListener != null) {
          loadListener.onLoadEnd();
        }
      }

      @Override
      public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        if (loadListener != null) {
          loadListener.onLoadStart();
        }
      }
    });
  }

  // 判断 Context 所属的 Activity 是否仍可用于加载图片
  public static boolean isContextAlive(Context context) {
    Activity activity;
    // Activity is itself a ContextWrapper, so it must be tested first; the wrapper branch unwraps
    // only one level, meaning an Activity nested two wrappers deep falls through to the default.
    if (context instanceof Activity) {
      activity = (Activity) context;
      return !isActivityGone(activity);
    } else if (context instanceof ContextWrapper) {
      ContextWrapper wrapper = (ContextWrapper) context;
      if (wrapper.getBaseContext() instanceof Activity) {
        activity = (Activity) wrapper.getBaseContext();
        return !isActivityGone(activity);
      }
    }

    // Application contexts, deeper wrappers and a null context all end here and are treated as
    // alive, so the load goes ahead.
    return true;
  }

  public static boolean isActivityGone(Activity activity) {
    if (activity == null) return true;
    return activity.isFinishing() || activity.isDestroyed();
  }
}
