/*
 * Holds float keyframes, or one fixed starting value of 0, and turns them into a
 * FloatKeyframeAnimation each time createAnimation is called.
 */
package com.ixdario.fido.client.core;

import java.util.List;

public class FloatKeyframeAnimator extends BaseAnimatableValue<Float, Float> {
	public FloatKeyframeAnimator() {
		super(Float.valueOf(0));
	}

	public FloatKeyframeAnimator(List<Keyframe<Float>> keyframes) {
		super(keyframes);
	}

	@Override public BaseKeyframeAnimation<Float, Float> createAnimation() {
		return new FloatKeyframeAnimation(keyframes);
	}
}
