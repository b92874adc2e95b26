/*
 * Builds, for each mask, a shape-path animation and an opacity animation from its keyframe data.
 * These are kept in lists that line up with the masks.
 */
package com.ixdario.fido.client.core;

import android.graphics.Path;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.model.content.ShapeData;

import java.util.ArrayList;
import java.util.List;

public class MaskPathList {
  public final List<BaseKeyframeAnimation<ShapeData, Path>> maskPaths;
  public final List<Mask> masks;
  public final List<BaseKeyframeAnimation<Integer, Integer>> maskOpacities;

  public MaskPathList(List<Mask> masks) {
    this.masks = masks;

    maskPaths = new ArrayList<>(masks.size());
    maskOpacities = new ArrayList<>(masks.size());
    // Index i in all three lists refers to the same mask; an empty mask list yields empty
    // animation lists.
    for (int i = 0; i < masks.size(); i++) {
      maskPaths.add(masks.get(i).getMaskPath().createAnimation());
      maskOpacities.add(masks.get(i).getOpacity().createAnimation());
    }
  }

  public List<BaseKeyframeAnimation<ShapeData, Path>> getMaskPaths() {
    return maskPaths;
  }

  public List<Mask> getMasks() {
    return masks;
  }

  public List<BaseKeyframeAnimation<Integer, Integer>> getMaskOpacities() {
    return maskOpacities;
  }

}
