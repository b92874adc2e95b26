/*
 * Wraps a base cache key with the current night-mode bits, so cached entries differ between light
 * and dark themes. create takes the base from the app version signature, and equals, hashCode and
 * the disk key all cover both parts.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * UI 模式感知 Key
 */
public final class UiModeCacheKey implements CacheKey {
    public final CacheKey key;
    public final int uiMode;

    public UiModeCacheKey(int uiMode, CacheKey key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    @NonNull
    public static CacheKey create(@NonNull Context context) {
        CacheKey base = AppVersionSignature.getSignature(context);
        // The mask keeps only the night-mode bits, so other uiMode changes, such as the device
        // type, do not split the cache.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeCacheKey(uiMode, base);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UiModeCacheKey)) {
            return false;
        }
        UiModeCacheKey other = (UiModeCacheKey) o;
        return uiMode == other.uiMode && key.equals(other.key);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
        // Writes the base key's bytes first, then the mode as four big-endian bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }

    @Override
    public int hashCode() {
        return BitmapUtil.combineHash(key, uiMode);
    }
}
