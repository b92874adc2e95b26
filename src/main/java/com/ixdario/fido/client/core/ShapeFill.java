/*
 * Immutable description of a shape fill: its name, enabled flag, path fill type, optional color
 * and opacity, and hidden flag. createContent turns it into a PathFillContent that draws it for a
 * given drawable and layer.
 */
package com.ixdario.fido.client.core;

import android.graphics.Path;

import androidx.annotation.Nullable;

public class ShapeFill implements ContentFactory {
    public final String name;
    public final boolean enabled;
    public final Path.FillType fillType;
    /**
     * Null when no color is set, so callers of getColor must handle null.
     */
    @Nullable
    public final ColorData color;
    @Nullable
    public final FloatData opacity;
    public final boolean hidden;

    public ShapeFill(String name, boolean enabled, Path.FillType fillType, @Nullable ColorData color, @Nullable FloatData opacity, boolean hidden) {
        this.name = name;
        this.enabled = enabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }

    public String getName() {
        return this.name;
    }

    @Nullable
    public ColorData getColor() {
        return this.color;
    }

    @Nullable
    public FloatData getOpacity() {
        return this.opacity;
    }

    public Path.FillType getFillType() {
        return this.fillType;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    @Override
    public Content createContent(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.a_2 layer) {
        // Each call builds a new content object bound to this fill.
        return new PathFillContent(lottieDrawable, layer, this);
    }

    @Override
    public String toString() {
        return "ShapeFill{" +
                "color=" +
                ", fillEnabled=" + this.enabled +
                '}';
    }
}
