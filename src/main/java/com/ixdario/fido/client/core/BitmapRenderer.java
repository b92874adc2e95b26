package com.ixdario.fido.client.core;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface BitmapRenderer {
  /**
   * May return null, so callers must handle a layer with no bitmap.
   */
  @Nullable Bitmap renderBitmap(ImageLayer layer);
}
