/*
 * A color filter that paints one color over drawn pixels while keeping their alpha, using
 * Porter-Duff SRC_ATOP.
 */
package com.ixdario.fido.client.core;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.ColorInt;

public class TintColorFilter extends PorterDuffColorFilter {
    public TintColorFilter(@ColorInt int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }
}
