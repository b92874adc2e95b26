/*
 * A ViewPager with overscroll glow turned off whose swipe paging can be switched off: when
 * enableScroll is false it neither intercepts nor handles touch events. An
 * IllegalArgumentException thrown by the parent's touch handling is treated as an unhandled event.
 */
package com.bratetia.library.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class DGScrollViewPager extends ViewPager {
    private boolean enableScroll = true;

    public DGScrollViewPager(@NonNull Context context) {
        super(context);
        init();
    }

    public DGScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
    }


    public boolean isEnableScroll() {
        return enableScroll;
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //禁止滑动时不拦截事件
        if (enableScroll) {
            try {
                // An IllegalArgumentException here is swallowed and reported as not intercepted,
                // instead of propagating.
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.getMessage();
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (enableScroll) {
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.getMessage();
                return false;
            }
        }
        // Programmatic page changes through setCurrentItem are unaffected by this flag.
        return false;
    }
}
