/*
 * Shows a small draggable overlay window near the bottom-right of the screen; callers put its
 * content into the child frame. The constructor inflates the layout and immediately adds the view
 * to the WindowManager, so creating an instance puts it on screen. Touches on the inner frame move
 * the window by rewriting the shared layout params, and two releases close together report a
 * click. The two refresh methods resize and reposition the window for meeting or non-meeting use,
 * resetting the drag origin each time.
 */
package com.bratetia.module.hwlink.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bratetia.module.hwlink.R;
import com.ixdario.fido.client.core.DensityUtil;

public class FloatNormalView extends FrameLayout {
    /**
     * These three sizes are in dp and pass through dp2px before use; footerBarHeight is the extra
     * gap left below the window.
     */
    private int footerBarHeight = 58;
    private int floatViewHeight = 160;
    private int floatViewWidth = 90;
    private Context context = null;
    /**
     * Static, so every instance shares it and each constructor reassigns it.
     */
    private static WindowManager windowManager;
    private FrameLayout view = null;
    private final FrameLayout fl_child;
    private ImageView ivShowControlView = null;
    private float mTouchStartX;
    private float mTouchStartY;

    /**
     * False until the first touch-down, which measures the finger offset from lp; later downs
     * measure it from the last x and y.
     */
    private boolean initViewPlace = false;

    private long mCurTime;

    private long mLastTime;

    /**
     * The single set of window params for this view. Methods edit its fields and then push them
     * with addView or updateViewLayout, and a change has no effect until one of those calls.
     */
    private WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    private OnFloatClickListener mOnFloatListener;
    private float x;
    private float y;

    public FrameLayout getChildView() {
        return fl_child;
    }

    @Override
    public FrameLayout getRootView() {
        return this;
    }

