/*
 * Describes an animated 2D point whose x and y come from two separate float animators.
 * createAnimation builds one point animation out of the two axis animations. The point counts as
 * static only when both axes are static. No combined keyframe list exists, so getKeyframes always
 * throws.
 */
package com.ixdario.fido.client.core;

import android.graphics.PointF;

import java.util.List;

public class SplitPointValue implements KeyframeSource<PointF, PointF> {
    public final FloatKeyframeAnimator xValue;
    public final FloatKeyframeAnimator yValue;

    public SplitPointValue(FloatKeyframeAnimator xAnimatable, FloatKeyframeAnimator yAnimatable) {
        this.xValue = xAnimatable;
        this.yValue = yAnimatable;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new SplitPointAnimation(this.xValue.createAnimation(), this.yValue.createAnimation());
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        // Keyframes exist only per axis here, so callers must use createAnimation.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isStatic() {
        return this.xValue.isStatic() && this.yValue.isStatic();
    }
}
