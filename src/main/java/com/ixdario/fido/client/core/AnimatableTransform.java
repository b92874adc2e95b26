/*
 * Holds the optional animated properties of a layer transform in final fields that the constructor
 * sets once: anchor point, position, scale, rotation, skew, skew angle and three opacity
 * animators. Any field may be null, and each getter returns its field unchanged. createAnimation
 * hands this whole object to a new AnimatedTransform.
 */
package com.ixdario.fido.client.core;

import android.graphics.PointF;

import androidx.annotation.Nullable;

public class AnimatableTransform implements ContentModel, ContentModifier {
    @Nullable
    public final PathValue anchorPoint;
    @Nullable
    public final KeyframeSource<PointF, PointF> position;
    @Nullable
    public final ScaleValue scale;
    @Nullable
    public final FloatKeyframeAnimator rotation;
    @Nullable
    public final SkewValue skew;
    @Nullable
    public final FloatKeyframeAnimator startOpacity;
    @Nullable
    public final FloatKeyframeAnimator endOpacity;
    /**
     * Separate from startOpacity and endOpacity; the constructor fills it from its sixth argument.
     */
    @Nullable
    public final FloatKeyframeAnimator opacity;
    @Nullable
    public final FloatKeyframeAnimator skewAngle;

    /**
     * The no-argument form leaves all nine properties null.
     */
    public AnimatableTransform() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Argument order differs from field order: opacity and skewAngle come before startOpacity and
     * endOpacity, so callers must pass them in that sequence.
     */
    public AnimatableTransform(@Nullable PathValue anchorPoint, @Nullable KeyframeSource<PointF, PointF> position, @Nullable ScaleValue scale, @Nullable FloatKeyframeAnimator rotation, @Nullable SkewValue skew, @Nullable FloatKeyframeAnimator opacity, @Nullable FloatKeyframeAnimator skewAngle, @Nullable FloatKeyframeAnimator startOpacity, @Nullable FloatKeyframeAnimator endOpacity) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.skew = skew;
        this.opacity = opacity;
        this.skewAngle = skewAngle;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    @Override
    @Nullable
    public Content toContent(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.BaseLayer layer) {
        return null;
    }

    /**
     * Builds a fresh AnimatedTransform on each call; nothing is cached here.
     */
    public AnimatedTransform createAnimation() {
        return new AnimatedTransform(this);
    }

    @Nullable
    public PathValue getAnchorPoint() {
        return this.anchorPoint;
    }

    @Nullable
    public FloatKeyframeAnimator getSkewAngle() {
        return this.skewAngle;
    }

    @Nullable
    public SkewValue getSkew() {
        return this.skew;
    }

    @Nullable
    public KeyframeSource<PointF, PointF> getPosition() {
        return this.position;
    }

    @Nullable
    public FloatKeyframeAnimator getRotation() {
        return this.rotation;
    }

    @Nullable
    public ScaleValue getScale() {
        return this.scale;
    }

    @Nullable
    public FloatKeyframeAnimator getStartOpacity() {
        return this.startOpacity;
    }

    @Nullable
    public FloatKeyframeAnimator getEndOpacity() {
        return this.endOpacity;
    }

    @Nullable
    public FloatKeyframeAnimator getOpacity() {
        return this.opacity;
    }
}
