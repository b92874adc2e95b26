/*
 * Supplies a Bitmap for a Lottie image layer, or null.
 */
package com.ixdario.fido.client.core;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.layer.ImageLayer;

public interface BitmapRenderer {
  @Nullable Bitmap renderBitmap(ImageLayer layer);
}
