/*
 * Draws a thin progress bar whose filled width is the progress percentage of the view width.
 * setWebProgress routes page progress: the first value below 95 calls show, which starts a slow
 * linear crawl toward 95. Any value of 95 or more runs the finish animation: an optional quick run
 * up to 95, then a fade-out alongside a run from 95 to 100. After that, finishProgress hides and
 * resets the bar. The fields progress, state, showing and animator carry this across calls, and
 * the static durations are rescaled by view width for all instances.
 */
package com.bratetia.bridge.web.widget.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class HorizontalProgress extends BaseIndicatorView {

    /**
     * Starts as the screen width and is replaced by the measured width in onSizeChanged; both
     * setGradient and createLayoutParams read it.
     */
    public int width = 0;

    public int height;

    public Paint paint;

    /**
     * Percentage from 0 to 100, written only by the animators' update listener and read by
     * dispatchDraw.
     */
    public float progress;

    public Animator animator;

    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_FINISHED = 2;

    public static final int DEFAULT_MAX_DURATION = 8000;
    public static final int DEFAULT_MIN_DURATION = 450;

    public static final int PROGRESS_DURATION = 500;
    public static final int FINISH_DURATION = 630;

    /**
     * These are static, so a size change in any instance rescales the durations every instance
     * uses.
     */
    public static int maxDuration = 8000;
    public static int minDuration = 450;
    public static int strokeWidth = 3;
    public static String DEFAULT_COLOR = "#2767dd";

    public boolean showing = false;
    public int state = STATE_IDLE;
    public int color;

    public HorizontalProgress(Context context) {
        this(context, null);
    }

    public HorizontalProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgress(Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public final void init(Context context, @Nullable AttributeSet attrs,
                      int defStyleAttr) {
        paint = new Paint();
        color = Color.parseColor(DEFAULT_COLOR);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        width = context.getResources().getDisplayMetrics().widthPixels;
        // Default bar height is 3 dp, for example 6 px at a density of 2.0.
        height = dpToPx(strokeWidth);
    }

    public HorizontalProgress setHeight(int value) {
        height = dpToPx(value);
        return this;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setColor(String color) {
        setColor(Color.parseColor(color));
    }

    public void setGradientColors(String start, String end) {
        setGradient(Color.parseColor(start), Color.parseColor(end));
    }

    public void setGradient(int start, int end) {
        // The shader spans the width at the time of the call, so a later size change does not
        // stretch the gradient.
        Shader shader = new LinearGradient(0, 0, width, height, start, end, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    @Override
    public FrameLayout.LayoutParams createDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
    }

    public FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(width, height);
    }

    /**
     * When idle, a value of 100 only hides the bar, so a load that finishes before the bar was
     * shown never animates. Values below 95 only make the bar visible; the bar's position is
     * driven by the animators, not by the value passed in.
     */
    public void updateProgress(float progress) {
        if (state == STATE_IDLE && progress == 100) {
            setVisibility(View.GONE);
            return;
        }
        if (this.getVisibility() == View.GONE) {
            this.setVisibility(View.VISIBLE);
        }
        if (progress >= 95) {
            if (state != STATE_FINISHED) {
                animate(true);
            }
        }
    }

    public ValueAnimator.AnimatorUpdateListener progressListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        }
    };

    public AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            finishProgress();
        }
    };

    /**
     * Runs when the finish set ends, including when cancel triggers the end listener. The bar is
     * reset only if it was marked finished and reached exactly 100; the state always drops back to
     * idle.
     */
    public final void finishProgress() {
        if (state == STATE_FINISHED && progress == 100) {
            this.setVisibility(View.GONE);
            progress = 0.0f;
            this.setAlpha(1.0f);
        }
        state = STATE_IDLE;
    }

    public final void markFinished() {
        showing = false;
        state = STATE_FINISHED;
    }

    /**
     * Cancels any running animation first, so only one animator drives progress at a time.
     */
    public final void animate(boolean finish) {
        float endProgress = finish ? 100 : 95;

        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }

        progress = progress == 0.0f ? 0.00000001f : progress;
        HorizontalProgress.this.setAlpha(1.0f);

        if (!finish) {
            animator = ValueAnimator.ofFloat(progress, endProgress);
            // The time scales with the distance left to 95. From 0 the factor is 0.95, which gives
            // 7600 ms at the 8000 ms default; from 50 it is 0.45, which gives 3600 ms.
            float factor = 1 - (progress / 100) - 0.05f;
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration((long) (factor * maxDuration));
            ((ValueAnimator) animator).addUpdateListener(progressListener);
            animator.start();
        } else {
            ValueAnimator toProgress;
            if (progress < 95) {
                toProgress = ValueAnimator.ofFloat(progress, 95);
                float factor = 1 - (progress / 100) - 0.05f;
                toProgress.setInterpolator(new LinearInterpolator());
                // From 40 the factor is 0.55, so the run up to 95 takes about 247 ms at the 450 ms
                // default.
                toProgress.setDuration((long) (factor * minDuration));
                toProgress.setInterpolator(new DecelerateInterpolator());
                toProgress.addUpdateListener(progressListener);
            } else {
                toProgress = null;
            }

            // The fade (630 ms) and the run from 95 to 100 (500 ms) play together.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(HorizontalProgress.this, "alpha", 1.0f, 0.0f);
            objectAnimator.setDuration(FINISH_DURATION);

            ValueAnimator progressAnimator = ValueAnimator.ofFloat(95, 100);
            progressAnimator.setDuration(PROGRESS_DURATION);
            progressAnimator.addUpdateListener(progressListener);

            AnimatorSet outSet = new AnimatorSet();
            outSet.playTogether(objectAnimator, progressAnimator);
            if (toProgress != null) {
                AnimatorSet set = new AnimatorSet();
                // The end listener goes on the outermost set, so finishProgress waits for the
                // whole chain, including the run up to 95.
                set.play(outSet).after(toProgress);
                outSet = set;
            }
            outSet.addListener(endListener);
            outSet.start();
            animator = outSet;
        }

        // Set after the start; setWebProgress then overwrites it with STATE_FINISHED through
        // markFinished, which lets finishProgress hide the bar.
        state = STATE_RUNNING;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isStarted()) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // 默认X轴的位移
        float offset = 0f;
        float factor = progress / 100;
        // The fill runs from the left edge; for example, progress 50 on a 1080 px wide view fills
        // 540 px. Drawing happens here, and onDraw is left empty.
        canvas.drawRect(offset, 0, factor * getWidth() + offset, getHeight(), paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    /**
     * When the width mode is AT_MOST, the width is capped at the screen width. When the height
     * mode is AT_MOST, the bar height is used. In any other mode the spec size is used unchanged.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int measureSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int measureSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (measureModeWidth == MeasureSpec.AT_MOST) {
            int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
            measureSizeWidth = Math.min(measureSizeWidth, widthPixels);
        }
        if (measureModeHeight == MeasureSpec.AT_MOST) {
            measureSizeHeight = height;
        }
        setMeasuredDimension(measureSizeWidth, measureSizeHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        if (width >= widthPixels) {
            minDuration = DEFAULT_MIN_DURATION;
            maxDuration = DEFAULT_MAX_DURATION;
        } else {
            // For a view 540 px wide on a 1080 px screen the factor is 0.5, giving durations of
            // 4000 ms and 225 ms.
            float factor = ((float) width) / widthPixels;
            maxDuration = (int) (DEFAULT_MAX_DURATION * factor);
            minDuration = (int) (DEFAULT_MIN_DURATION * factor);
        }
    }

    public final int dpToPx(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel; 3 dp at a density of 2.0 is
        // 6.5 px, which truncates to 6.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void hide() {
        // Reuses the finish path, so hiding animates the bar to 100 and fades it out.
        setWebProgress(100);
    }

    @Override
    public void reset() {
        progress = 0;
        if (animator != null && animator.isStarted()) {
            // Cancelling also fires the end listener, which sets the state back to idle.
            animator.cancel();
        }
    }

    @Override
    public void show() {
        showing = true;
        setVisibility(View.VISIBLE);
        progress = 0;
        animate(false);
    }

    /**
     * 设置WebView的进度
     * @param progress 进度
     */
    @Override
    public void setProgress(int progress) {
        setWebProgress(progress);
    }

    /**
     * 兼容API的实现
     * @param progress 进度
     */
    public void setWebProgress(int progress) {
        // The first value from 0 to 94 starts the crawl, and later ones only keep the bar visible.
        // A value of 95 or more, or a negative one, takes the finish branch. For 100 while
        // running, updateProgress starts the finish animation and markFinished then sets
        // STATE_FINISHED, so the chain's end hides the bar.
        if (progress >= 0 && progress < 95) {
            if (!showing) {
                show();
            } else {
                updateProgress(progress);
            }
        } else {
            updateProgress(progress);
            markFinished();
        }
    }
}
