package com.bratetia.auth.uikit.image;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

/**
 * What one image load asks of the loader. Unset values keep the loader's defaults: no placeholder
 * or error image (-1), no thumbnail (1.0f), no size override ((0, 0)), no scale type or corners.
 */
public class ImageLoaderOptions {

    private final boolean asBitmap;
    private final boolean downloadOnly;

    private ImageLoaderOptions(Builder builder) {
        this.asBitmap = builder.asBitmap;
        this.downloadOnly = builder.downloadOnly;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public boolean isDownloadOnly() {
        return downloadOnly;
    }

    public boolean isCrossFade() {
        return false;
    }

    public boolean isSkipMemoryCache() {
        return false;
    }

    public boolean isSkipDiskCacheCache() {
        return false;
    }

    public Drawable getHolderDrawable() {
        return null;
    }

    public int getHolderDrawableId() {
        return -1;
    }

    public int getErrorDrawableId() {
        return -1;
    }

    public boolean isCenterCrop() {
        return false;
    }

    public boolean isCenterInside() {
        return false;
    }

    public boolean isFitCenter() {
        return false;
    }

    public boolean isFitXy() {
        return false;
    }

    public boolean isCircle() {
        return false;
    }

    public float getThumbnail() {
        return 1.0f;
    }

    public boolean isRoundCornerEnabled() {
        return false;
    }

    public float getLeftTopRadius() {
        return 0;
    }

    public float getRightTopRadius() {
        return 0;
    }

    public float getRightBottomRadius() {
        return 0;
    }

    public float getLeftBottomRadius() {
        return 0;
    }

    public Point getOverridePoint() {
        return new Point(0, 0);
    }

    public static class Builder {
        private boolean asBitmap;
        private boolean downloadOnly;

        /** Loads the image as a Bitmap rather than a Drawable. */
        public Builder asBitmap() {
            this.asBitmap = true;
            return this;
        }

        /** Only fetches the image; none of the display options apply. */
        public Builder downloadOnly() {
            this.downloadOnly = true;
            return this;
        }

        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }
}
