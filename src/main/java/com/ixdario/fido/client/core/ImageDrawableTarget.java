/*
 * Glide ImageViewTarget that shows a loaded Drawable by setting it straight on the ImageView. A
 * null resource clears the image.
 */
package com.ixdario.fido.client.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;

public class ImageDrawableTarget extends ImageViewTarget<Drawable> {
    public ImageDrawableTarget(ImageView view) {
        super(view);
    }

    /**
     * Passes waitForLayout on to Glide's own deprecated constructor.
     */
    @Deprecated
    public ImageDrawableTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    @Override
    public void setResource(@Nullable Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
