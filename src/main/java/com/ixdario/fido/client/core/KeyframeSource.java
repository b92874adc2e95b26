package com.ixdario.fido.client.core;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Source of keyframe animation data.
 *
 * @param <K> The type of keyframe animation data
 * @param <A> The type of animation data
 */
public interface KeyframeSource<K, A> {
    /**
     * Creates a new keyframe animation of these values.
     *
     * @return The new keyframe animation
     */
    BaseKeyframeAnimation<K, A> createAnimation();

    /**
     * Gets the list of keyframes.
     *
     * @return The list of keyframes
     */
    List<Keyframe<K>> getKeyframes();

    /**
     * Checks if the keyframes are static.
     *
     * @return true if the keyframes are static, false otherwise
     */
    boolean isStatic();
}