    public FloatNormalView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.hwlink_float_normal_view, this);
        view = (FrameLayout) findViewById(R.id.ll_float_normal);
        fl_child = (FrameLayout) findViewById(R.id.fl_child);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        initLayoutParams();
        initEvent();
    }

    /**
     * Puts x and y on the window corner and zeroes the offsets, so the next touch-down measures a
     * fresh offset. With lp.x at 800 and a down at raw x 850, mTouchStartX becomes 50, and a move
     * to 900 puts the window at 850.
     */
    private void resetDragOrigin(float x,float y){
        this.x = x;
        this.y = y;
        mTouchStartX = 0;
        mTouchStartY = 0;
    }
    /**
     * Large screens use fixed pixel offsets, so a 1600 by 2560 display gives x 1175 and y 1730,
     * while other screens use dp sizes. Rotation 90 or 270 gets a wide window; rotation 0 or 180
     * gets a tall one.
     */
    private void initLayoutParams() {
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // The window shows over the lock screen and never takes focus, and touches outside it pass
        // to the windows behind. TYPE_APPLICATION_OVERLAY requires the app to hold the overlay
        // permission for addView to succeed.
        lp.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.gravity = Gravity.START | Gravity.TOP;
        if (isPad(context)) {
            lp.x = screenWidth - 425;
            lp.y = screenHeight - 830;
        } else {
            lp.x = screenWidth - dp2px(context, floatViewWidth);
            lp.y = screenHeight - dp2px(context, floatViewHeight + footerBarHeight);
        }
        if ((windowManager.getDefaultDisplay().getRotation() != Surface.ROTATION_0) && (windowManager.getDefaultDisplay().getRotation() != Surface.ROTATION_180)) {
            if (isPad(context)) {
                lp.width = dp2px(context, 240);
                lp.height = dp2px(context, 135);
            } else {
                lp.width = dp2px(context, 160);
                lp.height = dp2px(context, 90);
            }

        } else {
            if (isPad(context)) {
                lp.width = dp2px(context, 135);
                lp.height = dp2px(context, 240);
            } else {
                lp.width = dp2px(context, 90);
                lp.height = dp2px(context, 160);
            }
        }

        lp.format = PixelFormat.TRANSLUCENT;
        windowManager.addView(this, lp);
    }


    private void updateViewPosition() {
        lp.x = (int) (x - mTouchStartX);
        lp.y = (int) (y - mTouchStartY);
        windowManager.updateViewLayout(this, lp);
    }

    /**
     * Sizes and x match refreshFloatPos, but y differs when the footer bar shows. For a meeting
     * only barHeight is subtracted; otherwise dp2px(90) plus barHeight is subtracted, in both
     * cases without the 58 dp gap.
     */
    public void postPoneRefreshFloatWindow(boolean isMeeting, boolean isShowFooterBar, int barHeight) {

        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // isMeeting picks the tall 90 by 160 dp window, and false picks the wide 160 by 90 one.
        // barHeight is subtracted without conversion, so it must already be in pixels.
        if (isMeeting) {
            //竖屏
            if (isShowFooterBar) {
                lp.width = dp2px(context, floatViewWidth);
                lp.height = dp2px(context, floatViewHeight);
                lp.x = screenWidth - dp2px(context, floatViewWidth);
                lp.y = screenHeight - dp2px(context, floatViewHeight) - barHeight;

            } else {
                lp.width = dp2px(context, floatViewWidth);
                lp.height = dp2px(context, floatViewHeight);
                lp.x = screenWidth - dp2px(context, floatViewWidth);
                lp.y = screenHeight - dp2px(context, floatViewHeight + footerBarHeight);
            }
        } else {
            if (isShowFooterBar) {

                lp.width = dp2px(context, 160);
                lp.height = dp2px(context, 90);
                lp.x = screenWidth - dp2px(context, 160);
                lp.y = screenHeight - dp2px(context, 90) - barHeight;

            } else {

                lp.width = dp2px(context, 160);
                lp.height = dp2px(context, 90);
                lp.x = screenWidth - dp2px(context, 160);
                lp.y = screenHeight - dp2px(context, footerBarHeight + 90);
            }
        }
        // Re-anchors the drag state at the new corner. Without this, the next drag would reuse the
        // offset from the old position and the window would jump back toward it.
        resetDragOrigin(lp.x,lp.y);
        windowManager.updateViewLayout(this, lp);
    }

    /**
     * Unlike postPoneRefreshFloatWindow, every branch here leaves the 58 dp footer gap, and
     * barHeight is subtracted on top of it when the footer bar shows.
     */
    public void refreshFloatPos(boolean isMeeting, boolean isShowFooterBar, int barHeight) {
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        if (isMeeting) {
            // 竖直全屏
            if (isShowFooterBar) {
                lp.width = dp2px(context, floatViewWidth);
                lp.height = dp2px(context, floatViewHeight);
                lp.x = screenWidth - dp2px(context, floatViewWidth);
                lp.y = screenHeight - dp2px(context, floatViewHeight + footerBarHeight) - barHeight;
            } else {
                lp.width = dp2px(context, floatViewWidth);
                lp.height = dp2px(context, floatViewHeight);
                lp.x = screenWidth - dp2px(context, floatViewWidth);
                lp.y = screenHeight - dp2px(context, floatViewHeight + footerBarHeight);
            }
        } else {
            // 横向全屏
            if (isShowFooterBar) {
                lp.width = dp2px(context, 160);
                lp.height = dp2px(context, 90);
                lp.x = screenWidth - dp2px(context, 160);
                lp.y = screenHeight - dp2px(context, footerBarHeight + 90) - barHeight;
            } else {
                lp.width = dp2px(context, 160);
                lp.height = dp2px(context, 90);
                lp.x = screenWidth - dp2px(context, 160);
                lp.y = screenHeight - dp2px(context, footerBarHeight + 90);
            }
        }

        resetDragOrigin(lp.x,lp.y);
        windowManager.updateViewLayout(this, lp);
    }


    /**
     * Passes only dp to DensityUtil.dp2px; the context argument is not forwarded.
     */
    private static int dp2px(Context context, int dp) {
        return DensityUtil.dp2px(dp);
    }


    private void initEvent() {
        view.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (!initViewPlace) {
                            initViewPlace = true;
                            // On the first down the offset is the finger's raw position minus the
                            // window corner, so x and y end up equal to the raw touch point.
                            mTouchStartX += (event.getRawX() - lp.x);
                            mTouchStartY += (event.getRawY() - lp.y);
                            x = lp.x + mTouchStartX;
                            y = lp.y + mTouchStartY;
                        } else {
                            // Adding the finger's shift from the last x and y keeps the offset
                            // equal to the finger position minus the window corner.
                            mTouchStartX += (event.getRawX() - x);
                            mTouchStartY += (event.getRawY() - y);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        x = event.getRawX();
                        y = event.getRawY();
                        updateViewPosition();
                        break;
                    case MotionEvent.ACTION_UP:
                        // two releases within 300 ms count as a click
                        mLastTime = mCurTime;
                        mCurTime = System.currentTimeMillis();
                        if (mCurTime - mLastTime < 300) {
                            mCurTime = 0;
                            mLastTime = 0;
                            mOnFloatListener.onClick();
                        }
                        break;
                    default:
                        break;
                }
                // Claiming every event is what lets the move and up events reach this listener
                // after the down.
                return true;
            }
        });
    }


    /**
     * True when the screen size bucket is large or bigger, so both large and xlarge devices take
     * the pad sizes.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public void setOnFloatClickListener(OnFloatClickListener onFloatListener) {
        this.mOnFloatListener = onFloatListener;
    }

    public interface OnFloatClickListener {
        void onClick();
    }


}
