package com.ixdario.fido.client.core;

/**
 * Interface for building vector paths with curves and arcs.
 */
public interface PathBuilder {
    /**
     * Moves to a new position without drawing.
     *
     * @param x The x-coordinate
     * @param y The y-coordinate
     */
    void moveTo(float x, float y);

    /**
     * Draws an arc to a new position.
     *
     * @param radiusX The horizontal radius
     * @param radiusY The vertical radius
     * @param rotation The rotation angle
     * @param x The x-coordinate of the end point
     * @param y The y-coordinate of the end point
     */
    void arcTo(float radiusX, float radiusY, float rotation, float x, float y);

    /**
     * Draws a quadratic Bezier curve to a new position.
     *
     * @param controlX The x-coordinate of the control point
     * @param controlY The y-coordinate of the control point
     * @param endX The x-coordinate of the end point
     */
    void quadTo(float controlX, float controlY, float endX);

    /**
     * Draws a cubic Bezier curve to a new position.
     *
     * @param controlX1 The x-coordinate of the first control point
     * @param controlY1 The y-coordinate of the first control point
     * @param controlX2 The x-coordinate of the second control point
     * @param controlY2 The y-coordinate of the second control point
     */
    void cubicTo(float controlX1, float controlY1, float controlX2, float controlY2);
}
