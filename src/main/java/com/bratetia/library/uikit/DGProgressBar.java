/*
 * Draws a thin top-of-page progress bar, typically fed by web loading percentages, as a rectangle
 * whose width is progress/100 of the view width. The drawn value is not the reported progress.
 * Animators drive it: a linear run toward 95 starts on show, and a finish sequence runs on a
 * report of 95 or more. That sequence decelerates to 95, then fades out while moving from 95 to
 * 100, and the bar is hidden when it ends. The TAG field moves through UN_START, STARTED and
 * FINISH to decide whether to start the finish sequence and whether to reset afterwards. Animation
 * durations are static and are rescaled by every instance's onSizeChanged, so all bars share them.
 */
package com.bratetia.library.uikit;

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
import android.util.DisplayMetrics;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 进度条
 */
public class DGProgressBar extends FrameLayout {

    /**
     * Paint for the bar; it holds either a solid colour or a gradient shader set by setColor.
     */
    private Paint mPaint;
    /** 进度条颜色 */
    private int mColor;

    /** 目标宽度 */
    private int mTargetWidth = 0;
    /** 目标高度 */
    private int mTargetHeight;
    /** 默认进度条颜色 */
    public static String WEB_PROGRESS_COLOR = "#2767dd";

    /**
     * The animator currently running, either the uniform animator or the finish set; it is
     * cancelled before a new one starts and when the view detaches.
     */
    private Animator mAnimator;
    /**
     * 默认高度 3dp
     */
    public static int WEB_PROGRESS_DEFAULT_HEIGHT = 3;
    /**
     * 匀速运动最长时间 8秒
     */
    public static final int MAX_UNIFORM_SPEED_DURATION = 8 * 1000;
    /**
     * 减速运动最长时间 0.45秒
     */
    public static final int MAX_DECELERATE_SPEED_DURATION = 450;
    /**
     * 渐渐消失动画时长 630ms
     */
    public static final int DO_END_ALPHA_DURATION = 630;
    /**
     * 加载到100%的动画时长 500ms
     */
    public static final int DO_END_PROGRESS_DURATION = 500;
    /**
     * 未开始加载的标识
     */
    public static final int UN_START = 0;
    /**
     * 开始加载的标识
     */
    public static final int STARTED = 1;
    /**
     * 加载完成的标识
     */
    public static final int FINISH = 2;
    /**
     * Static, so a size change in any instance rescales the durations every instance uses; see
     * onSizeChanged.
     */
    private static int CURRENT_MAX_UNIFORM_SPEED_DURATION = 8 * 1000;
    private static int CURRENT_MAX_DECELERATE_SPEED_DURATION = 450;
    /**
     * Animation state: UN_START, STARTED or FINISH. startAnim sets STARTED, setFinish sets FINISH,
     * and doEnd and reset return it to UN_START.
     */
    private int TAG = UN_START;
    /** 当前进度 */
    private float mCurrentProgress;
    /**
     * True between show() and setFinish/reset; setWebProgress uses it to tell the first progress
     * report from later ones.
     */
    private boolean isShow = false;

    public DGProgressBar(Context context) {
        this(context, null);
    }


