/*
 * Pools bitmaps for reuse, grouped by exact width, height and config. Each put or get asks keyPool
 * for a Key, fills it with those three values, and uses it to reach groupedMap. Keys return to
 * their pool through onComplete, which offers them back to the KeyPool that created them.
 * removeLast evicts one bitmap through groupedMap. The describe methods and toString format sizes
 * with createKey.
 */
package com.ixdario.fido.client.core;

import android.graphics.Bitmap;

import androidx.annotation.VisibleForTesting;

/**
 * An {@link SizeStrategy} which separates {@link Bitmap}s into different
 * buckets based on the configuration of the {@link Bitmap} as well as its
 * dimensions
 */
public class SizeConfigStrategy implements SizeStrategy {

    /**
     * Supplies recycled Key objects, so looking up a size need not allocate a new key each time.
     */
    public final KeyPool keyPool = new KeyPool();

    public final GroupedLinkedMap<Key, Bitmap> groupedMap = new GroupedLinkedMap<>();

    public static String createKey(int width, int height, Bitmap.Config config) {
        // For example, createKey(100, 50, ARGB_8888) gives "[100x50], ARGB_8888".
        return "[" + width + "x" + height + "], " + config;
    }

    public static String getBitmapKey(Bitmap bitmap) {
        return createKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public void put(Bitmap bitmap) {
        Key key = keyPool.get(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        // The bitmap is grouped under its own exact width, height and config; a later get matches
        // only when all three are equal.
        groupedMap.put(key, bitmap);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        Key key = keyPool.get(width, height, config);
        // Finds only an exact match on width, height and config; a larger bitmap with the same
        // config is not returned.
        return groupedMap.get(key);
    }

    @Override
    public Bitmap removeLast() {
        return groupedMap.evict();
    }

    @Override
    public String toString() {
        return "AttributeStrategy:\n  " + groupedMap;
    }

    /* === 描 述 : 表 示 一 种 尺 寸 配 置 信 息 === */

    @VisibleForTesting
    public static class Key implements Poolable {

        public final KeyPool pool;

        /**
         * These fields are mutable so a pooled Key can be refilled by init for a new lookup
         * instead of being allocated again.
         */
        public int width;
        public int height;
        public Bitmap.Config config;

        public Key(KeyPool pool) {
            this.pool = pool;
        }

        public void init(int width, int height, Bitmap.Config config) {
            this.width = width;
            this.height = height;
            this.config = config;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Key) {
                Key other = (Key) o;
                // Config is compared with ==, which works because Bitmap.Config is an enum; a null
                // config matches only another null.
                return width == other.width
                        && height == other.height
                        && config == other.config;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // For example, width 100, height 50 and a null config give 31*100+50 = 3150.
            int result = width;
            result = 31 * result + height;
            result = 31 * result + (config != null ? config.hashCode() : 0);
            return result;
        }

        @Override
        public void onComplete() {
            // Returns this key to the pool that created it. After this the caller must stop using
            // the key, because a later get may refill it with other values.
            pool.offer(this);
        }

        @Override
        public String toString() {
            return createKey(width, height, config);
        }
    }

    /* === 描 述 : 匹 配 Key , 缓 存 尺 寸 池 === */
    @VisibleForTesting
    public static class KeyPool extends BaseKeyPool<Key> {
        public Key get(int width, int height, Bitmap.Config config) {
            Key result = get();
            // The key may be a recycled one, so init overwrites all three fields before use.
            result.init(width, height, config);
            return result;
        }

        @Override
        public Key create() {
            // Each new key holds a reference to this pool, so onComplete returns it here.
            return new Key(this);
        }
    }

    @Override
    public String describeBitmap(Bitmap bitmap) {
        return getBitmapKey(bitmap);
    }

    @Override
    public String describeSize(int width, int height, Bitmap.Config config) {
        return createKey(width, height, config);
    }

    @Override
    public int getBitmapSize(Bitmap bitmap) {
        // The byte count comes from BitmapUtil rather than from the width, height or config stored
        // in a Key.
        return BitmapUtil.getBitmapByteSize(bitmap);
    }
}
