/*
 * Wraps Android's GestureDetector and a ScaleDetector behind one touch entry point, turning the
 * caller's GestureListener into scroll begin, scroll end and up notifications. The constructor
 * wraps the listener in DelegatingGestureListener and registers that wrapper as the gesture,
 * double-tap and scale listener, so every callback passes through its scroll tracking.
 * onTouchEvent feeds each event to the scale detector first, and to the gesture detector only when
 * no scale is in progress. The wrapper's scaling and scrollStarted flags, reset on each down
 * event, decide when onScrollBegin and onScrollEnd fire.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class BaseOptionsView {
    public final ScaleDetector scaleDetector;
    public final GestureDetector gestureDetector;
    public final GestureListener listener;
    /**
     * Read only by onScroll through isEnabledFor; it does not stop onTouchEvent from feeding the
     * detectors.
     */
    public boolean enabled = true;

    public BaseOptionsView(Context context, GestureListener listener){
        this.listener = new DelegatingGestureListener(listener);
        this.gestureDetector = new GestureDetector(context,this.listener);
        this.gestureDetector.setOnDoubleTapListener(this.listener);
        this.scaleDetector = new ScaleDetector(context,this.listener);
        this.scaleDetector.setQuickScaleEnabled(false);
    }

    public boolean onTouchEvent(MotionEvent event){
        // Up, cancel and outside all count as the end of a gesture, so a scroll that is still open
        // is closed through the wrapper's onUp before either detector sees the event.
        if(event.getAction() == MotionEvent.ACTION_UP
        || event.getAction() == MotionEvent.ACTION_CANCEL
        || event.getAction() == MotionEvent.ACTION_OUTSIDE){
            this.listener.onUp(event);
        }

        boolean scaled = this.scaleDetector.onTouchEvent(event);
        boolean scaledInProgress = this.scaleDetector.isInProgress();
        // When no scale is in progress both detectors run, and the non-short-circuit | makes the
        // gesture detector see the event even if the scale detector already consumed it. During a
        // scale the gesture detector is skipped, so taps and scrolls are not reported mid-pinch.
        // Example: scaled false and gesture true gives true.
        return !scaledInProgress ? scaled | this.gestureDetector.onTouchEvent(event) : scaled;
    }

    public boolean isLongpressEnabled(){
        return this.gestureDetector.isLongpressEnabled();
    }

    public boolean isEnabled(){
        return this.enabled;
    }

    public void setLongpressEnabled(boolean enabled){
        this.gestureDetector.setIsLongpressEnabled(enabled);
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public void setSpanSlop(int slop){
        this.scaleDetector.setSpanSlop(slop);
    }

    public void setMinSpanSlop(int slop){
        this.scaleDetector.setMinSpan(slop);
    }

    /**
     * Delegates every event to the wrapped listener and makes sure that a started scroll
     * is ended with onScrollEnd when the pointer goes up or when scaling begins.
     */
    public class DelegatingGestureListener implements GestureListener{
        public GestureListener delegate;
        /**
         * Copy of the latest scroll end event, used as the event for onScrollEnd when a scale
         * interrupts the scroll; set to null when onUp closes a scroll.
         */
        public MotionEvent lastEvent;
        /**
         * Set when a scale begins and cleared only by onDown, so it stays true for the rest of
         * that gesture.
         */
        public boolean scaling = false;
        public boolean scrollStarted = false;

        public DelegatingGestureListener(GestureListener delegate){
            this.delegate = delegate;
        }

        @Override
        public void onUp(MotionEvent event) {
            this.delegate.onUp(event);
            // Closes an open scroll after the delegate has seen the up event, passing the up event
            // itself as the end event.
            if(this.scrollStarted){
                this.scrollStarted = false;
                this.lastEvent = null;
                this.onScrollEnd(event);
            }
        }

        @Override
        public boolean onScaleBegin(ScaleDetector detector) {
            this.scaling = true;
            // A scroll that is open when scaling starts is ended with the last scroll event before
            // the delegate hears of the scale.
            if(this.scrollStarted){
                this.scrollStarted = false;
                this.onScrollEnd(this.lastEvent);
            }
            return this.delegate.onScaleBegin(detector);
        }

        @Override
        public boolean onDown(MotionEvent event) {
            this.scaling = false;
            // A new gesture drops the scroll flag without calling onScrollEnd.
            this.scrollStarted = false;
            return this.delegate.onDown(event);
        }

        @Override
        public boolean onScroll(MotionEvent startEvt, MotionEvent endEvt, float dx, float dy) {
            // Scrolls are dropped only when the view is disabled and a scale has begun in this
            // gesture; a disabled view still scrolls before any scale starts.
            if (!BaseOptionsView.isEnabledFor(BaseOptionsView.this) && this.scaling) {
                // When disabled during scaling, the scroll is neither handled nor delegated
                this.scrollStarted = false;
                return false;
            }

            if (!this.scrollStarted) {
                this.scrollStarted = true;
                this.onScrollBegin(startEvt);
            }

            // MotionEvent.obtain makes a copy, so the stored event stays valid after the framework
            // recycles endEvt.
            this.lastEvent = MotionEvent.obtain(endEvt);
            return this.delegate.onScroll(startEvt, endEvt, dx, dy);
        }

        @Override
        public void onScaleEnd(ScaleDetector detector) {
            this.delegate.onScaleEnd(detector);
        }

        // Boilerplate delegating code goes here
        @Override
        public void onScrollBegin(MotionEvent event) {
            this.delegate.onScrollBegin(event);
        }

        @Override
        public boolean onScale(ScaleDetector detector) {
            return this.delegate.onScale(detector);
        }

        @Override
        public void onScrollEnd(MotionEvent event) {
            this.delegate.onScrollEnd(event);
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            return this.delegate.onDoubleTap(event);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            return this.delegate.onDoubleTapEvent(event);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            return this.delegate.onFling(e1, e2, dx, dy);
        }

        @Override
        public void onLongPress(MotionEvent event) {
            this.delegate.onLongPress(event);
        }

        @Override
        public void onShowPress(MotionEvent event) {
            this.delegate.onShowPress(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return this.delegate.onSingleTapConfirmed(event);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return this.delegate.onSingleTapUp(event);
        }
    }

    public static boolean isEnabledFor(BaseOptionsView view){
        return view.enabled;
    }

    public interface GestureListener extends GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, ScaleDetector.ScaleListener{
        void onUp(MotionEvent event);

        void onScrollBegin(MotionEvent event);

        void onScrollEnd(MotionEvent event);
    }

    /**
     * Every method is a no-op or returns false, so subclasses override only the callbacks they
     * need.
     */
    public abstract static class SimpleGestureListener implements BaseOptionsView.GestureListener {
        public SimpleGestureListener() {
        }

        public void onScaleEnd(ScaleDetector detector) {
        }

        public boolean onScale(ScaleDetector detector) {
            return false;
        }

        public boolean onScaleBegin(ScaleDetector detector) {
            return false;
        }

        public boolean onDown(MotionEvent event) {
            return false;
        }

        public boolean onDoubleTap(MotionEvent event) {
            return false;
        }

        public boolean onDoubleTapEvent(MotionEvent event) {
            return false;
        }

        public boolean onSingleTapConfirmed(MotionEvent event) {
            return false;
        }

        public boolean onSingleTapUp(MotionEvent event) {
            return false;
        }

        public boolean onScroll(MotionEvent firstEvent, MotionEvent secondEvent, float dx, float dy) {
            return false;
        }

        public boolean onFling(MotionEvent firstEvent, MotionEvent secondEvent, float velocityX, float velocityY) {
            return false;
        }

        public void onUp(MotionEvent event) {
        }

        public void onLongPress(MotionEvent event) {
        }

        public void onShowPress(MotionEvent event) {
        }

        public void onScrollBegin(MotionEvent event) {
        }

        public void onScrollEnd(MotionEvent event) {
        }
    }
}
