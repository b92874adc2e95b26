package com.bratetia.library.uikit.base;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public interface IDGImageEngine {
    /**
     * No-op fallback engine. Its callbacks are never invoked and isSourceDownloaded always returns
     * false.
     */
    IDGImageEngine DEFAULT = new IDGImageEngine() {
        @Override
        public void downloadImage(@NonNull Context context, String imageUrl, @Nullable IDGUikitResult<File> downloadResult) {

        }

        @Override
        public void downloadLottie(@NonNull Context context, String lottieUrl, @Nullable IDGUikitResult<Boolean> result) {

        }


        @Override
        public boolean isSourceDownloaded(Context context, String uri) {
            return false;
        }

        @Override
        public void loadImage(@NonNull ImageView imageView, String imageUrl) {

        }

        @Override
        public void loadImage(@NonNull ImageView imageView, String imageUrl, int defaultDrawable) {

        }

        @Override
        public void loadLottie(@NonNull DGLottieView dgLottieView, String lottieUrl) {

        }
    };

    /**
     * 下载图片
     *
     * @param context        上下文
     * @param imageUrl       图片链接
     * @param downloadResult 下载结果回调
     */
    void downloadImage(@NonNull Context context, String imageUrl, @Nullable IDGUikitResult<File> downloadResult);

    /**
     * 下载lottie动画
     *
     * @param context    上下文
     * @param lottieUrl  动画地址
     * @param downloadResult 结果回调
     */
    void downloadLottie(@NonNull Context context, String lottieUrl, @Nullable IDGUikitResult<Boolean> downloadResult);

    /**
     * 判断是否已下载
     *
     * @param context 上下文
     * @param uri     文件Uri
     * @return 是否已下载
     */
    boolean isSourceDownloaded(Context context, String uri);

    /**
     * 设置图片内容
     *
     * @param imageView 图片容器
     * @param imageUrl  图片地址
     */
    void loadImage(@NonNull ImageView imageView, String imageUrl);

    /**
     * 设置图片内容
     *
     * @param imageView 图片容器
     * @param imageUrl  图片地址
     */
    void loadImage(@NonNull ImageView imageView, String imageUrl, @DrawableRes int defaultDrawable);

    /**
     * lottie 动画控件事件获取是通过 {@link DGLottieView#DG_LOTTIE_FAILURE_LISTENER} 来实现的
     *
     * @param dgLottieView 动画控件
     * @param lottieUrl    lottie动画
     */
    void loadLottie(@NonNull DGLottieView dgLottieView, String lottieUrl);
}
