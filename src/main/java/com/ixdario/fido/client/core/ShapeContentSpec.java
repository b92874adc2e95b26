/*
 * Immutable Lottie model holding a name, start and end keyframe values, a transform and a hidden
 * flag; createContent turns it into a ShapeRepeater tied to the given drawable and layer.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

public class ShapeContentSpec implements ContentModel {
    @Nullable
    @Override
    public Content createContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.BaseLayer layer) {
        return new ShapeRepeater(drawable, layer, this);
    }

    public ShapeContentSpec(String name, FloatKeyframeAnimator startValue, FloatKeyframeAnimator endValue, AnimatableTransform shapeData, boolean hidden) {
        this.name = name;
        this.startValue = startValue;
        this.endValue = endValue;
        this.shapeData = shapeData;
        this.hidden = hidden;
    }

    public final String name;
    /**
     * All five fields are final and are set only in the constructor.
     */
    public final FloatKeyframeAnimator startValue;public final FloatKeyframeAnimator endValue;public final AnimatableTransform shapeData;public final boolean hidden;

    public FloatKeyframeAnimator getStartValue() {
        return startValue;
    }
    public String getName() {
        return name;
    }

    public FloatKeyframeAnimator getEndValue() {
        return endValue;
    }

    public AnimatableTransform getShapeData() {
        return shapeData;
    }

    public boolean isHidden() {
        return hidden;
    }
}
