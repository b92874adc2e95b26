package com.ixdario.fido.client.core;

/**
 * Receives the drag, scale and fling gestures that MoveGestureDetector recognises.
 */
public interface PathBuilder {
    /**
     * A drag moved the content by the given distance.
     *
     * @param dx The horizontal distance
     * @param dy The vertical distance
     */
    void onDrag(float dx, float dy);

    /**
     * A pinch scaled the content while its focus moved.
     *
     * @param scaleFactor The scale change
     * @param focusX The x-coordinate of the focus
     * @param focusY The y-coordinate of the focus
     * @param dx The horizontal movement of the focus
     * @param dy The vertical movement of the focus
     */
    void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy);

    /**
     * A pinch scaled the content.
     *
     * @param scaleFactor The scale change
     * @param focusX The x-coordinate of the focus
     * @param focusY The y-coordinate of the focus
     */
    void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * A fling started at a point with a velocity.
     *
     * @param startX The x-coordinate where the fling started
     * @param startY The y-coordinate where the fling started
     * @param velocityX The horizontal velocity
     * @param velocityY The vertical velocity
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);
}
