package com.ixdario.fido.client.core;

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

    /**
     * Every lookup misses, because nothing is ever stored.
     */
    @Override
    public File get(CacheKey key) {
        return null;
    }

    /**
     * The writer is never invoked, so nothing reaches disk.
     */
    @Override
    public void put(CacheKey key, DiskCache.Writer diskCacheWriter) {

    }

    @Override
    public void delete(CacheKey key) {

    }

    @Override
    public void clear() {

    }
}
