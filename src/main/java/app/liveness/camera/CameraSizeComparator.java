/*
 * Orders camera sizes widest first; sizes with equal width compare as equal whatever their height,
 * so a stable sort keeps their order.
 */
package app.liveness.camera;

import android.hardware.Camera;

import java.util.Comparator;

public class CameraSizeComparator implements Comparator<Camera.Size> {
    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        if(lhs.width == rhs.width){
            return 0;
        }
        else if(lhs.width < rhs.width){
            return 1;
        }
        else{
            return -1;
        }
    }
}
