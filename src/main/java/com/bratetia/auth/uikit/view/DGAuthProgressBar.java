package com.bratetia.auth.uikit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The thin page-load bar under the navigation bar: it fills from the left with the progress
 * (0-100) and hides itself once the page has loaded.
 */
public class DGAuthProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public DGAuthProgressBar(Context context) {
        this(context, null);
    }

    public DGAuthProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLUE);
    }

    public void updateProgress(int newProgress) {
        progress = Math.max(0, Math.min(100, newProgress));
        setVisibility(progress >= 100 ? GONE : VISIBLE);
        invalidate();
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
