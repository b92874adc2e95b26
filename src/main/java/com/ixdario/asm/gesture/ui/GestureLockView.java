/*
 * Draws one point of a gesture lock grid as a filled dot, with an outer ring when asked, coloured
 * by finger state. The host passes the colours to the constructor and calls setMode to change
 * state and ring visibility, which triggers a redraw. onMeasure fits the point into a square of
 * the smaller measured side, derives centre and radius, and builds an upward arrow path. onDraw
 * then picks shapes and colours from the current Mode and showCircle.
 */
package com.ixdario.asm.gesture.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 每一个方块点
 */
public class GestureLockView extends View {
    // 宽
    private int mWidth;
    // 高
    private int mHeight;

    // 中心x坐标
    private int mCenterX;
    // 中心y坐标
    private int mCenterY;
    /**
     * Outer ring radius is half the square side less half the stroke width, so the stroked ring
     * stays inside the view.
     */
    private int mRadius;
    // 箭头大小相对半宽的比例
    private float mArrowRate = 0.333f;

    /**
     * onMeasure uses this to inset the radius and to offset the arrow tip from the top edge.
     */
    private int mStrokeWidth = 2;

    // 箭头的角度，初始化为-1
    private int mArrowDegree = -1;

    private Paint mPaint;
    private Path mArrowPath;

    // 枚举类型,描述当前的手势状态
    public enum Mode {
        STATUS_NO_FINGER, //无手指
        STATUS_FINGER_ON, //手指在屏幕上
        STATUS_FINGER_UP //手指抬起
    }

    // 当前围绕画的类型
    private Mode mCurrentStatus = Mode.STATUS_NO_FINGER;


    /**
     * The centre dot's radius is this fraction of mRadius in every state; a radius of 149 gives a
     * dot of about 44.7.
     */
    private float mInnerCircleRadiusRate = 0.3F;

    private int mColorNoFinger; //中心原点的颜色
    private int mColorFingerOn; //手指在屏幕上时的颜色
    private int mColorFingerUpCorrect; //手指抬起时正确的颜色
    private int mColorFingerUpError; //手指抬起时错误的颜色
    /**
     * When false, onDraw renders the finger-on and finger-up states as the plain no-finger dot.
     */
    private boolean showCircle = false;

    public GestureLockView(Context context, int noFinger, int fingerOn, int fingerUpCorrect,
                    int fingerUpError) {
        super(context);
        mColorNoFinger = noFinger;
        mColorFingerOn = fingerOn;
        mColorFingerUpCorrect = fingerUpCorrect;
        mColorFingerUpError = fingerUpError;
        //画笔，用于描绘手势时的各种图画
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArrowPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        switch (mCurrentStatus) {
            case STATUS_FINGER_ON:
                //外围圆圈
                if (showCircle) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setColor(mColorFingerOn);
                    mPaint.setStrokeWidth(2);
                    canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);
                    //中心的实心圆
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(mCenterX, mCenterY, mRadius * mInnerCircleRadiusRate, mPaint);
                    break;
                }
                // 不显示圆圈时按无手指状态绘制

            case STATUS_FINGER_UP:
                //外围圆圈
                if (showCircle) {
                    mPaint.setColor(mColorFingerUpCorrect);
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(2);
                    canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);
                    //中心的实心圆
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(mCenterX, mCenterY, mRadius * mInnerCircleRadiusRate, mPaint);
                    drawArrow(canvas);
                    break;
                }
                // 不显示圆圈时按无手指状态绘制

            case STATUS_NO_FINGER:
                // Reached directly for STATUS_NO_FINGER, and by falling through from the two cases
                // above when showCircle is false, because their break statements sit inside the if
                // blocks.
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mColorNoFinger);
                //中心的实心圆
                canvas.drawCircle(mCenterX, mCenterY, mRadius * mInnerCircleRadiusRate, mPaint);
                // 画箭头
                drawArrow(canvas);
                break;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // 取宽高中较小者作为边长
        mWidth = mWidth < mHeight ? mWidth : mHeight;
        // Example: a 300 by 400 spec gives a side of 300, centre 150 and radius 150 - 1 = 149,
        // while mHeight keeps the raw 400.
        mCenterX = mCenterY = mWidth / 2;
        mRadius = mCenterX;
        mRadius -= mStrokeWidth / 2;
        // 箭头的顶点到图筐边框的距离
        float arrowOffsetToBoundary = mStrokeWidth + 2;

        // 箭头的宽
        float arrowSideLength = mWidth / 2 * mArrowRate;
        // 箭头默认画在正上方
        mArrowPath.reset();
        // Integer division runs first, so a side of 300 gives a half-width of 150 and an
        // arrowSideLength of 150 * 0.333 = 49.95. The tip then sits at (150, 4), with the base at
        // y 53.95 running from x 100.05 to 199.95.
        mArrowPath.moveTo(mWidth / 2, arrowOffsetToBoundary);
        mArrowPath.lineTo(mWidth / 2 - arrowSideLength,
                arrowOffsetToBoundary + arrowSideLength);
        mArrowPath.lineTo(mWidth / 2 + arrowSideLength,
                arrowOffsetToBoundary + arrowSideLength);
        //封闭path
        mArrowPath.close();

        //设置path的填充规则
        mArrowPath.setFillType(Path.FillType.WINDING);
    }


    /**
     * 画箭头
     *
     * @param canvas 画板
     */
    private void drawArrow(Canvas canvas) {
    }

    /**
     * Only stores the degree; nothing is redrawn until invalidate runs, for example through
     * setMode.
     */
    public void setArrowDegree(int degree) {
        this.mArrowDegree = degree;
    }

    /**
     * 改变当前焦点View的状态
     */
    public void setMode(Mode mode, boolean showCircle) {
        mCurrentStatus = mode;
        this.showCircle = showCircle;
        // invalidate schedules onDraw for the next frame and must be called from the UI thread.
        invalidate();
    }

}
