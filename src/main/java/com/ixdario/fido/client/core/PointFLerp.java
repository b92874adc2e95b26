/*
 * Interpolates a PointF between a start and an end point by computing x and y separately with
 * MathUtils.lerp.
 */
package com.ixdario.fido.client.core;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class PointFLerp extends InterpolatedValue<PointF> {

    public final PointF scratchPoint = new PointF();

    public PointFLerp(PointF start, PointF end) {
        super(start, end);
    }

    public PointFLerp(PointF start, PointF end, Interpolator interpolator) {
        super(start, end, interpolator);
    }

    @Override
    public PointF interpolate(PointF start, PointF end, float progress) {
        // Each call overwrites and returns this one shared instance. A caller that keeps a result
        // past the next interpolate call must copy it first.
        scratchPoint.set(
                MathUtils.lerp(start.x, end.x, progress),
                MathUtils.lerp(start.y, end.y, progress));
        return scratchPoint;
    }
}
