package com.ixdario.fido.client.core;

import android.view.View;

/**
 * Interface for adjusting View offsets.
 */
public interface ViewOffsetAdjuster {
    /**
     * Adjusts the offset of a View.
     *
     * @param view The View to adjust
     * @param deltaX The horizontal offset adjustment
     * @param deltaY The vertical offset adjustment
     */
    void adjustView(View view, float deltaX, float deltaY);
}
