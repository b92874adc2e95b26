/*
 * Callback interface that receives a RectF whenever the bounds change.
 */
package com.ixdario.fido.client.core;

import android.graphics.RectF;

/**
 * 暴露外部边界
 */
public interface BoundsListener {

    void onBoundsChanged(RectF bounds);
}
