package com.ixdario.fido.client.core;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 设备转角（0..359）变化时回调
 */
public class OrientationDetector extends OrientationEventListener {
    /**
     * 转角回调
     */
    public interface OnAngleChangedListener {
        void onAngleChanged(int angle);
    }

    private OnAngleChangedListener listener;

    public OrientationDetector(Context context) {
        super(context);
    }

    public void setOnAngleChangedListener(OnAngleChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation != ORIENTATION_UNKNOWN && listener != null) {
            listener.onAngleChanged(orientation);
        }
    }
}
