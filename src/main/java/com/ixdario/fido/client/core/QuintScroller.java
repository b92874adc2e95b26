/*
 * A Scroller that eases out with a quintic curve by default, with a switch that makes every scroll
 * finish with zero duration.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class QuintScroller extends Scroller {
    public static final Interpolator QUINT_OUT = input -> {
        return easeOutQuint(input);
    };


    public boolean instantScroll;

    public QuintScroller(Context context) {
        this(context, QUINT_OUT);
    }

    public QuintScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Computes (t - 1)^5 + 1, so 0 maps to 0 and 1 maps to 1. At 0.5 the value is 1 - 0.03125 =
     * 0.96875, so most of the motion happens early.
     */
    public static float easeOutQuint(float t) {
        t -= 1;
        return t * t * t * t * t + 1;
    }

    public void setInstantScroll(boolean instantScroll) {
        this.instantScroll = instantScroll;
    }


    // When instant scrolling is on, the scroll completes with zero duration.
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The flag is read only when a scroll starts, so changing it does not affect a scroll
        // already running.
        if (instantScroll) {
            super.startScroll(startX, startY, dx, dy, 0);
        } else {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
