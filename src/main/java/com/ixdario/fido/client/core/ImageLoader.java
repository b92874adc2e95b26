/*
 * Declares a single call that loads an image into the given ImageView.
 */
package com.ixdario.fido.client.core;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView display);
}
