/*
 * Turns display rotation constants into degrees, combines them with the camera sensor's
 * orientation to get preview and display angles, and picks a preview size from a supported list.
 * getOptimalPreviewSize sorts the caller's list in place, widest first. It then takes the size
 * whose aspect ratio is within 0.1 of the target and whose height is nearest. Only when no size
 * fits that ratio does it fall back to the nearest height, breaking ties by the nearest width.
 */
package app.liveness.camera;

import android.hardware.Camera;
import android.view.Surface;

import com.belnenix.lib.util.AWLogger;

import java.util.Collections;
import java.util.List;

public class CameraUtils {

    public static boolean isUprightRotation(int rotation) {
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
    }

    public static int getPreviewRotation(Camera.CameraInfo info, int degree) {
        // Front cameras add the rotation and back cameras subtract it. Adding 360 keeps the value
        // non-negative before the modulo: a back camera at 90 with degree 270 gives
        // (90-270+360)%360 = 180.
        return ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) ? (info.orientation + degree) : (info.orientation - degree + 360)) % 360;
    }

    public static int getDisplayOrientation(Camera.CameraInfo info, int degree) {
        // For the front camera, the angle is subtracted from 360 to undo the mirroring, and the
        // outer modulo turns 360 back into 0. Orientation 270 with degree 0 gives 90, while
        // orientation 270 with degree 90 gives 0. The back camera uses the same formula as the
        // preview rotation.
        return (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) ? ((360 - (info.orientation + degree) % 360) % 360) : ((info.orientation - degree + 360) % 360);
    }


    public static int toDegrees(int deviceRotation) {
        int degree = 0;
        switch (deviceRotation) {
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
            // Any value other than the three listed rotations is treated as ROTATION_0.
            default:
                degree = 0;
        }
        return degree;
    }

    /**
     * Returns null only for an empty list; a null list would fail at the first loop.
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int targetWidth, int targetHeight) {
        CameraSizeComparator comparator = new CameraSizeComparator();
        final double ASPECT_TOLERANCE = 0.1;
        AWLogger.d(" getOptimalPreviewSize() ");
        for (Camera.Size cameraSize : sizes) {
            AWLogger.d("cameraSize:" + cameraSize.width + ",height:" + cameraSize.height);
        }
        double ratio = (double) targetWidth / (double) targetHeight;

        // The caller's list is reordered, widest first, so with strict less-than comparisons
        // below, a tie on height keeps the wider size.
        Collections.sort(sizes, comparator);
        for (Camera.Size cameraSize : sizes) {
            AWLogger.d("cameraSize -- :" + cameraSize.width + ",height:" + cameraSize.height);
        }
        Camera.Size result = null;
        double minHDif = Double.MAX_VALUE;
        for (Camera.Size cameraSize : sizes) {
            double cRatio = (double) cameraSize.width / (double) cameraSize.height;
            double rDif = Math.abs(cRatio - ratio);
            // For a 1280x720 target the ratio is about 1.778, so 640x480 (1.333) is skipped, and
            // 1920x1080 and 1280x720 both pass; 1280x720 wins with a height difference of 0.
            if (rDif > ASPECT_TOLERANCE) continue;
            //宽高比在容差内，选择高度最接近的size
            if (Math.abs(cameraSize.height - targetHeight) < minHDif) {
                result = cameraSize;
                minHDif = Math.abs(cameraSize.height - targetHeight);
            }
        }
        if (null != result) {
            return result;
        }

        double minRDiff = Double.MAX_VALUE;
        double minWDiff = Double.MAX_VALUE;
        //未找到合适宽高比数据尺寸，返回宽高差最小的
        for (Camera.Size cameraSize : sizes) {
            // A nearer height replaces the result and resets the width difference that is used to
            // break ties.
            if (Math.abs(cameraSize.height - targetHeight) < minRDiff) {
                result = cameraSize;
                minRDiff = Math.abs(cameraSize.height - targetHeight);
                minWDiff = Math.abs(cameraSize.width - targetWidth);
                continue;
            }
            // Equal height distance: the size with the nearer width wins.
            if (Math.abs(cameraSize.height - targetHeight) == minRDiff && Math.abs(cameraSize.width - targetWidth) < minWDiff) {
                result = cameraSize;
                minWDiff = Math.abs(cameraSize.width - targetWidth);
                continue;
            }
        }
        return result;
    }
}
