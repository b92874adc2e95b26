/*
 * Holds one animated segment: a start and end value, a start frame, an optional end frame, and
 * either one interpolator or separate x and y interpolators. The progress bounds are computed on
 * first request from the frame numbers and the source's p() and e(), then cached. Float and int
 * views of the values are cached the same way. Float.MIN_VALUE and the UNSET constants mark a
 * cache slot as not yet filled. containsProgress tests a progress value against those bounds.
 */
package com.ixdario.fido.client.core;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

/**
 * A keyframe holding a start and end value between a start frame and an optional end frame.
 *
 * @param <T> The type of value being interpolated.
 */
public class Keyframe<T> {
  /**
   * Null means the end progress is 1 whenever a source is present.
   */
  @Nullable public Float endFrame;

  public final float startFrame;

  @Nullable
  public final Interpolator interpolator;

  @Nullable
  public final Interpolator xInterpolator;

  @Nullable
  public final Interpolator yInterpolator;

  // Lazily computed from the start frame.
  public float startProgress = Float.MIN_VALUE;
  // Lazily computed from the end frame.
  public float endProgress = Float.MIN_VALUE;

  /* Cached values to avoid repeat T -> float evaluation. */
  public static final float UNSET_FLOAT = -3987645.8f;
  /**
   * Sentinel for the int caches; a real value equal to it is simply recomputed on each call.
   */
  public static final int UNSET_INT = 784923401;
  public float startValueFloat = UNSET_FLOAT;
  public float endValueFloat = UNSET_FLOAT;
  public int startValueInt = UNSET_INT;

  public int endValueInt = UNSET_INT;

  public PointF startControlPoint = null;
  public PointF endControlPoint = null;
  /**
   * When null, progress bounds are fixed at 0 and 1 and the frame fields are ignored.
   */
  @Nullable
  public final WarningLog interpolationSource;

  @Nullable
  public final T startValue;

  @Nullable
  public T endValue;

  /**
   * Single-interpolator form; the x and y interpolators are left null.
   */
  public Keyframe(WarningLog composition, @Nullable T startValue, @Nullable T endValue,
                      @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
    this.interpolationSource = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Per-axis form; the shared interpolator is left null.
   */
  public Keyframe(WarningLog composition, @Nullable T startValue, @Nullable T endValue,
                  @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame,
                  @Nullable Float endFrame) {
    this.interpolationSource = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  public Keyframe(WarningLog composition, @Nullable T startValue, @Nullable T endValue,
                  @Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator,
                  @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
    this.interpolationSource = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /** Keyframe holding a single constant value. */
  public Keyframe(T value) {
    // With no source, getStartProgress and getEndProgress return 0 and 1, so this keyframe spans
    // the whole progress range.
    this.interpolationSource = null;
    this.startValue = value;
    this.endValue = value;
    this.interpolator = null;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  public boolean containsProgress(
          @FloatRange(from = 0, to = 1) float progress) {
    // Half-open range: the start bound is included and the end bound is not.
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  public float getStartProgress() {
    if (interpolationSource == null) {
      return 0f;
    }
    else if (startProgress == Float.MIN_VALUE) {
      // Example: startFrame 30 with p() 10 and e() 40 gives (30 - 10) / 40 = 0.5.
      startProgress = (startFrame - interpolationSource.p()) / interpolationSource.e();
    }
    return startProgress;
  }

  public float getEndProgress() {
    if (interpolationSource == null) {
      return 1f;
    }
    else if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgress = 1f;
      }
      else {
        float startProgress = getStartProgress();
        // Continuing the example, endFrame 50 adds (50 - 30) / 40 = 0.5, so the end progress is
        // 1.0.
        float progressWithFrameRange = (float) (endFrame - startFrame) / interpolationSource.e();
        endProgress = startProgress + progressWithFrameRange;
      }
    }
    return endProgress;
  }

  public float getStartValueFloat() {
    if (startValueFloat == UNSET_FLOAT) {
      // Requires startValue to be a Float at runtime; another type fails the cast with
      // ClassCastException, and null fails with NullPointerException.
      startValueFloat = (float) startValue;
    }
    return startValueFloat;
  }

  public float getEndValueFloat() {
    if (endValueFloat == UNSET_FLOAT) {
      endValueFloat = (float) endValue;
    }
    return endValueFloat;
  }

  public int getStartValueInt() {
    if (startValueInt == UNSET_INT) {
      // Requires an Integer value at runtime, like the float getters require a Float.
      startValueInt = (int) startValue;
    }
    return startValueInt;
  }

  public int getEndValueInt() {
    if (endValueInt == UNSET_INT) {
      endValueInt = (int) endValue;
    }
    return endValueInt;
  }

  /**
   * Whether this keyframe is linear or not.
   */
  public boolean hasNoInterpolator() {
    // Counts as linear only when all three interpolator slots are null, whichever constructor
    // filled them.
    return this.interpolator == null && this.xInterpolator == null &&
            this.yInterpolator == null;
  }

  @Override
  public String toString() {
    // The x and y interpolators are left out of this text.
    return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" +
            startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
  }
}
