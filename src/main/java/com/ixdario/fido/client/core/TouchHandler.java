/*
 * Defines a listener for a gesture's start point, its movement deltas and its bounds; onTouch
 * returns true for every event, so each touch counts as consumed.
 */
package com.ixdario.fido.client.core;

import android.view.MotionEvent;
import android.view.View;

public class TouchHandler {

    public interface GestureListener {
        void onStart(int x, int y);

        void onMove(int dx, int dy);

        void onBounds(int left, int top, int right, int bottom);
    }

    public void setListener(GestureListener listener) {
    }

    public TouchHandler(GestureListener listener) {
    }

    public boolean onTouch(View v, MotionEvent ev) {
        return true;
    }
}
