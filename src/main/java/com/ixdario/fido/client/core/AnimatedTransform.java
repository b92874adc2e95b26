/*
 * Turns a set of animatable transform properties into keyframe animations and combines their
 * current values into one reusable android Matrix. The constructor creates an animation from each
 * non-null animatable the source returns and leaves the other fields null. addAnimations and
 * addUpdateListener attach those animations to a layer and to a listener, and setProgress moves
 * every non-null one to a single progress value. setValueCallback installs value callbacks or
 * fixed-value animations per property. getMatrix and getMatrixAtProgress both rebuild the shared
 * matrix field in place and return it, so each call overwrites what an earlier call returned.
 */
package com.ixdario.fido.client.core;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;

public class AnimatedTransform {
    /**
     * Working matrices for the skew step of getMatrix. Like matrixValues, they are non-null only
     * when the constructor created a skew animation, and getMatrix touches them only while skew is
     * non-null.
     */
    public final Matrix skewTempMatrix;
    /**
     * Result matrix shared by getMatrix and getMatrixAtProgress; both reset it first and return
     * this same instance.
     */
    public final Matrix matrix = new Matrix();
    public final Matrix skewScaleMatrix;
    public final Matrix skewRotationMatrix;
    /**
     * Nine-slot scratch buffer in android Matrix row-major order, refilled for each of the three
     * skew matrices.
     */
    public final float[] matrixValues;
    @NonNull
    public BaseKeyframeAnimation<PointF, PointF> anchorPoint;
    @NonNull
    public BaseKeyframeAnimation<?, PointF> position;
    @NonNull
    public BaseKeyframeAnimation<ScaleXY, ScaleXY> scale;
    @Nullable
    public BaseKeyframeAnimation<?, Float> startOpacity;
    @Nullable
    public BaseKeyframeAnimation<?, Float> endOpacity;
    @NonNull
    public BaseKeyframeAnimation<Float, Float> rotation;
    @NonNull
    public BaseKeyframeAnimation<Integer, Integer> opacity;
    @Nullable
    public FloatKeyframeAnimation skew;
    @Nullable
    public FloatKeyframeAnimation skewAxis;

    /**
     * Each animation is created only when its getter returns non-null; otherwise the field stays
     * null, and the listener, progress and matrix methods null-check each field before use.
     */
    public AnimatedTransform(AnimatableTransform animatableTransform) {
        anchorPoint = animatableTransform.getAnchorPoint() == null ? null : animatableTransform.getAnchorPoint().createAnimation();
        position = animatableTransform.getPosition() == null ? null : animatableTransform.getPosition().createAnimation();
        scale = animatableTransform.getScale() == null ? null : animatableTransform.getScale().createAnimation();
        rotation = animatableTransform.getRotation() == null ? null : animatableTransform.getRotation().createAnimation();
        skew = animatableTransform.getStartOpacity() == null ? null : (FloatKeyframeAnimation)
                animatableTransform.getStartOpacity().createAnimation();

        // The skew scratch state is allocated once here, based on whether skew exists, so a
        // transform without skew carries no extra matrices or buffer.
        if (skew != null) {
            skewRotationMatrix = new Matrix();
            skewScaleMatrix = new Matrix();
            skewTempMatrix = new Matrix();
            matrixValues = new float[9];
        } else {
            skewRotationMatrix = null;
            skewScaleMatrix = null;
            skewTempMatrix = null;
            matrixValues = null;
        }

        skewAxis = animatableTransform.getEndOpacity() == null ? null : (FloatKeyframeAnimation)
                animatableTransform.getEndOpacity().createAnimation();
        if (animatableTransform.getSkew() != null) {
            opacity = animatableTransform.getSkew().createAnimation();
        }

        if (animatableTransform.getOpacity() != null) {
            startOpacity = animatableTransform.getOpacity().createAnimation();
        } else {
            startOpacity = null;
        }

        if (animatableTransform.getSkewAngle() != null) {
            endOpacity = animatableTransform.getSkewAngle().createAnimation();
        } else {
            endOpacity = null;
        }

    }

