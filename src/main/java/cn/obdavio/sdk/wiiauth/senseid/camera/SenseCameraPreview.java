/*
 * Shows a camera preview in one SurfaceView child, scaled to keep the preview's aspect ratio while
 * covering the whole view, with the overflow split evenly past opposite edges. A start needs two
 * flags: startPending, set by the caller, and surfaceReady, set by the surface callback.
 * tryStartPreview checks both and is called from surfaceCreated and from each layout pass with a
 * known preview size, so whichever comes second starts the camera. Start failures are reported
 * through the optional StartListener.
 */
package cn.obdavio.sdk.wiiauth.senseid.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.IOException;

import liveness.sdk.internal.camera.preview.core.PreviewCamera;

public class SenseCameraPreview extends ViewGroup {

  public final Context context;
  public final SurfaceView surfaceView;
  /**
   * Set by the caller to request a start; tryStartPreview clears it once camera.start returns, so
   * one request gives one start.
   */
  public boolean startPending;
  /**
   * True between surfaceCreated and surfaceDestroyed; the holder is handed to the camera only
   * while this is true.
   */
  public boolean surfaceReady;
  public StartListener startListener;
  /**
   * Must be set before startPending is raised, since tryStartPreview calls camera.start without a
   * null check.
   */
  public PreviewCamera camera;
  public Rect previewRect = null;
  /**
   * Pixels by which the surface extends past the left and top edges; null until the first layout
   * with a known preview size.
   */
  public Size offsetSize;

  public SenseCameraPreview(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.context = context;
    startPending = false;
    surfaceReady = false;
    surfaceView = new SurfaceView(context);
    surfaceView.getHolder().addCallback(new SurfaceCallback());
    addView(surfaceView);
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Without a preview size nothing is laid out here and no start is tried from layout.
    if (camera != null && camera.previewSize != null) {
      Size finalSize = camera.previewSize;
      int finalWidth = finalSize.getWidth();
      int finalHeight = finalSize.getHeight();

      int rotation = context.getResources().getConfiguration().orientation;

      // swap preview width and height in portrait
      if (rotation == Configuration.ORIENTATION_PORTRAIT) {
        int tempSize = finalWidth;
        finalWidth = finalHeight;
        finalHeight = tempSize;
      }

      int width = right - left;
      int height = bottom - top;
      float ratio = finalWidth / (float) finalHeight;
      float viewRatio = width / (float) height;
      // Example: preview 640x480 in portrait becomes 480x640, ratio 0.75; a 1080x1920 view has
      // ratio 0.5625, which is not larger, so width becomes 1920 * 0.75 = 1440 and the height
      // stays 1920.
      if (Float.compare(viewRatio, ratio) <= 0) {
        width = (int) (height * ratio);
      } else {
        height = (int) (width / ratio);
      }

      // Only one side is enlarged, so each offset is zero or positive and equals half the
      // overflow; in the example offset_x is (1440 - 1080) / 2 = 180.
      int offset_x = (width-(right - left))/2;
      int offset_y = (height-(bottom - top))/2;

      offsetSize = new Size(offset_x,offset_y);
      for (int j = 0; j < getChildCount(); ++j) {
        final View child = getChildAt(j);
        // Children span -180..1260 in the example, centering the scaled surface so equal parts
        // fall outside each side.
        child.layout(0-offset_x, 0-offset_y, width-offset_x, height-offset_y);
      }

      // Each qualifying layout pass retries a pending start; checked failures are printed and
      // reported, not thrown out of layout.
      try {
        tryStartPreview();
      } catch (SecurityException ex) {
        ex.printStackTrace();
        if (startListener != null) {
          startListener.onStartFailed();
        }
      } catch (IOException ioe) {
        ioe.printStackTrace();
        if (startListener != null) {
          startListener.onStartFailed();
        }
      }
    }
  }

  public Size getOffsetSize(){
    return offsetSize;
  }

  public void setStartListener(StartListener listener) {
    startListener = listener;
  }

  public final void tryStartPreview() throws SecurityException, IOException {
    // Both the request and a live surface are needed; with either missing the call returns without
    // doing anything.
    if (startPending && surfaceReady) {
      camera.start(surfaceView.getHolder());
      // The next layout pass can size the surface from the preview size; startPending is already
      // false by then, so that pass does not start again.
      requestLayout();
      startPending = false;
    }
  }

  public interface StartListener {

    void onStartFailed();
  }

  public class SurfaceCallback implements SurfaceHolder.Callback {

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
      surfaceReady = true;
      // The surface may appear after layout has already run, so the start is retried here; any
      // exception, not only the checked ones, goes to the listener.
      try {
        tryStartPreview();
      } catch (Exception ex) {
        if (startListener != null) {
          startListener.onStartFailed();
        }
      }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
      // Stops later starts until a new surface is created; a running preview is not stopped here.
      surfaceReady = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      // nothing
    }
  }
}
