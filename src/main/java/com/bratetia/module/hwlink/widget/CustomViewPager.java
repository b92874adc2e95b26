/*
 * Wraps ViewPager so that touch input can be switched off entirely and some swipes can be refused.
 * dispatchTouchEvent drops events before the pager sees them, based on an on/off flag, an optional
 * listener that vetoes leftward moves, and a check for the last page.
 */
package com.bratetia.module.hwlink.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 自定义ViewPager控件
 * 主要功能在于控制是否可滑动
 */
public class CustomViewPager extends ViewPager {
    private float beforeX;
    private float startX;
    private CanRightScrollListener canRightScrollListener;
    /**
     * Starts false, so every gesture is rejected at its first event until setCanScroll(true) is
     * called.
     */
    private boolean isCanScroll;

    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCanScroll() {
        return isCanScroll;
    }

    public void setCanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for the down event tells the framework this view did not take
                // the gesture, so later events of that gesture are not sent here.
                if (!isCanScroll) {
                    return false;
                }
                startX = (int) ev.getX();
                beforeX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The listener gets the distance moved since beforeX. When it reports true, a
                // negative distance, meaning the finger is moving left, is dropped, and a positive
                // one moves beforeX forward.
                if (null != canRightScrollListener && canRightScrollListener.noRightScroll(ev.getX() - beforeX)) {
                    if (ev.getX() - beforeX < 0) {
                        return false;
                    }
                    beforeX = ev.getX();
                }
                // A finger left of its start on the adapter's last page drops the move. For
                // example, with startX 300 and x 250 the difference is 50, which is greater than
                // 0, so the pager cannot drag past its final item.
                if (startX - ev.getX() > 0){
                    if (getAdapter() != null && getCurrentItem() == (getAdapter().getCount() - 1)) {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setCanRightScrollListener(CanRightScrollListener canRightScrollListener) {
        this.canRightScrollListener = canRightScrollListener;
    }

    public interface CanRightScrollListener {
        boolean noRightScroll(float changeX);
    }
}
