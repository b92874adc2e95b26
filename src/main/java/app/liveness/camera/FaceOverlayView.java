/*
 * Draws an orange stroke rectangle around the current face and redraws itself every 100 ms through
 * its own Handler while showRect or loading is set and running is true. The view posts itself as
 * the Runnable. setFaceRect and onDraw both take the lock, so the rect reference is swapped and
 * read under the same monitor.
 */
package app.liveness.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

import com.belnenix.lib.util.AWLogger;

public class FaceOverlayView extends View implements Runnable {

    public final byte[] lock = new byte[0];
    public float strokeWidth = 2.0f;
    public final Paint paint = new Paint();
    public FaceRect faceRect;
    public boolean showRect = false;
    public boolean loading = false;
    public final Handler handler = new Handler();
    public boolean running = true;

    public FaceOverlayView(Context context) {
        super(context);
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 2 dp to pixels; for example, a density of 3 gives a 6 px stroke.
        strokeWidth *= scale;
        // The redraw loop starts as soon as the view is built.
        handler.postDelayed(this, 100);
    }
    public void startAnimation() {
        running = true;
        handler.postDelayed(this, 100);
    }
    public void setFaceRect(FaceRect rect) {
        synchronized (lock) {
            faceRect = rect;
        }
    }
    public void setShowRect(boolean showRect){
        this.showRect = showRect;
    }
    public void stopAnimation() {
        // Forces one last redraw; run stops reposting once running is false.
        running = false;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        synchronized (lock) {
            if (showRect && faceRect != null) {
                AWLogger.v(" onDraw() "+faceRect);
                paint.setColor(0xFFFF7F00);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawRect(faceRect.left, faceRect.top, faceRect.right, faceRect.bottom, paint);
            }
        }
    }

    @Override
    public void run() {
        // If both flags are false when this fires, the loop ends and only startAnimation restarts
        // it.
        if (showRect | loading) {
            if (running) {
                invalidate();
                handler.postDelayed(this, 100);
            }
        }
    }
}
