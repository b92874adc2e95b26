package com.ixdario.fido.client.core;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 拖动悬浮小窗，位置限制在父容器内
 */
public class FloatDragTouchListener implements View.OnTouchListener {
    private float downX;
    private float downY;
    private float startRawX;
    private float startRawY;
    private boolean dragged;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX() - view.getTranslationX();
                downY = event.getRawY() - view.getTranslationY();
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (Math.abs(event.getRawX() - startRawX) > slop || Math.abs(event.getRawY() - startRawY) > slop) {
                    dragged = true;
                }
                View parent = (View) view.getParent();
                float x = event.getRawX() - downX;
                float y = event.getRawY() - downY;
                if (parent != null) {
                    x = Math.max(-view.getLeft(), Math.min(parent.getWidth() - view.getRight(), x));
                    y = Math.max(-view.getTop(), Math.min(parent.getHeight() - view.getBottom(), y));
                }
                view.setTranslationX(x);
                view.setTranslationY(y);
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    view.performClick();
                }
                return true;
            default:
                return false;
        }
    }
}
