/*
 * Provides a Lottie animation view that doubles as a Checkable widget. Checking it plays the
 * animation from the start, and unchecking it stops the animation at frame zero. Every constructor
 * chains to the three-argument one, which installs a shared failure listener that prints the stack
 * trace.
 */
package com.bratetia.library.uikit.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;

public class DGLottieView extends LottieAnimationView implements Checkable {

    /**
     * This static listener is shared by every view and by the image engine's Lottie downloads.
     */
    public static final LottieListener<Throwable> DG_LOTTIE_FAILURE_LISTENER = e -> e.printStackTrace();

    private boolean mChecked;

    public DGLottieView(Context context) {
        this(context, null);
    }

    public DGLottieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DGLottieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setFailureListener(DG_LOTTIE_FAILURE_LISTENER);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public void setChecked(boolean checked) {
        try {
            // Only a real change of state does anything, so calling setChecked(true) twice does
            // not restart the animation.
            if (mChecked != checked) {
                mChecked = checked;
                // The animation is stopped and reset before any replay. Going from true to false
                // therefore leaves it stopped on the first frame.
                cancelAnimation();
                setProgress(0F);
                if (mChecked) {
                    playAnimation();
                }
            }
        } catch (Exception e) {
            // Exceptions from the Lottie calls are printed and swallowed. By then mChecked may
            // already hold the new value.
            e.printStackTrace();
        }

    }
}
