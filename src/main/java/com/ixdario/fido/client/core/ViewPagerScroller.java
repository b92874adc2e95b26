/*
 * Scroller that runs every scroll for its own duration field, 1000 ms by default. When attached,
 * it replaces a ViewPager's private mScroller through reflection so that page changes use that
 * duration.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {

    public int duration = 1000; // 滑动时长

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void attachToViewPager(ViewPager viewPager) {
        try {
            // If the field lookup or assignment fails, the exception is only printed and the pager
            // keeps its own scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // 调用父类方法，并设置duration
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * The duration argument is ignored, so callers asking for a specific length still get
     * this.duration.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // 调用父类方法，并设置duration
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    /**
     * 设置滑动时间
     * @param duration
     */
    public void setDuration(int duration){
        // Milliseconds; takes effect from the next startScroll call.
        this.duration = duration;
    }

}
