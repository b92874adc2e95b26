/*
 * Caches values keyed by a model plus a width and height in a Glide LruCache whose limit defaults
 * to MAX_SIZE. Keys come from a static pool: get borrows one for the lookup and returns it right
 * away, while put hands its key to the cache, which returns it to the pool when the entry is
 * evicted.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import java.util.Queue;

public class KeyedModelCache<A, B> {

    public static final int MAX_SIZE = 250;

    public final LruCache<CacheKey<A>, B> cache;

    public KeyedModelCache() {
        this(MAX_SIZE);
    }

    /**
     * Evicted keys go back to the pool, because the cache owns each key from put until its
     * eviction.
     */
    public KeyedModelCache(long size) {
        this.cache = new LruCache<CacheKey<A>, B>(size) {
            @Override
            public void onItemEvicted(@NonNull final CacheKey<A> key, @Nullable final B value) {
                key.release();
            }
        };
    }

    /**
     * The borrowed key is released right after the lookup, so a lookup allocates no key while the
     * pool has a spare one.
     */
    public @Nullable B get(A model, int width, int height) {
        final CacheKey<A> key = CacheKey.obtain(model, width, height);
        final B value = this.cache.get(key);
        key.release();
        return value;
    }

    /**
     * The key is not released here; it stays in the cache and only returns to the pool on
     * eviction.
     */
    public void put(A model, int width, int height, B value) {
        final CacheKey<A> key = CacheKey.obtain(model, width, height);
        this.cache.put(key, value);
    }

    public void clear() {
        this.cache.clearMemory();
    }

    @VisibleForTesting
    public static final class CacheKey<A> {
        /**
         * Shared by all caches of this type; every access is synchronized on the pool object
         * itself.
         */
        public static final Queue<CacheKey<?>> keyPool = Util.createQueue(0);

        public A model;
        public int width;
        public int height;

        public static <A> CacheKey<A> obtain(A model, int width, int height) {
            CacheKey<A> key;
            synchronized (keyPool) {
                key = (CacheKey<A>) keyPool.poll();
            }

            if (key == null) {
                key = new CacheKey<A>();
            }
            key.init(model, width, height);
            return key;
        }

        public final void init(A model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        public void release() {
            synchronized (keyPool) {
                keyPool.offer(this);
            }
        }

        @Override
        public boolean equals(final Object o) {
            boolean result = false;
            if (o instanceof CacheKey) {
                CacheKey<?> other = (CacheKey<?>) o;
                // model must be non-null, because equals and hashCode call its methods.
                result = width == other.width && height == other.height && model.equals(other.model);
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Example: height 2, width 3 and a model hash of 5 give 31 * 2 + 3 = 65, then 31 * 65
            // + 5 = 2020.
            int result = height;
            result = 31 * result + width;
            result = 31 * result + model.hashCode();
            return result;
        }
    }

}