    public DGProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DGProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCurrentProgress = 0;
        init(context, attrs, defStyleAttr);
    }

    private void doEnd() {
        // Reached when the finish set ends. The view is hidden and reset only if setFinish ran and
        // the bar actually reached 100, so an animation ended early leaves the bar visible but
        // still returns TAG to UN_START.
        if (TAG == FINISH) {
            //加载完成，且动画也执行完成
            if (mCurrentProgress == 100) {
                setVisibility(GONE);
                mCurrentProgress = 0;
                setAlpha(1.0f);
            }
        }
        //End完成以后，动画状态改为UN_START
        TAG = UN_START;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mPaint = new Paint();
        mColor = Color.parseColor(WEB_PROGRESS_COLOR);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mColor);
        mPaint.setDither(true);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        // The initial target width is the screen width. onSizeChanged replaces it with the
        // measured width, and the gradient and offerLayoutParams use this value.
        mTargetWidth = context.getResources().getDisplayMetrics().widthPixels;
        mTargetHeight = dip2px(WEB_PROGRESS_DEFAULT_HEIGHT);
    }


    public void hide() {
        // Hiding is modelled as a report of 100%, which runs the finish animation rather than
        // hiding at once.
        setWebProgress(100);
    }


    /**
     * 设置进度为100
     */
    private void setFinish() {
        isShow = false;
        TAG = FINISH;
    }


    /**
     * 开始动画
     *
     * @param toProgress 是否为加载完成的动画
     */
    private void startAnim(final boolean toProgress) {
        final float end = toProgress ? 100.0F : 95f;
        if (mAnimator != null && mAnimator.isStarted()) {
            mAnimator.cancel();
        }
        // A zero progress is replaced by a tiny positive value before any animator starts from it.
        mCurrentProgress = mCurrentProgress == 0 ? 0.00000001f : mCurrentProgress;
        setAlpha(1f);
        if (!toProgress) {  //没有加载完成的动画
            ValueAnimator uniformSpeedAnimator = ValueAnimator.ofFloat(mCurrentProgress, end);

            //缩小时间
            float progress = 1 - mCurrentProgress / 100 - 0.05f;
            uniformSpeedAnimator.setInterpolator(new LinearInterpolator());
            uniformSpeedAnimator.setDuration((long) (progress * CURRENT_MAX_UNIFORM_SPEED_DURATION));
            uniformSpeedAnimator.addUpdateListener(mAnimatorUpdateListener);
            uniformSpeedAnimator.start();
            mAnimator = uniformSpeedAnimator;
        } else {    //加载完成的动画
            ValueAnimator decelerateAnimator = null;

            // The deceleration leg is only added when the bar is below 95; it is scaled the same
            // way against the 450 ms maximum and ends up using the decelerate interpolator.
            if (mCurrentProgress < 95) {
                decelerateAnimator = ValueAnimator.ofFloat(mCurrentProgress, 95f);
                float progress = 1 - mCurrentProgress / 100 - 0.05f;
                decelerateAnimator.setInterpolator(new LinearInterpolator());
                decelerateAnimator.setDuration((long) (progress * CURRENT_MAX_DECELERATE_SPEED_DURATION));
                decelerateAnimator.setInterpolator(new DecelerateInterpolator());
                decelerateAnimator.addUpdateListener(mAnimatorUpdateListener);
            }
            //滑落消失的动画
            ObjectAnimator dragDownAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
            dragDownAlphaAnimator.setDuration(DO_END_ALPHA_DURATION);
            //滑落的动画
            ValueAnimator dragDownAnimator = ValueAnimator.ofFloat(95f, 100f);
            dragDownAnimator.setDuration(DO_END_PROGRESS_DURATION);
            dragDownAnimator.addUpdateListener(mAnimatorUpdateListener);

            final AnimatorSet dragDownAnimatorSet = new AnimatorSet();
            dragDownAnimatorSet.playTogether(dragDownAlphaAnimator, dragDownAnimator);

            AnimatorSet animatorSet = dragDownAnimatorSet;
            if (decelerateAnimator != null) {
                AnimatorSet sequentialAnimatorSet = new AnimatorSet();
                // Runs deceleration first and then the fade together with the 95→100 leg; only
                // this finish set carries the listener that calls doEnd.
                sequentialAnimatorSet.play(dragDownAnimatorSet).after(decelerateAnimator);
                animatorSet = sequentialAnimatorSet;
            }

            animatorSet.addListener(mAnimatorListenerAdapter);
            animatorSet.start();
            mAnimator = animatorSet;
        }

        TAG = STARTED;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null && mAnimator.isStarted()) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //在wrap_content的情况下只是给了一个默认值
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Under wrap_content the width is capped at the screen width and the height becomes the
        // default target height; exact and unspecified specs keep their given size.
        if (widthMode == MeasureSpec.AT_MOST) {
            //wrap_content
            widthSize = Math.min(widthSize, getContext().getResources().getDisplayMetrics().widthPixels);
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            //wrap_content
            heightSize = mTargetHeight;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTargetWidth = getMeasuredWidth();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        //如果自身的宽度比屏幕的宽度还要大，那么就将动画的时间设置默认值
        if (mTargetWidth >= screenWidth) {
            CURRENT_MAX_DECELERATE_SPEED_DURATION = MAX_DECELERATE_SPEED_DURATION;
            CURRENT_MAX_UNIFORM_SPEED_DURATION = MAX_UNIFORM_SPEED_DURATION;
        } else {
            //当前自身的宽度跟屏幕宽度的占比，调整动画时间
            float rate = mTargetWidth / (float) screenWidth;
            CURRENT_MAX_UNIFORM_SPEED_DURATION = (int) (MAX_UNIFORM_SPEED_DURATION * rate);
            CURRENT_MAX_DECELERATE_SPEED_DURATION = (int) (MAX_DECELERATE_SPEED_DURATION * rate);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        //不需要在这里画
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        //根据进度和宽度计算出画布应该绘制的区域
        final float viewWidth = getWidth() * (mCurrentProgress / 100);
        //绘制该区域
        canvas.drawRect(0, 0, viewWidth, getHeight(), mPaint);
    }

    /**
     * 重置
     */
    public void reset() {
        // Cancelling does not clear mAnimator, but TAG is forced back to UN_START regardless of
        // any end callback.
        mCurrentProgress = 0;
        if (mAnimator != null && mAnimator.isStarted()) {
            mAnimator.cancel();
        }
        isShow = false;
        TAG = UN_START;
        invalidate();
    }

    public void setColor(int color) {
        mColor = color;
        // Clears any gradient so the solid colour takes effect.
        mPaint.setShader(null);
        mPaint.setColor(mColor);
    }

    public void setColor(String color) {
        setColor(Color.parseColor(color));
    }

    public void setColor(int colorStart, int colorEnd) {
        // The gradient spans the target width and height as they stand at call time; a later
        // resize does not rebuild it.
        LinearGradient gradient = new LinearGradient(0, 0, mTargetWidth, mTargetHeight, colorStart, colorEnd, Shader.TileMode.CLAMP);
        mPaint.setShader(gradient);
    }

    public void setColor(String colorStart, String colorEnd) {
        setColor(Color.parseColor(colorStart), Color.parseColor(colorEnd));
    }

    public void setProgress(float progress) {
        // At UN_START a report of 100 hides the bar directly without animating.
        if (TAG == UN_START && progress == 100.0f) {
            //动画开始和进度到100是同时的，就是直接跳到100，所以无需先设置0，直接隐藏就可以了
            setVisibility(GONE);
            return;
        }
        if (getVisibility() == GONE) {
            //这里网页加载的进度可能也是乱的，不一定是递增的
            setVisibility(VISIBLE);
        }

        // Reports below 95 only make the bar visible; the drawn width keeps following the running
        // animator, not the reported value.
        if (progress < 95.0f) {
            return;
        }
        // Starts the finish animation only once; while TAG is FINISH, further reports of 95 or
        // more are ignored.
        if (TAG != FINISH) {
            startAnim(true);
        }
    }

    public void setProgress(int progress) {
        setProgress(Float.valueOf(progress));
    }

    /**
     * 根据网页加载进度更新进度条
     */
    public void setWebProgress(int progress) {
        // The first report from 0 to 94 starts the uniform animation, and later ones in that range
        // only keep the bar visible. Values of 95 or more, and negative values, go to the finish
        // branch.
        if (progress >= 0 && progress < 95) {
            if (!isShow) {
                //开始动画
                show();
            } else {
                //继续加载
                setProgress(progress);
            }
        } else {
            //加载结束
            setProgress(progress);
            // Must come after setProgress, because startAnim sets TAG to STARTED and doEnd resets
            // the view only when TAG is FINISH.
            setFinish();
        }
    }

    public DGProgressBar setHeight(int height) {
        this.mTargetHeight = dip2px(height);
        return this;
    }

    public void show() {
        isShow = true;
        setVisibility(VISIBLE);
        mCurrentProgress = 0;
        startAnim(false);
    }

    public LayoutParams offerLayoutParams() {
        // Uses the current target size, which is the screen width until the first size change.
        return new LayoutParams(mTargetWidth, mTargetHeight);
    }

    /**
     * 动画更新的监听器
     */
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float fProgress = (Float) animation.getAnimatedValue();
            mCurrentProgress = fProgress;
            invalidate();
        }
    };

    /**
     * 动画监听适配器
     */
    private AnimatorListenerAdapter mAnimatorListenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            doEnd();
        }
    };

    /**
     * dip 转 px
     */
    private int dip2px(float dipValue) {
        final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 3 dp at density 2.75 is 8.25 + 0.5 = 8.75, which becomes 8
        // px.
        return (int) (dipValue * metrics.density + 0.5f);

    }

}
