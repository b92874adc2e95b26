/*
 * A Glide DiskCache that stores nothing: get returns null so every lookup misses, writes, deletes
 * and clears are ignored, and the nested factory builds a new instance on each call.
 */
package com.ixdario.fido.client.core;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/**
 * 磁盘缓存，不支持任何缓存。
 */
public class NullDiskCache implements DiskCache {
    public static final class NullDiskCacheFactory implements DiskCache.Factory {

        @Override
        public DiskCache build() {
            return new NullDiskCache();
        }
    }

    @Override
    public File get(Key key) {
        return null;
    }

    @Override
    public void put(Key key, DiskCache.Writer diskCacheWriter) {

    }

    @Override
    public void delete(Key key) {

    }

    @Override
    public void clear() {

    }
}
