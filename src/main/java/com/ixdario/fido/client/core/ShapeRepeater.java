/*
 * Draws a group of shapes several times, giving each copy its own transform and opacity, driven by
 * an animated copy count and offset. The shapes come from the contents listed before the repeater,
 * which absorbContents moves into a private ContentGroup. draw, getPath, setContents and getBounds
 * all use that group, so absorbContents must run first. Any change in copies, offset or transform
 * invalidates the drawable.
 */
package com.ixdario.fido.client.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class ShapeRepeater implements PathProvider, KeyPathElement, ContentAbsorber, DrawableContent, BaseKeyframeAnimation.AnimationListener {
    public final com.airbnb.lottie.model.layer.a_2 layer;
    public final LottieDrawable lottieDrawable;
    /**
     * Scratch matrix reused by draw and getPath; it holds no state between calls.
     */
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public ContentGroup contents;

    public final String name;
    public final BaseKeyframeAnimation<Float, Float> copies;
    public final BaseKeyframeAnimation<Float, Float> offset;
    public final AnimatedTransform transform;
    public final boolean hidden;

    public ShapeRepeater(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.a_2 layer, ShapeContentSpec repeater) {
        this.lottieDrawable = lottieDrawable;
        this.layer = layer;
        this.name = repeater.getName();
        this.hidden = repeater.isHidden();

        // The copies and offset animations are both handed to the layer and listen for updates, so
        // their changes reach onValueChanged.
        this.copies = repeater.getStartValue().createAnimation();
        layer.i(this.copies);
        this.copies.addUpdateListener(this);

        this.offset = repeater.getEndValue().createAnimation();
        layer.i(this.offset);
        this.offset.addUpdateListener(this);

        this.transform = repeater.getShapeData().createTransform();
        this.transform.addAnimations(layer);
        this.transform.addUpdateListener(this);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // The transform gets the property first; only when it declines are the copy count and
        // offset checked, by identity, and other properties are ignored.
        if (this.transform.setValueCallback(property, callback)) {
            return;
        }

        if (property == LottieProperty.REPEATER_COPIES) {
            this.copies.setValueCallback((LottieValueCallback<Float>)callback);
        } else {
            if (property == LottieProperty.REPEATER_OFFSET) {
                this.offset.setValueCallback((LottieValueCallback<Float>)callback);
            }
        }
    }

    @Override
    public void absorbContents(ListIterator<Content> iterator) {
        // Runs once; later calls leave the already absorbed group in place.
        if (this.contents != null) {
            return;
        }

        // Walks back to this repeater's own position; everything earlier in the list is what it
        // repeats.
        while (iterator.hasPrevious() && iterator.previous() != this) {
        }

        List<Content> contentsAbove = new ArrayList<>();
        while(iterator.hasPrevious()) {
            contentsAbove.add(iterator.previous());
            // Removed from the outer list so those shapes are drawn only through the repeater.
            iterator.remove();
        }

        // The contents were collected backwards, so reversing restores their original order.
        Collections.reverse(contentsAbove);

        this.contents = new ContentGroup(this.lottieDrawable, this.layer, "Repeater", this.hidden, contentsAbove, null);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int parentAlpha) {
        // The copy count is truncated in the loop, so 2.7 gives two copies, i = 1 and i = 0.
        float copies = this.copies.getValue().floatValue();
        float offset = this.offset.getValue().floatValue();

        // Opacities are stored as percentages; dividing by 100 gives a factor from 0 to 1.
        float startOpacity = this.transform.getStartOpacity().getValue().floatValue() / 100.0F;
        float endOpacity = this.transform.getEndOpacity().getValue().floatValue() / 100.0F;

        // Copies are drawn from the highest index down, so copy 0 is drawn last, on top.
        for (int i = (int) copies - 1; i >= 0; --i) {
            this.matrix.set(matrix);
            // Copy i uses the transform at progress i + offset; an offset of 0.5 places copies at
            // 0.5, 1.5 and so on.
            this.matrix.preConcat(this.transform.getMatrixAtProgress(i + offset));
            // The fraction grows with i; with copies 2.7 it is 1/2.7, about 0.37, for i = 1 and 0
            // for i = 0.
            float opacity = MathUtils.lerp(startOpacity, endOpacity, (float) i / (float) copies);
            this.contents.draw(canvas, this.matrix, (int) (parentAlpha * opacity));
        }
    }

    @Override
    public Path getPath() {
        Path contentPath = this.contents.getPath();
        this.path.reset();

        float copies = this.copies.getValue().floatValue();
        float offset = this.offset.getValue().floatValue();

        // Unlike draw, no parent matrix is applied; each copy of the content path is added under
        // its own transform only.
        for (int i = (int) copies - 1; i >= 0; --i) {
            this.matrix.set(this.transform.getMatrixAtProgress(i + offset));
            this.path.addPath(contentPath, this.matrix);
        }

        // The same Path object is returned and refilled on every call.
        return this.path;
    }

    @Override
    public void onValueChanged() {
        // Redraws whenever any of the three animations changes.
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        this.contents.setContents(contentsBefore, contentsAfter);
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        this.contents.getBounds(outBounds, parentMatrix, applyParents);
    }

    @Override
    public String getName() {
        return this.name;
    }
}
