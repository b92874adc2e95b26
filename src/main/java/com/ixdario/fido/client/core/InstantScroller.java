/*
 * A Scroller with a quintic ease-out default curve that can be switched to finish every scroll at
 * once by using zero duration.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class InstantScroller extends Scroller {

    public static final Interpolator interpolator = input -> interpolate(input);

    public boolean instantScroll;

    public InstantScroller(Context context) {
        this(context, interpolator);
    }

    public InstantScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * 是否为瞬间滑动：instantScroll 为 true 时以 0 时长滚动
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (instantScroll) {
            super.startScroll(startX, startY, dx, dy, 0);
        } else {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    /**
     * Computes (t - 1)^5 + 1, which maps 0 to 0 and 1 to 1 and starts fast; e.g. 0.5 gives 1 -
     * 0.03125 = 0.96875.
     */
    public static float interpolate(float input) {
        float shifted = input - 1.0F;
        return shifted * shifted * shifted * shifted * shifted + 1.0F;
    }

    /**
     * Affects only scrolls started after this call.
     */
    public void setInstantScroll(boolean instantScroll) {
        this.instantScroll = instantScroll;
    }
}
