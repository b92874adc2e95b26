/*
 * Extends the ScanKit ScanDrawable and reads the superclass's private field named f by reflection.
 * When that value is a ValueAnimator, it keeps it so the duration can be set; the constructor sets
 * 3000 ms.
 */
package com.ixdario.fido.client.core;

import android.animation.ValueAnimator;
import android.content.res.Resources;

import com.huawei.hms.scankit.drawable.ScanDrawable;

import java.lang.reflect.Field;

public class AnimatorDrawable extends ScanDrawable {
    public ValueAnimator animator;

    public AnimatorDrawable(Resources resources) {
        super(resources);
        // Must run before setAnimationDuration, which does nothing while animator is still null.
        captureAnimator();
        setAnimationDuration(3000);
    }

    public final void captureAnimator() {
        try {
            Field field = ScanDrawable.class.getDeclaredField("f");
            field.setAccessible(true);

            Object value = field.get(this);

            if (value instanceof ValueAnimator) {
                animator = (ValueAnimator) value;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAnimationDuration(long duration) {
        if (animator != null) {
            animator.setDuration(duration);
        }
    }
}
