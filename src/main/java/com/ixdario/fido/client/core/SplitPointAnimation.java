/*
 * Builds an animated point from two separate float animations, one for x and one for y.
 * setProgress advances both, caches their combined value in currentPoint and notifies listeners.
 * getValue starts from that cache and replaces either axis with the result of its value callback
 * when one is set. It has no keyframes of its own.
 */
package com.ixdario.fido.client.core;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.Collections;

public class SplitPointAnimation extends BaseKeyframeAnimation<PointF, PointF> {
    public final PointF currentPoint = new PointF();
    public final PointF resultPoint = new PointF();
    public final BaseKeyframeAnimation<Float, Float> xAnimation;
    public final BaseKeyframeAnimation<Float, Float> yAnimation;

    @Nullable
    public LottieValueCallback<Float> xCallback;
    @Nullable
    public LottieValueCallback<Float> yCallback;

    public SplitPointAnimation(BaseKeyframeAnimation<Float, Float> xAnimation, BaseKeyframeAnimation<Float, Float> yAnimation) {
        // An empty keyframe list, because all values come from xAnimation and yAnimation.
        super(Collections.<Keyframe<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Computes currentPoint at once so getValue has a value before the first progress change.
        setProgress(getStartProgress());
    }

    @Override
    public void setProgress(float progress) {
        this.xAnimation.setProgress(progress);
        this.yAnimation.setProgress(progress);
        currentPoint.set(xAnimation.getValue(), yAnimation.getValue());
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public PointF getValue() {
        // No keyframe is passed, so the callbacks receive 0 as keyframe progress.
        return getValue(null, 0f);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        Float x = null;
        if (xCallback != null) {
            Keyframe<Float> xKeyframe = xAnimation.getCurrentKeyframe();
            // Without a current keyframe the callback is skipped and the cached x is kept.
            if (xKeyframe != null) {
                // keyframeProgress fills two arguments, while the sub-animation's interpolated
                // progress fills the last.
                float xProgress = xAnimation.getInterpolatedProgress();
                // A keyframe without an end frame uses its start frame for both.
                x = xCallback.getValueInternal(xKeyframe.startFrame,
                        xKeyframe.endFrame == null ? xKeyframe.startFrame : xKeyframe.endFrame,
                        xKeyframe.startValue,
                        xKeyframe.endValue,
                        keyframeProgress,
                        keyframeProgress, xProgress);
            }
        }

        Float y = null;
        if (yCallback != null) {
            Keyframe<Float> yKeyframe = yAnimation.getCurrentKeyframe();
            if (yKeyframe != null) {
                float yProgress = yAnimation.getInterpolatedProgress();
                y = yCallback.getValueInternal(yKeyframe.startFrame,
                        yKeyframe.endFrame == null ? yKeyframe.startFrame : yKeyframe.endFrame,
                        yKeyframe.startValue,
                        yKeyframe.endValue,
                        keyframeProgress,
                        keyframeProgress, yProgress);
            }
        }

        // For example, with x at 10, y at 20 and only an x callback returning 5, the result is (5,
        // 20).
        if (x == null) {
            resultPoint.set(currentPoint.x, 0f);
        } else {
            resultPoint.set(x, 0f);
        }
        if (y == null) {
            resultPoint.set(resultPoint.x, currentPoint.y);
        } else {
            resultPoint.set(resultPoint.x, y);
        }

        // The same PointF is returned each time, so the next call overwrites what the caller
        // holds.
        return resultPoint;
    }

    public void setXValueCallback(@Nullable LottieValueCallback<Float> xCallback) {
        // The old callback is detached from this animation before the new one is attached.
        if (this.xCallback != null) {
            this.xCallback.setAnimation(null);
        }
        this.xCallback = xCallback;
        if (xCallback != null) {
            xCallback.setAnimation(this);
        }
    }

    public void setYValueCallback(@Nullable LottieValueCallback<Float> yCallback) {
        if (this.yCallback != null) {
            this.yCallback.setAnimation(null);
        }
        this.yCallback = yCallback;
        if (yCallback != null) {
            yCallback.setAnimation(this);
        }
    }
}
