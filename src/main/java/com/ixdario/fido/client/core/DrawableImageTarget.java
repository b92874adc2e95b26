/*
 * Shows a Drawable load result in an ImageView through Glide's thumbnail target, handing the
 * loaded Drawable back unchanged with no conversion step.
 */
package com.ixdario.fido.client.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ThumbnailImageViewTarget;

/**
 * An image view target whose resource is already a {@link Drawable}.
 */
public class DrawableImageTarget extends ThumbnailImageViewTarget<Drawable> {
  public DrawableImageTarget(ImageView view) {
    super(view);
  }

  /**
   * Passes waitForLayout straight through to the Glide superclass constructor.
   */
  @Deprecated
  public DrawableImageTarget(ImageView view, boolean waitForLayout) {
    super(view, waitForLayout);
  }

  @Override
  public Drawable getDrawable(Drawable resource) {
    return resource;
  }
}
