/*
 * Declares a styler that applies settings to a Paint for a target and copies itself.
 */
package com.ixdario.fido.client.core;

import android.graphics.Paint;

public interface PaintStyler {
    void config(StyleTarget target, Paint paint);

    PaintStyler copy();
}