    /**
     * Registers all nine animation fields with the layer in a fixed order: opacity, start and end
     * opacity, anchor, position, scale, rotation, skew, skew axis. Each field is passed as is,
     * whether or not it is null.
     */
    public void addAnimations(com.airbnb.lottie.model.layer.BaseLayer layer) {
        layer.addAnimation(opacity);
        layer.addAnimation(startOpacity);
        layer.addAnimation(endOpacity);
        layer.addAnimation(anchorPoint);
        layer.addAnimation(position);
        layer.addAnimation(scale);
        layer.addAnimation(rotation);
        layer.addAnimation(skew);
        layer.addAnimation(skewAxis);
    }

    /**
     * Subscribes one listener to every non-null animation, so a change in any transform property
     * reaches the same callback.
     */
    public void addUpdateListener(BaseKeyframeAnimation.AnimationListener listener) {
        if (opacity != null) {
            opacity.addUpdateListener(listener);
        }
        if (startOpacity != null) {
            startOpacity.addUpdateListener(listener);
        }
        if (endOpacity != null) {
            endOpacity.addUpdateListener(listener);
        }
        if (anchorPoint != null) {
            anchorPoint.addUpdateListener(listener);
        }
        if (position != null) {
            position.addUpdateListener(listener);
        }
        if (scale != null) {
            scale.addUpdateListener(listener);
        }
        if (rotation != null) {
            rotation.addUpdateListener(listener);
        }
        if (skew != null) {
            skew.addUpdateListener(listener);
        }
        if (skewAxis != null) {
            skewAxis.addUpdateListener(listener);
        }
    }

