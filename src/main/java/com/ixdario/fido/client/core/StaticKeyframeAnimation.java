/*
 * A keyframe animation with no keyframes whose value always comes from a value callback. The
 * callback gets the fixed static value as both start and end, plus the current progress three
 * times, so its result can still change with progress. Progress is stored exactly as given, and
 * the end progress is fixed at 1.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

import java.util.Collections;

public class StaticKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A>
{
    public final A staticValue;
    public final ValueCache<A> cache;
    
    public StaticKeyframeAnimation(final LottieValueCallback<A> valueCallback) {
        // With this constructor the static value is null, so the callback receives null as both
        // start and end values.
        this(valueCallback, null);
    }
    
    public StaticKeyframeAnimation(final LottieValueCallback<A> valueCallback, @Nullable final A staticValue) {
        super(Collections.emptyList());
        this.cache = new ValueCache<>();
        this.setValueCallback(valueCallback);
        this.staticValue = staticValue;
    }
    
    @Override
    public void setProgress(final float progress) {
        this.progress = progress;
    }
    
    @Override
    public float getEndProgress() {
        return 1.0f;
    }
    
    @Override
    public void notifyListeners() {
        // Listeners are notified only while a callback is set.
        if (this.valueCallback != null) {
            super.notifyListeners();
        }
    }
    
    @Override
    public A getValue() {
        // Requires a non-null callback, since it is called without a check.
        return this.valueCallback.getValue(0.0f, 0.0f, this.staticValue, this.staticValue, this.getProgress(), this.getProgress(), this.getProgress());
    }
    
    @Override
    public A getValue(final Keyframe<K> keyframe, final float keyframeProgress) {
        return this.getValue();
    }
}
