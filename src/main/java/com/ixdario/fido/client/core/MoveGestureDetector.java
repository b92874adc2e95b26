/*
 * Feeds each touch event first to a platform ScaleGestureDetector and then to its own state
 * machine, which tracks one active pointer. Touch down picks the first pointer and starts a
 * VelocityTracker. A move counts as a drag only once it travels at least the system touch slop;
 * after that, each move reports its delta and advances the last point. Lifting the final finger
 * during a drag computes velocity and reports a fling if either axis reaches the system minimum,
 * and up and cancel both release the tracker. The active pointer index is resolved again after
 * every event.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns touch events into drag, fling and pinch calls on the listener: onDrag, onFling and onScale.
 */
public class MoveGestureDetector {

    public static final int INVALID_POINTER_ID = -1;
    public final float minimumFlingVelocity;
    public final float touchSlop;
    public final ScaleGestureDetector scaleDetector;
    public PathBuilder listener;
    /**
     * Created on down, then recycled and cleared on up or cancel, so it is null between gestures.
     */
    public VelocityTracker velocityTracker;
    /**
     * Position at the down event or the last drag step; drag deltas are measured from it.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Cleared on down, and latches true once a move crosses the touch slop.
     */
    public boolean dragging;
    public int activePointerId = INVALID_POINTER_ID;
    /**
     * Recomputed at the end of processTouchEvent; findPointerIndex gives -1 for an absent id, and
     * the getActive accessors survive that by falling back to the first pointer.
     */
    public int activePointerIndex = 0;

    public MoveGestureDetector(Context context, PathBuilder listener) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {

            // Focus at the previous scale step, seeded in onScaleBegin, so each onScale can report
            // how far the focus moved since the last call.
            public float lastFocusX;
            public float lastFocusY = 0.0f;

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // NaN or infinite factors return false, leaving the step unconsumed; negative
                // finite factors return true but are not passed to the listener.
                if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
                    if (scaleFactor >= 0.0f) {
                        MoveGestureDetector.this.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY(), detector.getFocusX() - this.lastFocusX, detector.getFocusY() - this.lastFocusY);
                        this.lastFocusX = detector.getFocusX();
                        this.lastFocusY = detector.getFocusY();
                        return true;
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                this.lastFocusX = detector.getFocusX();
                this.lastFocusY = detector.getFocusY();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });
    }

    /**
     * If getX with the stored index throws, for example when the index is -1, it falls back to the
     * event's first pointer.
     */
    public final float getActiveX(MotionEvent motionEvent) {
        try {
            return motionEvent.getX(this.activePointerIndex);
        } catch (Exception e) {
            return motionEvent.getX();
        }
    }

    public final float getActiveY(MotionEvent motionEvent) {
        try {
            return motionEvent.getY(this.activePointerIndex);
        } catch (Exception e) {
            return motionEvent.getY();
        }
    }

    public boolean isDragging() {
        return this.dragging;
    }

    public boolean isScaling() {
        return this.scaleDetector.isInProgress();
    }

    /**
     * The scale detector sees every event before the drag logic, so pinches and drags come from
     * the same stream; an IllegalArgumentException from either is swallowed and the event still
     * counts as handled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        try {
            this.scaleDetector.onTouchEvent(event);
            return processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    public final boolean processTouchEvent(MotionEvent event) {
        // Masking strips the pointer index bits, so events from secondary pointers still match
        // ACTION_POINTER_UP.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    if (action != MotionEvent.ACTION_CANCEL) {
                        if (action == MotionEvent.ACTION_POINTER_UP) {
                            int pointerIndex = MotionEventUtils.getActionIndex(event.getAction());
                            if (event.getPointerId(pointerIndex) == this.activePointerId) {
                                // When the active pointer lifts, the other of the first two
                                // pointers takes over and the last point is reset to it, so the
                                // next move reports no jump. Example: with pointers 0 and 1 down,
                                // lifting 0 makes index 1 active.
                                int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                                this.activePointerId = event.getPointerId(newPointerIndex);
                                this.lastTouchX = event.getX(newPointerIndex);
                                this.lastTouchY = event.getY(newPointerIndex);
                            }
                        }
                    } else {
                        // Cancel drops the active pointer and releases the tracker without any
                        // fling.
                        this.activePointerId = INVALID_POINTER_ID;
                        VelocityTracker velocityTracker = this.velocityTracker;
                        if (velocityTracker != null) {
                            velocityTracker.recycle();
                            this.velocityTracker = null;
                        }
                    }
                } else {
                    float x = getActiveX(event);
                    float y = getActiveY(event);
                    float dx = x - this.lastTouchX;
                    float dy = y - this.lastTouchY;
                    if (!this.dragging) {
                        // Until dragging starts, the last point stays at the down position, so the
                        // distance is a straight line from there. With a slop of 8, dx 6 and dy 6
                        // give about 8.49 and start the drag, while dx 5 and dy 5 give about 7.07
                        // and do not.
                        boolean pastSlop = Math.sqrt((dx * dx) + (dy * dy)) >= this.touchSlop;
                        this.dragging = pastSlop;
                    }
                    if (this.dragging) {
                        this.listener.onDrag(dx, dy);
                        this.lastTouchX = x;
                        this.lastTouchY = y;
                        VelocityTracker velocityTracker = this.velocityTracker;
                        if (velocityTracker != null) {
                            velocityTracker.addMovement(event);
                        }
                    }
                }
            } else {
                this.activePointerId = INVALID_POINTER_ID;
                // A fling needs both an active drag and a tracker. Velocities are in pixels per
                // second and are passed negated: x 300 and y -900 with a minimum of 50 pass, since
                // 900 reaches 50, and report -300 and 900.
                if (this.dragging && this.velocityTracker != null) {
                    this.lastTouchX = getActiveX(event);
                    this.lastTouchY = getActiveY(event);
                    this.velocityTracker.addMovement(event);
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = this.velocityTracker.getXVelocity();
                    float yVelocity = this.velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(xVelocity), Math.abs(yVelocity)) >= this.minimumFlingVelocity) {
                        this.listener.onFling(this.lastTouchX, this.lastTouchY, -xVelocity, -yVelocity);
                    }
                }
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    this.velocityTracker = null;
                }
            }
        } else {
            // Down starts a new gesture on pointer 0 with a fresh tracker.
            this.activePointerId = event.getPointerId(0);
            VelocityTracker velocityTracker = VelocityTracker.obtain();
            this.velocityTracker = velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
            }
            this.lastTouchX = getActiveX(event);
            this.lastTouchY = getActiveY(event);
            this.dragging = false;
        }
        // After up or cancel the id is invalid, so the index lookup uses pointer id 0.
        int pointerId = this.activePointerId;
        if (pointerId == INVALID_POINTER_ID) {
            pointerId = 0;
        }
        this.activePointerIndex = event.findPointerIndex(pointerId);
        return true;
    }
}
