/*
 * Holds the state of a circular on-screen handle: a center, a previous and a last point, a pressed
 * flag, a visible flag, and a Paint that it reuses. draw renders the handle as two rings and a
 * filled disc, all sized from one width value, and picks the fill color from the pressed flag.
 * containsPoint is a squared-distance hit test around the center. moveTo records a new last point
 * and keeps the current center as the previous point.
 */
package com.ixdario.fido.client.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class ControlPoint {
    public float prevX, prevY, lastX, lastY, centerX, centerY;
    public boolean pressed;
    public boolean visible = true;
    public Paint paint;
    public PointF touchPoint;

    public ControlPoint() {
        pressed = false;
        touchPoint = new PointF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Only the six coordinates are copied. The copy gets its own new Paint and touchPoint, and
     * pressed and visible keep their constructor defaults.
     */
    public ControlPoint copy() {
        ControlPoint controlPoint = new ControlPoint();
        controlPoint.prevX = prevX;
        controlPoint.prevY = prevY;
        controlPoint.lastX = lastX;
        controlPoint.lastY = lastY;
        controlPoint.centerX = centerX;
        controlPoint.centerY = centerY;
        return controlPoint;
    }

    /**
     * w sets every size. For w = 32 there is a gray ring with radius 20 and stroke 8, then a white
     * ring with radius 17 and stroke 2, then a filled disc with radius 16. The disc is red-tinted
     * when not pressed and blue-tinted when pressed. The shared paint keeps FILL style after each
     * call.
     */
    public void draw(Canvas canvas, float w) {
        paint.setStrokeWidth(w / 4f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xAA666666);
        DrawUtils.drawCircle(canvas, centerX, centerY, w / 2 + w / 8, paint);
        paint.setStrokeWidth(w / 16f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xAAFFFFFF);
        DrawUtils.drawCircle(canvas, centerX, centerY, w / 2 + w / 32, paint);
        paint.setStyle(Paint.Style.FILL);
        if (!pressed) {
            paint.setColor(0x44FF0000);
            DrawUtils.drawCircle(canvas, centerX, centerY, w / 2 , paint);
        }else {
            paint.setColor(0x44000088);
            DrawUtils.drawCircle(canvas, centerX, centerY, w / 2, paint);
        }
    }

    // 重置所有数据
    public void reset(){
        prevX = 0.0f;
        prevY = 0.0f;
        lastX = 0.0f;
        lastY = 0.0f;
        centerX = 0.0f;
        centerY = 0.0f;
        pressed = false;
        visible = true;
    }

    /**
     * The last point comes first in the argument order and the previous point comes second.
     */
    public void setPoints(float lastX, float lastY, float previousX, float previousY) {
        this.prevX = previousX;
        this.prevY = previousY;
        this.lastX = lastX;
        this.lastY = lastY;
    }

    public void setCenter(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public boolean isPressed() {
        return pressed;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Compares the squared distance with w squared, so no square root is needed, and a point
     * exactly at distance w counts as inside. Here w acts as the radius. For center (0,0), point
     * (3,4) and w = 5, the test is 25 <= 25, which is true.
     */
    public boolean containsPoint(float x, float y, float w) {
        return ((centerX - x) * (centerX - x) + (centerY - y) * (centerY - y) <= w * w );
    }

    public float getPrevX() {
        return prevX;
    }

    public float getPrevY() {
        return prevY;
    }

    public float getLastX() {
        return lastX;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getLastY() {
        return lastY;
    }

    /**
     * (x, y) becomes the last point and the current center becomes the previous point. The center
     * itself does not move.
     */
    public void moveTo(float x, float y){
        setPoints(x, y, centerX, centerY);
    }
}
