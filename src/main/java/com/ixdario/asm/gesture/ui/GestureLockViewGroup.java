package com.ixdario.asm.gesture.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ixdario.gestureasm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A count x count grid of GestureLockView points. A swipe joins points; when the finger lifts,
 * the listener gets the chosen points' numbers (1-based, row by row) in swipe order.
 */
public class GestureLockViewGroup extends RelativeLayout {

    public interface IGetPasswordListener {
        void onSwipeDone(String password);
    }

    /** Registration asks for the gesture twice when set (attribute regIsVerify). */
    public boolean regIsVerify;

    private final int mCount;
    private final boolean mAuthIsNoPath;
    private final int mColorNoFinger;
    private final int mColorFingerOn;
    private final int mColorFingerUpCorrect;
    private final int mColorFingerUpError;
    private final GestureLockView[] mViews;
    private final List<Integer> mChoose = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mIsReg;
    private float mTouchX;
    private float mTouchY;
    private IGetPasswordListener mListener;

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GestureLockViewGroup);
        mCount = a.getInt(R.styleable.GestureLockViewGroup_count, 3);
        mAuthIsNoPath = a.getBoolean(R.styleable.GestureLockViewGroup_authIsNoPath, false);
        regIsVerify = a.getBoolean(R.styleable.GestureLockViewGroup_regIsVerify, true);
        mColorNoFinger = a.getColor(R.styleable.GestureLockViewGroup_color_no_finger, 0xFF939090);
        mColorFingerOn = a.getColor(R.styleable.GestureLockViewGroup_color_finger_on, 0xFF378FC9);
        mColorFingerUpCorrect = a.getColor(R.styleable.GestureLockViewGroup_color_finger_up_correct, 0xFF378FC9);
        mColorFingerUpError = a.getColor(R.styleable.GestureLockViewGroup_color_finger_up_error, 0xFFFF0000);
        a.recycle();
        mViews = new GestureLockView[mCount * mCount];
        for (int i = 0; i < mViews.length; i++) {
            mViews[i] = new GestureLockView(context, mColorNoFinger, mColorFingerOn, mColorFingerUpCorrect, mColorFingerUpError);
            mViews[i].setId(i + 1);
            addView(mViews[i]);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        setWillNotDraw(false);
    }

    public void setIsReg(boolean isReg) {
        mIsReg = isReg;
    }

    public void setGetPasswordListener(IGetPasswordListener listener) {
        mListener = listener;
    }

    private boolean showPath() {
        return mIsReg || !mAuthIsNoPath;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        if (side == 0) {
            side = Math.max(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
        int cell = side / mCount;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell * 2 / 3, MeasureSpec.EXACTLY);
        for (GestureLockView view : mViews) {
            view.measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l) / mCount;
        for (int i = 0; i < mViews.length; i++) {
            int left = (i % mCount) * cell + cell / 6;
            int top = (i / mCount) * cell + cell / 6;
            mViews[i].layout(left, top, left + mViews[i].getMeasuredWidth(), top + mViews[i].getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                // fall through: the first point may be under the finger
            case MotionEvent.ACTION_MOVE:
                GestureLockView child = viewAt(mTouchX, mTouchY);
                if (child != null && !mChoose.contains(child.getId())) {
                    mChoose.add(child.getId());
                    child.setMode(GestureLockView.Mode.STATUS_FINGER_ON, showPath());
                }
                break;
            case MotionEvent.ACTION_UP:
                for (int id : mChoose) {
                    mViews[id - 1].setMode(GestureLockView.Mode.STATUS_FINGER_UP, showPath());
                }
                StringBuilder password = new StringBuilder();
                for (int id : mChoose) {
                    password.append(id);
                }
                if (password.length() > 0 && mListener != null) {
                    mListener.onSwipeDone(password.toString());
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private GestureLockView viewAt(float x, float y) {
        for (GestureLockView view : mViews) {
            if (x >= view.getLeft() && x <= view.getRight() && y >= view.getTop() && y <= view.getBottom()) {
                return view;
            }
        }
        return null;
    }

    private void reset() {
        mChoose.clear();
        for (GestureLockView view : mViews) {
            view.setMode(GestureLockView.Mode.STATUS_NO_FINGER, false);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!showPath() || mChoose.isEmpty()) {
            return;
        }
        mPaint.setColor(mColorFingerOn);
        for (int i = 0; i < mChoose.size(); i++) {
            GestureLockView from = mViews[mChoose.get(i) - 1];
            float x = (from.getLeft() + from.getRight()) / 2f;
            float y = (from.getTop() + from.getBottom()) / 2f;
            if (i + 1 < mChoose.size()) {
                GestureLockView to = mViews[mChoose.get(i + 1) - 1];
                canvas.drawLine(x, y, (to.getLeft() + to.getRight()) / 2f, (to.getTop() + to.getBottom()) / 2f, mPaint);
            } else {
                canvas.drawLine(x, y, mTouchX, mTouchY, mPaint);
            }
        }
    }
}
