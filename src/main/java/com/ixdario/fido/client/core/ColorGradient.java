package com.ixdario.fido.client.core;

import com.airbnb.lottie.utils.GammaEvaluator;
import com.airbnb.lottie.utils.MiscUtils;

/**
 * <p>
 * 一个简单的收集类，用于存储颜色渐变图。
 */
public class ColorGradient {
    /**
     * Position of each color
     */
    public final float[] positions;

    /**
     * Colors for each position
     */
    public final int[] colors;

    /**
     * Arrays are kept by reference, so interpolate also changes the arrays the caller passed in.
     */
    public ColorGradient(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    /**
     * 返回渐变的颜色
     *
     * @return Colors
     */
    public int[] getColors() {
        return colors;
    }

    /**
     * 返回渐变的位置
     *
     * @return Positions
     */
    public float[] getPositions() {
        return positions;
    }

    /**
     * 返回渐变的长度
     *
     * @return Size
     */
    public int size() {
        return colors.length;
    }

    /**
     * 根据提供的“ from”和“ to”渐变对渐变的位置和颜色进行插值。 其结果会因transition 的值而有所不同。
     *
     * @param from       Starting point
     * @param to         Destination
     * @param transition Progress point
     */
    public void interpolate(final ColorGradient from, final ColorGradient to, final float transition) {
        // Only color lengths are checked; this gradient's arrays and both positions arrays need at
        // least that length.
        if (from.colors.length != to.colors.length) {
            throw new IllegalArgumentException(
                    "Cannot interpolate between gradients. Lengths vary (" + from.colors.length + " vs " + to.colors.length + ")"
            );
        }

        // Each index is read before it is written, so this gradient may itself be passed as from
        // or to.
        for (int i = 0; i < from.colors.length; i++) {
            // Interpolate with transition level
            positions[i] = MiscUtils.lerp(from.positions[i], to.positions[i], transition);
            colors[i] = GammaEvaluator.evaluate(transition, from.colors[i], to.colors[i]);
        }
    }
}
