/*
 * A Lottie value callback that blends between a fixed start value and a fixed end value. For each
 * frame, the keyframe progress goes through the interpolator, and the subclass's interpolate
 * combines the two values at the resulting fraction.
 */
package com.ixdario.fido.client.core;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

public abstract class InterpolatedValue<T> extends LottieValueCallback<T> {
    public final T endValue;
    public final Interpolator interpolator;
    public final T startValue;

    public abstract T interpolate(T startValue, T endValue, float interpolation);

    /**
     * Uses a linear interpolator, so the fraction equals the keyframe progress unchanged.
     */
    public InterpolatedValue(T startValue, T endValue) {
        this(startValue, endValue, new LinearInterpolator());
    }

    public InterpolatedValue(T startValue, T endValue, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
    }

    @Override
    public T getValue(LottieFrameInfo<T> frameInfo) {
        // A non-linear interpolator can return a fraction below 0 or above 1, and interpolate must
        // handle it.
        return interpolate(this.startValue, this.endValue, this.interpolator.getInterpolation(frameInfo.getInterpolatedKeyframeProgress()));
    }
}
