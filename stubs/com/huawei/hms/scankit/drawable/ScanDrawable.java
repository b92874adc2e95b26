// Stand-in for the HMS Scan Kit (not served): the scan-frame drawable, a line sweeping down the frame while running.
package com.huawei.hms.scankit.drawable;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class ScanDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator f = ValueAnimator.ofFloat(0f, 1f);
    private float fraction;

    public ScanDrawable(Resources resources) {
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        paint.setStrokeWidth(4 * resources.getDisplayMetrics().density);
        f.setDuration(3000);
        f.setRepeatCount(ValueAnimator.INFINITE);
        f.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidateSelf();
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float y = b.top + b.height() * fraction;
        canvas.drawLine(b.left, y, b.right, y, paint);
    }

    @Override public void start() { if (!f.isStarted()) f.start(); }
    @Override public void stop() { f.cancel(); }
    @Override public boolean isRunning() { return f.isRunning(); }
    @Override public void setAlpha(int alpha) { paint.setAlpha(alpha); }
    @Override public void setColorFilter(ColorFilter colorFilter) { paint.setColorFilter(colorFilter); }
    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
