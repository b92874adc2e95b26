/*
 * Gives Glide a disk LRU cache factory whose directory is chosen when Glide asks for it. The
 * internal cache directory, or a subfolder with the given name, is used if it already exists;
 * otherwise a writable external cache directory is used. The shorter constructors fill in Glide's
 * default folder name and size.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public final class ImageDiskCacheFactory extends DiskLruCacheFactory {
  public ImageDiskCacheFactory(Context context) {
    this(context, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
  }

  public ImageDiskCacheFactory(final Context context, final String diskCacheName, long diskCacheSize) {
    super(new DiskLruCacheFactory.CacheDirectoryGetter() {
      @Override
      public File getCacheDirectory() {
        // The internal path wins only if it already exists on disk. A path that has not been
        // created yet falls through to the external check.
        File cacheDir = getInternalCacheDir();

        if (cacheDir != null && cacheDir.exists()) {
          return cacheDir;
        }

        File externalCacheDir = context.getExternalCacheDir();

        if (externalCacheDir != null && externalCacheDir.canWrite()) {
          if (diskCacheName != null) {
            return new File(externalCacheDir, diskCacheName);
          } else {
            return externalCacheDir;
          }
        }

        // Reached when neither location qualifies, so the result may be an internal path that does
        // not exist yet, or null if the context gave no cache directory.
        return cacheDir;
      }

      @Nullable
      public final File getInternalCacheDir() {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) return null;

        if (diskCacheName != null) {
          return new File(cacheDir, diskCacheName);
        } else {
          return cacheDir;
        }
      }


    }, diskCacheSize);
  }

  public ImageDiskCacheFactory(Context context, long diskCacheSize) {
    this(context, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR, diskCacheSize);
  }
}
