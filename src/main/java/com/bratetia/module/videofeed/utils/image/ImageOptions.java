/*
 * Holds the display settings for one image load: placeholder and error images, crop and fade
 * flags, cache skipping, grayscale, aspect ratio and target size. Builder creates one ImageOptions
 * in its constructor, each setter writes straight into that instance, and build() hands back the
 * same object rather than a copy. The fields are public and mutable, so code can read them
 * directly or through the getters.
 */
package com.bratetia.module.videofeed.utils.image;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

public class ImageOptions {

    @DrawableRes
    public int placeholderResId = -1;
    @DrawableRes
    public int errorResId = -1;
    public boolean crossFade = false;
    public boolean centerCrop = false;
    /**
     * Defaults to 1f, and setAspectRatio stores any float unchecked, including zero or negative
     * values.
     */
    public float aspectRatio = 1f;
    public boolean circleCrop = false;
    public boolean skipMemoryCache = false;
    public boolean animate = false;
    public boolean roundCorners = false;
    /**
     * Starts as (0, 0). setTargetSize writes into this same Point instead of replacing it, so
     * getTargetSize returns the live object.
     */
    public Point targetSize = new Point();

    public Drawable placeholderDrawable;
    public boolean grayscale = false;

    public ImageOptions() {
    }

    public int getErrorResId() {
        return errorResId;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public Point getTargetSize() {
        return targetSize;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public boolean isRoundCorners() {
        return roundCorners;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isGrayscale() {
        return grayscale;
    }

    public boolean isAnimate() {
        return animate;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public static final class Builder {

        /**
         * Created once per builder and shared by every setter call and by build().
         */
        public final ImageOptions options;

        public Builder() {
            options = new ImageOptions();
        }

        /**
         * Mutates the existing Point in place. For example, setTargetSize(300, 200) leaves x = 300
         * and y = 200.
         */
        public Builder setTargetSize(int width, int height) {
            options.targetSize.x = width;
            options.targetSize.y = height;
            return this;
        }

        /**
         * The enable methods only ever set their flag to true, so the builder cannot switch a flag
         * back off.
         */
        public Builder enableCrossFade() {
            options.crossFade = true;
            return this;
        }

        /**
         * Returns the builder's own instance, so calling a setter after build() also changes
         * options that were already handed out.
         */
        public ImageOptions build() {
            return options;
        }

        public Builder enableCircleCrop() {
            options.circleCrop = true;
            return this;
        }

        public Builder enableRoundCorners() {
            options.roundCorners = true;
            return this;
        }

        public Builder enableCenterCrop() {
            options.centerCrop = true;
            return this;
        }

        public Builder setErrorResId(@DrawableRes int errorResId) {
            options.errorResId = errorResId;
            return this;
        }

        public Builder setPlaceholderResId(@DrawableRes int placeholderResId) {
            options.placeholderResId = placeholderResId;
            return this;
        }

        public Builder setPlaceholderDrawable(Drawable placeholderDrawable) {
            options.placeholderDrawable = placeholderDrawable;
            return this;
        }

        public Builder enableGrayscale() {
            options.grayscale = true;
            return this;
        }

        public Builder enableAnimate() {
            options.animate = true;
            return this;
        }

        public Builder enableSkipMemoryCache() {
            options.skipMemoryCache = true;
            return this;
        }

        public Builder setAspectRatio(float aspectRatio) {
            options.aspectRatio = aspectRatio;
            return this;
        }
    }
}
