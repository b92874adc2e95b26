/*
 * Static view helpers, chiefly TouchGestureListener, which turns a view's raw touch stream into
 * press, move and release callbacks. onTouch lazily loads slop and fling limits, feeds each event
 * into a VelocityTracker and dispatches by action. Movement stays idle until it leaves the touch
 * slop, and then one DIRECTION_* value is fixed for the rest of the gesture. On release it reports
 * fling velocities and, if the finger never left the slop, performs a click or long click.
 */
package com.ixdario.fido.client.core;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ViewUtils {

    /**
     * Public but always throws, so the class is usable only through its static members.
     */
    public ViewUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * A null view or listener leaves the view's current touch listener in place.
     */
    public static void setTouchListener(View view, TouchGestureListener listener) {
        if (view == null || listener == null) {
            return;
        }
        view.setOnTouchListener(listener);
    }

    public static abstract class TouchGestureListener implements View.OnTouchListener {

        public static final int TAP_TIMEOUT_MS = 1000;

        public static final int STATE_IDLE = 0;
        public static final int STATE_MOVING = 1;
        public static final int STATE_FINISHED = 2;

        /**
         * Screen coordinates of the press and of the last reported move; -1 in pressRawX marks
         * that no press has been seen.
         */
        public int pressRawX;
        public int pressRawY;
        public int lastRawX;
        public int lastRawY;
        public int direction;
        /**
         * Zero until the first onTouch loads them from ViewConfiguration for the view's context.
         */
        public int touchSlop;
        public int maxFlingVelocity;
        public int minFlingVelocity;
        public int touchState;
        public VelocityTracker velocityTracker;

        public TouchGestureListener() {
            // Begins in the same reset state that is used after each release.
            reset(-1, -1);
        }

        public abstract boolean onPressed(View view, int eventRawX, int eventRawY, MotionEvent event);

        public abstract boolean onMoved(View view, @TouchDirection int direction, int eventRawX, int eventRawY, int offsetX, int offsetY, int offsetRawX, int offsetRawY, MotionEvent event);

        public abstract boolean onReleased(View view, @TouchDirection int direction, int eventRawX, int eventRawY, int offsetRawX, int offsetRawY, int velocityX, int velocityY, MotionEvent event);

        public boolean onDown(View view, MotionEvent event) {
            final int eventRawX = (int) event.getRawX();
            final int eventRawY = (int) event.getRawY();
            reset(eventRawX, eventRawY);
            view.setPressed(true);
            return onPressed(view, eventRawX, eventRawY, event);
        }

        public boolean onMove(View view, MotionEvent event) {
            final int eventRawX = (int) event.getRawX();
            final int eventRawY = (int) event.getRawY();
            // No press was recorded, e.g. the down was missed, so this move becomes the press
            // point.
            if (pressRawX == -1) {
                reset(eventRawX, eventRawY);
                view.setPressed(true);
            }

            // The direction is fixed once the movement first leaves the touch slop.
            if (touchState != STATE_MOVING) {
                // While still idle, lastRaw is not updated, so small steps add up against the
                // press point. Example with slop 8: a move from (100,100) to (105,103) is absorbed
                // and returns true without calling onMoved.
                if (Math.abs(eventRawX - lastRawX) < touchSlop && Math.abs(eventRawY - lastRawY) < touchSlop) {
                    return true;
                }
                touchState = STATE_MOVING;
                // The larger axis wins and a tie goes horizontal: dx -12 with dy 5 gives LEFT; dx
                // 6 with dy -10 gives UP.
                if (Math.abs(eventRawX - lastRawX) >= Math.abs(eventRawY - lastRawY)) {
                    direction = (eventRawX - lastRawX) < 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
                } else {
                    direction = (eventRawY - lastRawY) < 0 ? DIRECTION_UP : DIRECTION_DOWN;
                }
            }

            // offsetX/Y are measured from the previous reported move and offsetRawX/Y from the
            // press. The first call therefore includes the distance covered inside the slop.
            boolean handled = onMoved(view, direction, eventRawX, eventRawY, eventRawX - lastRawX, eventRawY - lastRawY, eventRawX - pressRawX, eventRawY - pressRawY, event);
            lastRawX = eventRawX;
            lastRawY = eventRawY;

            return handled;
        }

        public boolean onUp(View view, MotionEvent event) {
            int eventRawX = (int) event.getRawX();
            int eventRawY = (int) event.getRawY();

            int velocityX = 0;
            int velocityY = 0;
            if (velocityTracker != null) {
                // Units of 1000 ms give pixels per second, clamped to maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                velocityX = (int) velocityTracker.getXVelocity();
                velocityY = (int) velocityTracker.getYVelocity();
                // The tracker is recycled and nulled here, so the next onTouch obtains a fresh
                // one.
                velocityTracker.recycle();
                // Speeds below the minimum fling count as no fling: with a minimum of 50, a
                // velocity of 30 becomes 0.
                if (Math.abs(velocityX) < minFlingVelocity) velocityX = 0;
                if (Math.abs(velocityY) < minFlingVelocity) velocityY = 0;
                velocityTracker = null;
            }
            view.setPressed(false);

            boolean handled = onReleased(view, direction, eventRawX, eventRawY, eventRawX - pressRawX, eventRawY - pressRawY, velocityX, velocityY, event);

            // A release without movement counts as a click, or a long click after the timeout.
            if (event.getAction() == MotionEvent.ACTION_UP && touchState == STATE_IDLE) {
                // ACTION_CANCEL also reaches onUp but fails the ACTION_UP test, so it never
                // clicks. Example: a down at 1000 and an up at 1600 is 600 ms, a click; an up at
                // 2500 is 1500 ms, a long click.
                long duration = event.getEventTime() - event.getDownTime();
                if (duration <= TAP_TIMEOUT_MS) {
                    view.performClick();
                } else {
                    view.performLongClick();
                }
            }
            reset(-1, -1);
            return handled;
        }

        public final void reset(int eventRawX, int eventRawY) {
            pressRawX = eventRawX;
            pressRawY = eventRawY;
            lastRawX = pressRawX;
            lastRawY = pressRawY;
            touchState = STATE_IDLE;
            direction = DIRECTION_NONE;
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (touchSlop == 0) {
                touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            }
            if (maxFlingVelocity == 0) {
                maxFlingVelocity = ViewConfiguration.get(view.getContext()).getScaledMaximumFlingVelocity();
            }
            if (minFlingVelocity == 0) {
                minFlingVelocity = ViewConfiguration.get(view.getContext()).getScaledMinimumFlingVelocity();
            }
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            // The raw getAction value is compared without masking. Any other value, such as a
            // pointer action, returns false and leaves the event unhandled.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return onDown(view, event);
                case MotionEvent.ACTION_MOVE:
                    return onMove(view, event);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    return onUp(view, event);
            }
            return false;
        }
    }

    /**
     * Distinct bit values 1, 2, 4 and 8, with 0 for no direction.
     */
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_UP = 1 << 1;
    public static final int DIRECTION_RIGHT = 1 << 2;
    public static final int DIRECTION_DOWN = 1 << 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TouchDirection {
    }
}
