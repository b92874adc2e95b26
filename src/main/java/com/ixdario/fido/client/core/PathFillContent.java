/*
 * Fills the shape formed by the path contents that come after this element in a Lottie layer.
 * setContents collects those contents, and both draw and getBounds rebuild one path from them
 * under the parent matrix on each call. The fill color and opacity come from keyframe animations
 * registered on the layer, and a color filter can be added through a value callback. Each animated
 * value change makes the drawable invalidate itself so it redraws.
 */
package com.ixdario.fido.client.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class PathFillContent implements DrawingContent, BaseKeyframeAnimation.AnimationListener, KeyPathElement {
    /**
     * Scratch path rebuilt from contents by getBounds and by draw, so what it holds is only valid
     * for the call that built it.
     */
    public final Path     path = new Path();
    public final Paint fillPaint = new AntiAliasPaint(Paint.ANTI_ALIAS_FLAG);
    public final String   name;
    public final boolean  hidden;
    public final List<PathContent> contents = new ArrayList<>();
    public final LottieDrawable lottieDrawable;
    public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    public final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    /**
     * Null until a COLOR_FILTER callback is added, and set back to null when that callback is
     * cleared.
     */
    @Nullable
    public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    public final com.airbnb.lottie.model.layer.BaseLayer layer;

    public PathFillContent(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.BaseLayer layer, ShapeFill fill) {
        this.layer = layer;
        name = fill.getName();
        hidden = fill.isHidden();
        this.lottieDrawable = lottieDrawable;

        // Without both a color and an opacity, no animation is created or registered, and the path
        // keeps its default fill type.
        if (fill.getColor() == null || fill.getOpacity() == null) {
            colorAnimation = null;
            opacityAnimation = null;
            return;
        }

        path.setFillType(fill.getFillType());

        colorAnimation = fill.getColor().createAnimation();
        // Each animation reports to onValueChanged and is added to the layer.
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);

        opacityAnimation = fill.getOpacity().createAnimation();
        opacityAnimation.addUpdateListener(this);
        layer.addAnimation(opacityAnimation);
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only contents after this fill are taken, and among them only path contents.
        for (int i = 0; i < contentsAfter.size(); i++) {
            Content content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                contents.add((PathContent) content);
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // applyParents is not used; the contents are transformed by parentMatrix alone.
        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath(contents.get(i).getPath(), parentMatrix);
        }

        path.computeBounds(outBounds, false);
        // Grow the bounds by one pixel on each side.
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // The casts assume the callback's value type matches the property.
        if (property == LottieProperty.COLOR) {
            colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.OPACITY) {
            opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // The previous filter animation is detached from the layer before it is replaced or
            // dropped.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new StaticKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        Trace.beginSection("FillContent#draw");
        fillPaint.setColor(((ColorKeyframeAnimation) colorAnimation).getIntValue());
        // Example: parentAlpha 255 and opacity 50 give 255 / 255 * 50 / 100 * 255 = 127.5,
        // truncated to 127; parentAlpha 128 at opacity 100 gives 128. The clamp keeps the result
        // within 0 to 255.
        int alpha = (int) ((parentAlpha / 255f * opacityAnimation.getValue() / 100f) * 255);
        fillPaint.setAlpha(MathUtils.clamp(alpha, 0, 255));
        if (colorFilterAnimation != null) {
            fillPaint.setColorFilter(colorFilterAnimation.getValue());
        }

        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath(contents.get(i).getPath(), parentMatrix);
        }

        canvas.drawPath(path, fillPaint);
        Trace.endSection("FillContent#draw");
    }

    @Override
    public void onValueChanged() {
        // Any change in color, opacity or filter value asks the drawable to redraw.
        lottieDrawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}