    /**
     * Routes a value callback to the animation for the given property and returns true when a
     * branch took it, false when none matched. POSITION_X and POSITION_Y are taken only when
     * position is a SplitPointAnimation with separate x and y callbacks. Start opacity, end
     * opacity, skew and skew axis are taken only when their animation already exists; otherwise
     * the checks continue and can end in false.
     */
    public <T> boolean setValueCallback(T property, @Nullable LottieValueCallback<T> animation) {
        if (property == LottieProperty.ANCHOR_POINT) {
            if (anchorPoint == null) {
                // A missing animation is replaced by a fixed-value StaticKeyframeAnimation that
                // carries the callback. The same pattern below starts from a new ScaleXY, a
                // rotation of 0f, or an opacity of 100.
                anchorPoint = new StaticKeyframeAnimation<>(animation, new PointF());
            } else {
                anchorPoint.setValueCallback((LottieValueCallback<PointF>) animation);
            }
        } else if (property == LottieProperty.POSITION) {
            if (position == null) {
                position = new StaticKeyframeAnimation<>(animation, new PointF());
            } else {
                position.setValueCallback((LottieValueCallback<PointF>) animation);
            }
        } else if (property == LottieProperty.POSITION_X
                && position instanceof SplitPointAnimation) {
            ((SplitPointAnimation) position).setXValueCallback((LottieValueCallback<Float>) animation);
        } else if (property == LottieProperty.POSITION_Y
                && position instanceof SplitPointAnimation) {
            ((SplitPointAnimation) position).setYValueCallback((LottieValueCallback<Float>) animation);
        } else if (property == LottieProperty.SCALE) {
            if (scale == null) {
                scale = new StaticKeyframeAnimation<>(animation, new ScaleXY());
            } else {
                scale.setValueCallback((LottieValueCallback<ScaleXY>) animation);
            }
        } else if (property == LottieProperty.ROTATION) {
            if (rotation == null) {
                rotation = new StaticKeyframeAnimation<>(animation, 0f);
            } else {
                rotation.setValueCallback((LottieValueCallback<Float>) animation);
            }
        } else if (property == LottieProperty.OPACITY) {
            if (opacity == null) {
                opacity = new StaticKeyframeAnimation<>(animation, 100);
            } else {
                opacity.setValueCallback((LottieValueCallback<Integer>) animation);
            }
        } else if (property == LottieProperty.START_OPACITY && startOpacity != null) {
            if (startOpacity == null) {
                startOpacity = new StaticKeyframeAnimation<>(animation, 100);
            } else {
                startOpacity.setValueCallback((LottieValueCallback<Float>) animation);
            }
        } else if (property == LottieProperty.END_OPACITY && endOpacity != null) {
            if (endOpacity == null) {
                endOpacity = new StaticKeyframeAnimation<>(animation, 100);
            } else {
                endOpacity.setValueCallback((LottieValueCallback<Float>) animation);
            }
        } else if (property == LottieProperty.SKEW && skew != null) {
            if (skew == null) {
                skew = new FloatKeyframeAnimation(Collections.<Keyframe<Float>>singletonList(new Keyframe<>(0f)));
            }
            skew.setValueCallback((LottieValueCallback<Float>) animation);
        } else if (property == LottieProperty.SKEW_AXIS && skewAxis != null) {
            if (skewAxis == null) {
                skewAxis = new FloatKeyframeAnimation(Collections.<Keyframe<Float>>singletonList(new Keyframe<>(0f)));
            }
            skewAxis.setValueCallback((LottieValueCallback<Float>) animation);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Builds the matrix from current values. Because every step is a pre-operation, a point is
     * mapped in the reverse order of the calls: shifted by minus the anchor, then scaled, skewed
     * and rotated, and finally translated by position. Example: with anchor (10,0), scale 2 and
     * position (50,0), the point (20,0) becomes (10,0), then (20,0), then (70,0).
     */
    public Matrix getMatrix() {
        matrix.reset();
        if (position != null) {
            PointF position = this.position.getValue();
            // Steps whose value would leave the matrix unchanged are skipped; the same check
            // guards rotation, scale and anchor below.
            if (position.x != 0 || position.y != 0) {
                matrix.preTranslate(position.x, position.y);
            }
        }
        if (rotation != null) {
            // A StaticKeyframeAnimation supplies its boxed value directly. Any other rotation
            // animation is cast to FloatKeyframeAnimation to read a primitive float, so rotation
            // must be one of those two types.
            float animatedRotation = rotation instanceof StaticKeyframeAnimation
                    ? rotation.getValue()
                    : ((FloatKeyframeAnimation) rotation).getFloatValue();
            if (animatedRotation != 0) {
                matrix.preRotate(animatedRotation);
            }
        }
        // Composes temp · shear · rotation. A point is rotated one way by the axis angle, sheared,
        // then rotated back by the same angle, so the shear runs along the skew axis rather than
        // the x axis.
        if (skew != null) {
            // The axis angle is 90 minus the skew axis value, in degrees. With no skew-axis
            // animation it falls back to cos 0 and sin 1, the same as an axis value of 0. Example:
            // axis 30 gives 60 degrees, cos 0.5 and sin about 0.866.
            float cosAngle = skewAxis == null
                    ? 0
                    : (float) Math.cos(Math.toRadians(-skewAxis.getFloatValue() + 90));
            float sinAngle = skewAxis == null
                    ? 1
                    : (float) Math.sin(Math.toRadians(-skewAxis.getFloatValue() + 90));
            // The shear factor is the tangent of the skew in degrees. Skew 45 gives 1, so y gains
            // one unit per unit of x inside the rotated frame; a skew near 90 makes the factor
            // grow without bound.
            float tanAngle = (float) Math.tan(Math.toRadians(skew.getFloatValue()));
            clearMatrixValues();
            // Slots 0, 1, 3 and 4 are scaleX, skewX, skewY and scaleY in android Matrix order, and
            // slot 8 keeps the homogeneous term at 1. The buffer is cleared before each fill so no
            // slot carries over from the previous matrix.
            matrixValues[0] = cosAngle;
            matrixValues[1] = sinAngle;
            matrixValues[3] = -sinAngle;
            matrixValues[4] = cosAngle;
            matrixValues[8] = 1;
            skewRotationMatrix.setValues(matrixValues);
            clearMatrixValues();
            matrixValues[0] = 1;
            matrixValues[3] = tanAngle;
            matrixValues[4] = 1;
            matrixValues[8] = 1;
            skewScaleMatrix.setValues(matrixValues);
            clearMatrixValues();
            matrixValues[0] = cosAngle;
            matrixValues[1] = -sinAngle;
            matrixValues[3] = sinAngle;
            matrixValues[4] = cosAngle;
            matrixValues[8] = 1;
            skewTempMatrix.setValues(matrixValues);

            // skewScale becomes shear·rotation, and skewTemp then becomes
            // inverse-rotation·shear·rotation. That product is pre-concatenated, so it applies
            // after the scale and anchor steps and before rotation and position.
            skewScaleMatrix.preConcat(skewRotationMatrix);
            skewTempMatrix.preConcat(skewScaleMatrix);
            matrix.preConcat(skewTempMatrix);
        }
        if (scale != null) {
            ScaleXY scale = this.scale.getValue();
            if (scale.getScaleX() != 1 || scale.getScaleY() != 1) {
                matrix.preScale(scale.getScaleX(), scale.getScaleY());
            }
        }
        if (anchorPoint != null) {
            PointF anchor = this.anchorPoint.getValue();
            if (anchor.x != 0 || anchor.y != 0) {
                matrix.preTranslate(-anchor.x, -anchor.y);
            }
        }
        return matrix;
    }


    /**
     * Builds a fraction of the transform with no anchor offset step: position is scaled linearly,
     * scale geometrically, and rotation linearly about the anchor. Example at progress 0.5 with
     * position (10,20), scale 4 and rotation 90: translate (5,10), scale 2, rotate 45 degrees. At
     * progress 0 the result is the identity, even for a zero scale, because Math.pow(0, 0) is 1.
     * Skew and opacity are not used.
     */
    public Matrix getMatrixAtProgress(float progress) {
        PointF position = this.position == null ? null : this.position.getValue();
        ScaleXY scale = this.scale == null ? null : this.scale.getValue();

        matrix.reset();

        if (position != null) {
            matrix.preTranslate(position.x * progress, position.y * progress);
        }

        if (scale != null) {
            matrix.preScale((float) Math.pow(scale.getScaleX(), progress),
                    (float) Math.pow(scale.getScaleY(), progress));
        }

        if (rotation != null) {
            float rotation = this.rotation.getValue();
            PointF anchorPoint = this.anchorPoint == null ? null : this.anchorPoint.getValue();
            // Rotation pivots on the anchor point when one exists and on the origin otherwise.
            matrix.preRotate(rotation * progress,
                    anchorPoint == null ? 0 : anchorPoint.x,
                    anchorPoint == null ? 0 : anchorPoint.y);
        }

        return matrix;
    }


    /**
     * Pushes one progress value to every non-null animation, including skew and skew axis, in the
     * same field order as addAnimations.
     */
    public void setProgress(float progress) {
        if (opacity != null) {
            opacity.setProgress(progress);
        }
        if (startOpacity != null) {
            startOpacity.setProgress(progress);
        }
        if (endOpacity != null) {
            endOpacity.setProgress(progress);
        }
        if (anchorPoint != null) {
            anchorPoint.setProgress(progress);
        }
        if (position != null) {
            position.setProgress(progress);
        }
        if (scale != null) {
            scale.setProgress(progress);
        }
        if (rotation != null) {
            rotation.setProgress(progress);
        }

        if (skew != null) {
            skew.setProgress(progress);
        }
        if (skewAxis != null) {
            skewAxis.setProgress(progress);
        }
    }

    /**
     * Zeroes all nine slots. It requires matrixValues to be allocated, which happens only when a
     * skew animation existed at construction.
     */
    public final void clearMatrixValues() {
        for (int i = 0; i < 9; i++) {
            matrixValues[i] = 0;
        }
    }

    @Nullable
    public BaseKeyframeAnimation<?, Float> getEndOpacity() {
        return endOpacity;
    }

    /**
     * Exposes the opacity animation, which may be null when the constructor found no matching
     * source.
     */
    @Nullable
    public BaseKeyframeAnimation<?, Integer> getOpacity() {
        return opacity;
    }

    @Nullable
    public BaseKeyframeAnimation<?, Float> getStartOpacity() {
        return startOpacity;
    }
}
