/*
 * Builds a screen-space face rectangle by scaling bounds values.
 */
package app.liveness.camera;

import android.annotation.SuppressLint;
import android.graphics.RectF;

@SuppressLint("ParcelCreator")
public class FaceRect extends RectF {
    //x,y是人脸左上角坐标，w,h是人脸的宽高；
    //均乘以factor换算到屏幕坐标；
    public static FaceRect create(float[] faceBounds, float factor) {
        if (faceBounds == null || faceBounds.length != 4)
            return null;
        // Null, a wrong length or a non-positive width give null; the height is not checked. For
        // example, {10,20,100,120} with factor 2 gives left 20, top 40, right 220, bottom 280.
        if (faceBounds[2] <= 0) {
            return null;
        }
        FaceRect result = new FaceRect();
        result.left = faceBounds[0] * factor;
        result.top = faceBounds[1] * factor;
        result.right = result.left + faceBounds[2] * factor;
        result.bottom = result.top + faceBounds[3] * factor;
        return result;
    }
}
