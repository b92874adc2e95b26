/*
 * Implements Glide's BitmapPool without keeping anything: the reported max size is 0, sizing and
 * trim calls do nothing, put recycles the bitmap at once, and every get allocates a new one.
 */
package com.ixdario.fido.client.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * 不缓存任何 Bitmap 的 BitmapPool 实现：放入的 Bitmap 直接回收，获取时总是新建。
 */
public class NoOpBitmapPool implements BitmapPool {

    @Override
    public long getMaxSize() {
        return 0;
    }

    @Override
    public void setSizeMultiplier(float multiplier) {

    }

    @Override
    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }

    @NonNull
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @NonNull
    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        // Fresh bitmaps come from createBitmap, so dirty and clean requests are served the same
        // way.
        return get(width, height, config);
    }

    @Override
    public void trimMemory(int level) {

    }

    @Override
    public void clearMemory() {

    }
}
