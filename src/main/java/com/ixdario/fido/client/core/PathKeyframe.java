/*
 * A point keyframe that copies a given keyframe's values, interpolators and frames. It also holds
 * the Path between its start and end points, built by PathUtils from the wrapped keyframe's
 * control points.
 */
package com.ixdario.fido.client.core;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

public class PathKeyframe extends Keyframe<PointF> {
  public final Keyframe<PointF> keyframe;
  @Nullable public Path path;

  public PathKeyframe(WarningLog composition, Keyframe<PointF> keyframe) {
    super(
        composition,
        keyframe.startValue,
        keyframe.endValue,
        keyframe.interpolator,
        keyframe.xInterpolator,
        keyframe.yInterpolator,
        keyframe.startFrame,
        keyframe.endFrame);
    this.keyframe = keyframe;
    updatePath();
  }

  public void updatePath() {
    // a path is only built between two distinct points
    boolean equalPoints = endValue != null && startValue != null && startValue.equals(endValue.x, endValue.y);
    // When either point is null, or both are equal, e.g. (0,0) to (0,0), no path is built and path
    // keeps its earlier value, which is null right after construction.
    if (startValue != null && endValue != null && !equalPoints) {
      path = PathUtils.createPath(startValue, endValue, keyframe.startControlPoint, keyframe.endControlPoint);
    }
  }

  @Nullable
  public Path getPath() {
    return path;
  }
}
