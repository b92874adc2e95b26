/*
 * An immutable description of a rectangle shape in an animation layer: its name, animated position
 * and size, animated corner radius and hidden flag. toContent turns it into a RectangleContent
 * that is bound to the given drawable and layer and given this model.
 */
package com.ixdario.fido.client.core;

import android.graphics.PointF;

import com.airbnb.lottie.model.layer.BaseLayer;

public class RectangleShape implements ContentModel
{
    public final String name;
    public final KeyframeSource<PointF, PointF> position;
    public final KeyframeSource<PointF, PointF> size;
    public final FloatKeyframeAnimator cornerRadius;
    public final boolean hidden;
    
    public RectangleShape(final String name, final KeyframeSource<PointF, PointF> position, final KeyframeSource<PointF, PointF> size, final FloatKeyframeAnimator cornerRadius, final boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }
    
    public String getName() {
        return this.name;
    }
    
    public KeyframeSource<PointF, PointF> getPosition() {
        return this.position;
    }
    
    public KeyframeSource<PointF, PointF> getSize() {
        return this.size;
    }
    
    public FloatKeyframeAnimator getCornerRadius() {
        return this.cornerRadius;
    }
    
    public boolean isHidden() {
        return this.hidden;
    }
    
    @Override
    public Content toContent(final LottieDrawable drawable, final BaseLayer layer) {
        return new RectangleContent(drawable, layer, this);
    }
    
    @Override
    public String toString() {
        // The name, corner radius and hidden flag are left out of this text.
        return "RectangleShape{position=" + this.position + ", size=" + this.size + '}';
    }
}
