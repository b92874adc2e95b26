/*
 * Animates an integer across keyframes. getCurrentValue passes the current keyframe and its
 * progress from the base class into interpolate. interpolate lets an installed valueCallback
 * supply the value and otherwise blends the keyframe's start and end integers with
 * InterpolationUtils.lerp.
 */
package com.ixdario.fido.client.core;

import java.util.List;

public class IntegerKeyframeAnimator extends KeyframeAnimator<Integer> {
    public IntegerKeyframeAnimator(List<Keyframe<Integer>> list) {
        super(list);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        return interpolate(keyframe, keyframeProgress);
    }

    /**
     * Throws if either end value is missing. A null result from the callback falls through to
     * lerp, so the callback overrides only when it returns a value; it also receives linear and
     * overall progress for context.
     */
    public int interpolate(Keyframe<Integer> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (valueCallback != null) {
            Integer value = (Integer) valueCallback.computeValue(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue,
                    keyframeProgress, getLinearProgress(),
                    getOverallProgress());
            if (value != null) {
                return value;
            }
        }
        return InterpolationUtils.lerp(keyframe.getStartValueInt(), keyframe.getEndValueInt(), keyframeProgress);
    }
    public int getCurrentValue() {
        return interpolate(getCurrentKeyframe(), getInterpolatedProgress());
    }
}
