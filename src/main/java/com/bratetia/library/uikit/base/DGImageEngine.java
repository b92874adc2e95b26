/*
 * Supplies the uikit image engine, using Glide for still and WebP images and Lottie for
 * animations. downloadImage fetches a file through Glide's download-only path, and downloadLottie
 * fetches a Lottie composition from a URL. Both report through an optional callback: a File or
 * null for images, true or false for animations, and the answer can arrive later on another
 * callback path. loadImage matches Glide's scaling to the ImageView's scale type and gives
 * animated WebP frames the same transformation. loadLottie chooses between loading from the
 * network and loading by name. The class keeps no state between calls.
 */
package com.bratetia.library.uikit.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.ixdario.fido.client.core.FitCenterTransformation;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.graphics.Bitmap;
import com.bumptech.glide.load.Transformation;

import java.io.File;

public class DGImageEngine implements IDGImageEngine {
    private static final String TAG = DGImageEngine.class.getSimpleName();



    /**
     * 下载图片
     *
     * @param context 上下文
     * @param url 图片链接
     * @param downloadResult 下载结果回调
     */
    @Override
    public void downloadImage(@NonNull Context context, String url, @Nullable IDGUikitResult<File> downloadResult) {
        // A null or empty url reports null at once and starts no Glide request.
        if (TextUtils.isEmpty(url)) {
            if (downloadResult != null) {
                downloadResult.onResult(null);
            }
            return;
        }
        // downloadOnly asks Glide for the source file instead of a decoded image. submit() runs
        // the request without a view, so the caller learns the result only through this listener.
        Glide.with(context)
                .downloadOnly()
                .load(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        new StringBuilder().append("downloadImage onLoadFailed, url").append(url).append(" result:").append(e);
                        if (downloadResult != null) {
                            downloadResult.onResult(null);
                        }
                        // Returning false leaves Glide's normal failure handling in place. The
                        // caller sees the failure as a null file.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File file, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        new StringBuilder().append("downloadImage onResourceReady, url").append(url).append(" file:").append(file);
                        if (downloadResult != null) {
                            downloadResult.onResult(file);
                        }
                        // Returning false lets Glide also deliver the file to its own target, as
                        // usual.
                        return false;
                    }
                })
                .submit();
    }

    /**
     * 下载lottie动画
     * @param context 上下文
     * @param url 动画地址
     * @param result 结果回调
     */
    @Override
    public void downloadLottie(@NonNull Context context, String url, @Nullable IDGUikitResult<Boolean> result) {
        // A null or empty url reports false without contacting the network.
        if (TextUtils.isEmpty(url)) {
            if (result != null) {
                result.onResult(false);
            }
            return;
        }
        LottieTask<LottieComposition> task = LottieCompositionFactory.fromUrl(context, url);
        // Failures print a stack trace through the shared listener and report false.
        task.addFailureListener(DGLottieView.DG_LOTTIE_FAILURE_LISTENER);
        // This listener is added after the shared one, so on failure both run. This one is what
        // passes false to the caller.
        task.addFailureListener(throwable -> {
            if (result != null) {
                result.onResult(false);
            }
        });
        task.addListener(composition -> {
            new StringBuilder().append("downloadLottie, url").append(url).append(" result:").append(composition);
            if (result != null) {
                // A non-null composition counts as success, and a null one is reported as false.
                result.onResult(composition != null);
            }
        });
    }


    /**
     * 设置图片内容
     *
     * @param imageView 图片容器
     * @param imageUrl 图片地址
     */
    @Override
    public void loadImage(@NonNull ImageView imageView, String imageUrl) {
        // Passes 0 as the placeholder id. The three-argument overload applies only positive ids,
        // so no placeholder is set.
        loadImage(imageView, imageUrl, 0);
    }

    /**
     * lottie 动画控件事件获取是通过 {@link DGLottieView#DG_LOTTIE_FAILURE_LISTENER} 来实现的
     *
     * @param dgLottieView 动画控件
     * @param lottieUrl    lottie动画
     */
    @Override
    public void loadLottie(@NonNull DGLottieView dgLottieView, String lottieUrl) {
        // 是否是网络图片
        if (lottieUrl != null && lottieUrl.startsWith("http")) {
            // The "http" prefix matches both http and https urls. A null url, or any other string,
            // goes to setAnimation, which loads by name.
            dgLottieView.setAnimationFromUrl(lottieUrl);
        } else {
            dgLottieView.setAnimation(lottieUrl);
        }
    }

    /**
     * 设置图片内容
     *
     * @param imageView 图片容器
     * @param imageUrl 图片地址
     */
    @SuppressLint("ResourceType")
    @Override
    public void loadImage(@NonNull ImageView imageView, String imageUrl, int defaultDrawable) {
        // This is the default WebP transformation when the scale type matches none of the cases
        // below.
        Transformation<Bitmap> transformation = new FitCenterTransformation();
        RequestBuilder<android.graphics.drawable.Drawable> loadBuilder = Glide.with(imageView.getContext()).load(imageUrl);
        // Each case sets the builder's transform and the WebP transformation together, so animated
        // frames scale like still images. For example, CENTER_CROP gives centerCrop() for bitmaps
        // and CenterCrop for WebP frames.
        switch (imageView.getScaleType()) {
            case CENTER_CROP:
                loadBuilder = loadBuilder.centerCrop();
                transformation = new CenterCrop();
                break;
            case CENTER_INSIDE:
            // FIT_XY is handled the same way as CENTER_INSIDE.
            case FIT_XY:
                loadBuilder = loadBuilder.centerInside();
                transformation = new CenterInside();
                break;
            case FIT_CENTER:
            case FIT_START:
            case FIT_END:
                loadBuilder = loadBuilder.fitCenter();
                transformation = new FitCenterTransformation();
                break;
            // CENTER, MATRIX and any other type add no transform on the builder. WebP images still
            // get the default transformation set above.
            default:
                // 需要别的值可以自己进行处理
                break;
        }

        // Ids of 0 or below skip the placeholder. The ResourceType lint warning for passing a
        // plain int here is suppressed on the method.
        if (defaultDrawable > 0) {
            loadBuilder = loadBuilder.placeholder(defaultDrawable);
        }
        // optionalTransform applies the wrapped transformation only when the decoded result is a
        // WebpDrawable. Other drawables pass through unchanged.
        loadBuilder.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation))
                .into(imageView);
    }

    @Override
    public boolean isSourceDownloaded(Context context, String uri) {
        return false;
    }


}
