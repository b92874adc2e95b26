/*
 * Draws a navigation bar with an optional status-bar band on top and a title centred in the space
 * the side items leave. The back icon, back text, close icon and a left container are packed from
 * the start edge; the more icon and a right container are packed from the end. initAttributes
 * reads the styled attributes and creates every child once, in the order the layout loop relies
 * on. onMeasure adds the band height and narrows the title when it does not fit. onLayout places
 * children by index with two inward-moving cursors, and onDraw paints the band and content area
 * from two saved colours.
 */
package com.bratetia.auth.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.library.uikit.base.DGImageEngine;
import com.bratetia.auth.R;

/**
 * 认证页面导航栏
 */
public class DGNavigationBar extends FrameLayout implements View.OnClickListener {

    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState; each value is written
     * and read under the same key, and the super state is nested under the first.
     */
    private static final String KEY_PARCELABLE_ORIGINAL = "key_parcelable_original";
    private static final String KEY_PRESSED_COLOR = "mPressedColor";
    private static final String KEY_STATUS_BAR_HEIGHT = "mStatusBarHeight";
    private static final String KEY_STATUS_BAR_BACKGROUND_COLOR = "mStatusBarColor";
    private static final String KEY_BACKGROUND_COLOR = "mBackgroundColor";
    private static final String KEY_BACK_CLOSE_SPACING = "mBackCloseSpacing";
    private static final String KEY_IS_SHOW_STATUS_BAR = "isShowStatusBar";
    /**
     * Ripple colour for pressed icons. Each icon copies it into its ripple when created, so later
     * changes leave existing icons unchanged.
     */
    public int pressedColor = 0;
    /**
     * Pixel height of the system status bar, resolved at init; it counts in measure, layout and
     * draw only while showStatusBar is true.
     */
    public int statusBarHeight = 0;
    /**
     * Colours of the status-bar band and the content area; setBackgroundColor sets both to one
     * value, and onDraw copies them into the paints on every draw.
     */
    public int statusBarColor;
    public int backgroundColor;
    /**
     * Start margin given to the close icon when it is created, counted by both onMeasure and
     * onLayout as a gap before it.
     */
    public int backCloseSpacing;
    /**
     * 20dp unless styled; returned by getCustomItemSpacing.
     */
    public int customItemSpacing;
    /**
     * Created on the first updatePaints call and reused afterwards; only their colours change.
     */
    public Paint contentPaint;
    public Paint statusBarPaint;
    /**
     * False unless set. While false the band is empty, adds no measured height and does not push
     * children down.
     */
    public boolean showStatusBar;
    /**
     * Child views created by initAttributes; onLayout tells them apart by their generated ids.
     */
    public ImageView backIcon;
    public TextView backText;
    public ImageView closeIcon;
    public LinearLayout leftContainer;
    public ImageView moreIcon;
    public LinearLayout rightContainer;
    public TextView titleText;
    /**
     * Targets for close and back taps. Back icon and back text both forward to backClickListener,
     * and a null listener makes the tap do nothing.
     */
    @Nullable
    public OnClickListener closeClickListener;
    @Nullable
    public OnClickListener backClickListener;

    /**
     * With no AttributeSet, initAttributes builds the child views from the attribute defaults.
     */
    public DGNavigationBar(
            @NonNull Context context) {
        super(context);
        initAttributes(null);
    }

    public DGNavigationBar(
            @NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Every constructor ends in initAttributes, which builds all child views, so none of them
        // is null afterwards.
        initAttributes(attrs);
    }

    public DGNavigationBar(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public DGNavigationBar(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    /**
     * Gets status bar height.
     *
     * @param context the context
     * @return the status bar height
     */
    @SuppressLint("PrivateApi")
    public static int resolveStatusBarHeight(Context context) {
        int height = 0;
        // A null context yields 0, the same result as any failure below.
        if (context == null) {
            return height;
        }
        int resourceId;
        int sdkInt = Build.VERSION.SDK_INT;
        // Any exception in either branch is swallowed, so the method returns 0 rather than
        // failing.
        try {
            // Below Android Q the dimen id is read by reflection from the internal resource class;
            // from Q on it is looked up by name in the android package.
            if (sdkInt < Build.VERSION_CODES.Q) {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                String heightStr = clazz.getField("status_bar_height").get(object).toString();
                resourceId = Integer.parseInt(heightStr);
                height = context.getResources().getDimensionPixelSize(resourceId);
            } else {
                resourceId = context
                        .getResources()
                        .getIdentifier("status_bar_height", "dimen", "android");
                // getIdentifier returns 0 when the name is not found, which leaves the height at
                // 0.
                if (resourceId > 0) {
                    height = context.getResources().getDimensionPixelSize(resourceId);
                }
            }
        } catch (Exception ignored) {
        }
        return height;
    }

    /**
     * 设置图片加载引擎（当前未使用）。
     *
     * @param imageEngine the image engine
     */
    public void setImageEngine(DGImageEngine imageEngine) {
    }

    @Override
    public void setBackgroundColor(int color) {
        // Keeps both colour fields in step with the view background, so onDraw, which repaints
        // both areas, draws the same colour in the band too.
        super.setBackgroundColor(color);
        backgroundColor = color;
        statusBarColor = color;
    }

    /**
     * The height the band actually takes: statusBarHeight when shown, otherwise 0. Measure,
     * layout, draw and getContentBarHeight all use it.
     */
    private int getShowStatusBarHeight() {
        return showStatusBar ? statusBarHeight : 0;
    }

    public final int measureWithMargins(View child) {
        // Any non-visible child, INVISIBLE as well as GONE, counts as zero width here.
        if (child.getVisibility() != VISIBLE) {
            return 0;
        }

        // Assumes MarginLayoutParams; the children added by initAttributes use
        // FrameLayout.LayoutParams, which qualifies.
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        // Needs the child to be measured already; e.g. a 144px icon with a 60px start margin gives
        // 204.
        int width = child.getMeasuredWidth();
        width += lp.getMarginStart();
        width += lp.getMarginEnd();

        return width;
    }

    /**
     * Called from init and from every onDraw, so colour fields changed by setBackgroundColor or
     * state restore reach the paints without another call.
     */
    public final void updatePaints() {
        if (statusBarPaint == null) {
            statusBarPaint = new Paint();
        }
        if (contentPaint == null) {
            contentPaint = new Paint();
        }

        contentPaint.setColor(backgroundColor);
        statusBarPaint.setColor(statusBarColor);
    }

    public final void initAttributes(@Nullable AttributeSet attrs) {
        Context context = getContext();
        // Defaults in pixels are 48dp for item size and 20dp for custom spacing, e.g. 144px and
        // 60px at density 3.
        int defaultItemSize =
                (int)
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int defaultItemSpacing =
                (int)
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        //@formatter:off
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DGNavigationBar);

        // Read before the icons are built, because each icon init call bakes this value into its
        // ripple.
        pressedColor = ta.getColor(R.styleable.DGNavigationBar_dgPressedColor, 0);

        int mBackIcon = ta.getResourceId(R.styleable.DGNavigationBar_dgBackIcon, R.drawable.dg_icon_nav_back);
        int mBackIconWidth = ta.getDimensionPixelSize(R.styleable.DGNavigationBar_dgBackIconWidth, defaultItemSize);
        // Icon heights default to MATCH_PARENT, a layout-params constant rather than a pixel size,
        // so icons fill the bar height.
        int mBackIconHeight = ta.getDimensionPixelSize(R.styleable.DGNavigationBar_dgBackIconHeight, ViewGroup.LayoutParams.MATCH_PARENT);
        int mShowBackIcon = ta.getInt(R.styleable.DGNavigationBar_dgBackIconVisibility, VISIBLE);

        String mBackText = ta.getString(R.styleable.DGNavigationBar_dgBackText);
        int mShowBackText = ta.getInt(R.styleable.DGNavigationBar_dgBackTextVisibility, VISIBLE);
        int mBackTextSize = ta.getDimensionPixelSize(R.styleable.DGNavigationBar_dgBackTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        int mBackTextColor = ta.getColor(R.styleable.DGNavigationBar_dgBackTextColor, Color.BLACK);

        int mCloseIcon = ta.getResourceId(R.styleable.DGNavigationBar_dgCloseIcon, R.drawable.dg_icon_nav_close);
        int mCloseIconWidth = ta.getDimensionPixelSize(R.styleable.DGNavigationBar_dgCloseIconWidth, defaultItemSize);
        int mCloseIconHeight = ta.getDimensionPixelSize(R.styleable.DGNavigationBar_dgCloseIconHeight, ViewGroup.LayoutParams.MATCH_PARENT);
        // The close and more icons are GONE unless styled otherwise; the back icon and back text
        // start VISIBLE.
        int mShowCloseIcon = ta.getInt(R.styleable.DGNavigationBar_dgCloseIconVisibility, GONE);

        // Read before initCloseIcon, which uses it as the close icon's start margin.
        backCloseSpacing = ta.getDimensionPixelSize(R.styleable.DGNavigationBar_dgBackCloseSpacing, 0);
        String mTitleText = ta.getString(R.styleable.DGNavigationBar_dgTitleText);
        int mTitleSize = ta.getDimensionPixelSize(R.styleable.DGNavigationBar_dgTitleSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        int mTitleColor = ta.getColor(R.styleable.DGNavigationBar_dgTitleColor, Color.BLACK);
        int mTitlePaddingHorizontal = ta.getDimensionPixelSize(R.styleable.DGNavigationBar_dgTitlePaddingHorizontal, 0);
        int mMoreIcon = ta.getResourceId(R.styleable.DGNavigationBar_dgMoreIcon, R.drawable.dg_icon_nav_more);
        int mMoreIconWidth = ta.getDimensionPixelSize(R.styleable.DGNavigationBar_dgMoreIconWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        int mMoreIconHeight = ta.getDimensionPixelSize(R.styleable.DGNavigationBar_dgMoreIconHeight, ViewGroup.LayoutParams.MATCH_PARENT);
        int mShowMoreIcon = ta.getInt(R.styleable.DGNavigationBar_dgMoreIconVisibility, GONE);
        customItemSpacing = ta.getDimensionPixelSize(R.styleable.DGNavigationBar_dgCustomItemSpacing, defaultItemSpacing);

        int mCustomItemTextSize = ta.getDimensionPixelSize(R.styleable.DGNavigationBar_dgCustomItemTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        int mCustomItemTintColor = ta.getColor(R.styleable.DGNavigationBar_dgCustomItemTinkerColor, Color.BLACK);

        // The fallback colour comes from the current background when it is a plain ColorDrawable,
        // otherwise 0, which is transparent. Both the content and status-bar colours default to
        // it.
        int backgroundColor = 0;
        Drawable drawable = getBackground();
        if (drawable instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) drawable).getColor();
        }
        this.backgroundColor = ta.getColor(R.styleable.DGNavigationBar_dgBackgroundColor, backgroundColor);
        this.statusBarColor = ta.getColor(R.styleable.DGNavigationBar_dgStatusBarColor, backgroundColor);
        // Resolved once here at construction.
        this.statusBarHeight = resolveStatusBarHeight(getContext());
        // Recycled only after the last attribute read, since a recycled TypedArray must not be
        // read again.
        ta.recycle();
        updatePaints();
        // A view group without a background skips onDraw, which paints both colours.
        setWillNotDraw(false);
        // @formatter:on

        initBackIcon(mBackIcon, mBackIconWidth, mBackIconHeight, mShowBackIcon);

        // Children are added in this order: back icon, back text, close icon, left container, more
        // icon, right container, title. onLayout walks them by index, so the title comes last and
        // sees the gap both sides leave.
        initBackText(mBackText, mBackTextColor, mBackTextSize, mShowBackText);

        initCloseIcon(mCloseIcon, mCloseIconWidth, mCloseIconHeight, mShowCloseIcon);

        leftContainer = new LinearLayout(getContext());
        leftContainer.setId(View.generateViewId());
        leftContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Empty container for custom start-side items, placed after the close icon.
        addView(leftContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        initMoreIcon(mMoreIcon, mMoreIconWidth, mMoreIconHeight, mShowMoreIcon);

        rightContainer = new LinearLayout(getContext());
        rightContainer.setId(View.generateViewId());
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Empty container for custom end-side items. It is added after the more icon, so it sits
        // further from the end edge.
        addView(rightContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        titleText = new TextView(getContext());
        titleText.setId(View.generateViewId());
        titleText.setTextColor(mTitleColor);
        titleText.setMaxLines(1);
        titleText.setText(mTitleText);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        titleText.setPadding(mTitlePaddingHorizontal, 0, mTitlePaddingHorizontal, 0);
        // Added last at WRAP_CONTENT width; onMeasure may re-measure it narrower and onLayout
        // centres it.
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Both back views route here or to the identical text handler, so one listener serves icon and
     * text.
     */
    private void onBackClick(View v) {
        if (backClickListener != null) {
            backClickListener.onClick(v);
        }
    }

    private void onBackTextClick(View v) {
        if (backClickListener != null) {
            backClickListener.onClick(v);
        }
    }

    private void onCloseClick(View view) {
        if (closeClickListener != null) {
            closeClickListener.onClick(view);
        }
    }

    private void onMoreClick(View view) {
    }

    /**
     * Gets back close spacing.
     *
     * @return the back close spacing
     */
    public int getBackCloseSpacing() {
        return this.backCloseSpacing;
    }

    /**
     * 获取 导航区域高度 值的大小不包括 statusBarHeight
     *
     * @return <p> 关键词：{@link #getStatusBarHeight}
     */
    public int getContentBarHeight() {
        // E.g. 216px total with a shown 72px band gives 144; with the band hidden it is the whole
        // height.
        return getHeight() - getShowStatusBarHeight();
    }

    /**
     * 内容区域水平方向的 padding 值
     */
    public int getContentBarHorizontalPadding() {
        // The larger of the two sides, e.g. start 16 and end 24 give 24.
        return Math.max(getPaddingStart(), getPaddingEnd());
    }

    /**
     * 自定义 Item 之间的距离
     *
     * @return int int
     */
    public int getCustomItemSpacing() {
        return this.customItemSpacing;
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    @Override
    public void onClick(@NonNull View view) {
        if (view.getTag() instanceof SavedState) {
            // 自定义 item 的点击暂不处理
            ((ViewGroup) view.getParent()).getId();
            leftContainer.getId();
            rightContainer.getId();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // Band height, or 0 when hidden, which makes the band rectangle empty. The content
        // rectangle covers this height down to the bottom and the band covers 0 up to it, so the
        // two do not overlap.
        int statusBarHeight = getShowStatusBarHeight();
        // 更新背景的画笔颜色
        updatePaints();
        // 绘制内容区域和状态栏的背景
        canvas.drawRect(0, statusBarHeight, getWidth(), getHeight(), contentPaint);
        canvas.drawRect(0, 0, getWidth(), statusBarHeight, statusBarPaint);
        // Super draws after the two rectangles, so anything it draws lies over them; children are
        // drawn after onDraw.
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // With no children there is nothing to place.
        if (count == 0) {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        // Two cursors move inward: left from the start padding past each start item, right from
        // the end padding past each end item; the title uses what lies between.
        int left = getPaddingStart();
        int right = width - getPaddingEnd();
        int statusBarHeight = getShowStatusBarHeight();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();

            // GONE children take no space and move neither cursor; INVISIBLE ones still do.
            if (child.getVisibility() == GONE) {
                continue;
            }
            int viewId = child.getId();

            // Centres each child vertically below the band, e.g. height 216, band 72, child 96:
            // (216-72-96)/2+72 = 96, bottom 192.
            int childTop = ((height - statusBarHeight - childHeight) / 2) + statusBarHeight;
            int childBottom = childTop + childHeight;
            // Start-side items. The right edge is clipped at the end padding so an item never
            // spills past it.
            if (isViewWithId(backIcon, viewId)
                    || isViewWithId(backText, viewId)
                    || isViewWithId(closeIcon, viewId)
                    || isViewWithId(leftContainer, viewId)) {
                int marginStart = ((LayoutParams) child.getLayoutParams()).getMarginStart();
                child.layout(
                        left + marginStart,
                        childTop,
                        Math.min(left + childWidth + marginStart, width - getPaddingEnd()),
                        childBottom);
                // Advances past margin and width, e.g. left 0 with a 144px back icon becomes 144,
                // and a close icon with a 30px margin then starts at 174.
                left += marginStart + childWidth;
            }

            if (isViewWithId(moreIcon, viewId) || isViewWithId(rightContainer, viewId)) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                int marginStart = params.getMarginStart();
                // End-side items are placed leftward from the right cursor. The item's start
                // margin serves as its gap from that cursor, and the left edge is clipped at the
                // start padding.
                child.layout(
                        Math.max(right - childWidth - marginStart, getPaddingStart()),
                        childTop,
                        right - marginStart,
                        childBottom);
                right -= marginStart + childWidth;
            }

            if (isViewWithId(titleText, viewId)) {
                int centerLayoutLeft = left;
                int centerLayoutRight = right;
                // If the gap is wider than the title, the title is centred on the whole bar when
                // that fits, otherwise pushed against the side that blocks it.
                if (centerLayoutRight - centerLayoutLeft > childWidth) {
                    float center = width / 2f;
                    // Example: width 400, left 100, right 380, title 100. The centre is 200 and
                    // the offsets are 50 and 130, both non-negative, so the title spans 150 to
                    // 250, truly centred.
                    float maxOffsetLeft = center - centerLayoutLeft - childWidth / 2f;
                    float maxOffsetRight = centerLayoutRight - center - childWidth / 2f;
                    if (maxOffsetLeft < 0 || maxOffsetRight < 0) {
                        // Example: left 180 with the same numbers gives a left offset of -30, so
                        // the title starts at 180 and ends at 280.
                        if (maxOffsetLeft < 0) {
                            right = centerLayoutLeft + childWidth;
                        } else if (maxOffsetRight < 0) {
                            left = centerLayoutRight - childWidth;
                        }
                    } else {
                        left = (int) (centerLayoutLeft + maxOffsetLeft);
                        right = left + childWidth;
                    }
                } else {
                    // When the gap is positive but no wider than the title, left and right stay as
                    // they are and the title is squeezed into the gap; only an empty or negative
                    // gap recentres it on the full width.
                    if (centerLayoutRight <= centerLayoutLeft) {
                        left = (width - childWidth) / 2;
                        right = left + childWidth;
                    }
                }
                child.layout(left, childTop, right, childBottom);
                float maxOffsetLeft = width / 2f - left - childWidth / 2f;
                if (maxOffsetLeft > 0) {
                    left += maxOffsetLeft;
                }
                if (left >= right) {
                    left = (width - childWidth) / 2;
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout measures every child first, so the measured widths read below are current.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only an exact spec fixes the height. Otherwise it is the children's height, as super
        // measured it.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : getMeasuredHeight();

        int padding = getPaddingStart() + getPaddingEnd();
        // Width left for the title after padding and every visible side item with its margins.
        int left = MeasureSpec.getSize(widthMeasureSpec) - padding;
        int occupyWidth = 0;
        occupyWidth += measureWithMargins(backIcon);
        occupyWidth += measureWithMargins(backText);
        occupyWidth += measureWithMargins(closeIcon);
        occupyWidth += measureWithMargins(leftContainer);
        occupyWidth += measureWithMargins(moreIcon);
        occupyWidth += measureWithMargins(rightContainer);
        left -= occupyWidth;
        // The title is re-measured only when it does not fit. E.g. 1080 wide with no padding,
        // where side items take 600: that leaves 480, so a 600px title is re-measured to exactly
        // 480.
        if (left < titleText.getMeasuredWidth()) {
            int widthSpec = getChildMeasureSpec(widthMeasureSpec, 0, left);
            // Height follows the title's MATCH_PARENT layout height against the parent spec.
            int heightSpec = getChildMeasureSpec(heightMeasureSpec, 0, titleText.getLayoutParams().height);
            titleText.measure(widthSpec, heightSpec);
        }
        // The status bar height is added on top of that height when it is shown.
        setMeasuredDimension(width, height + getShowStatusBarHeight());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle made by onSaveInstanceState is unpacked; any other Parcelable goes
        // straight to super.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable parcelable = bundle.getParcelable(KEY_PARCELABLE_ORIGINAL);
            // The nested super state goes back to super, so the base class gets back exactly the
            // state it saved.
            super.onRestoreInstanceState(parcelable);
            pressedColor = bundle.getInt(KEY_PRESSED_COLOR, 0);

            statusBarColor = bundle.getInt(KEY_STATUS_BAR_BACKGROUND_COLOR, 0);
            backgroundColor = bundle.getInt(KEY_BACKGROUND_COLOR, 0);
            // Missing keys fall back to 0 colours, a freshly resolved status-bar height, zero
            // spacing and a hidden band.
            statusBarHeight = bundle.getInt(KEY_STATUS_BAR_HEIGHT, resolveStatusBarHeight(getContext()));

            backCloseSpacing = bundle.getInt(KEY_BACK_CLOSE_SPACING);
            showStatusBar = bundle.getBoolean(KEY_IS_SHOW_STATUS_BAR);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps the super state in a Bundle beside this view's own fields so
        // onRestoreInstanceState can split them again.
        Parcelable parcelable = super.onSaveInstanceState();
        Bundle state = new Bundle();
        state.putParcelable(KEY_PARCELABLE_ORIGINAL, parcelable);
        state.putInt(KEY_PRESSED_COLOR, pressedColor);
        state.putInt(KEY_STATUS_BAR_HEIGHT, statusBarHeight);
        state.putInt(KEY_BACKGROUND_COLOR, backgroundColor);
        state.putInt(KEY_STATUS_BAR_BACKGROUND_COLOR, statusBarColor);
        state.putInt(KEY_BACK_CLOSE_SPACING, backCloseSpacing);
        state.putBoolean(KEY_IS_SHOW_STATUS_BAR, showStatusBar);
        return state;
    }

    public final void initBackIcon(int icon, int width, int height, int visibility) {
        // Each call creates and adds a new view and reassigns the field.
        backIcon = new ImageView(getContext());
        backIcon.setId(View.generateViewId());
        backIcon.setImageResource(icon);
        backIcon.setVisibility(visibility);
        backIcon.setScaleType(ImageView.ScaleType.CENTER);

        backIcon.setOnClickListener(v -> onBackClick(v));
        // Pressed comes first because a ColorStateList uses the first matching state set; the
        // empty set matches every state, so it must be last.
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}};
        int[] colors = new int[]{pressedColor, android.graphics.Color.TRANSPARENT};
        ColorStateList rippleColor = new ColorStateList(states, colors);
        RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, null, null);
        backIcon.setBackground(rippleDrawable);
        // Width and height come straight from the attributes and may be the MATCH_PARENT or
        // WRAP_CONTENT constants.
        addView(backIcon, new LayoutParams(width, height));
    }

    public final void initBackText(String text, int textColor, int textSize, int visibility) {
        backText = new TextView(getContext());
        backText.setId(View.generateViewId());
        backText.setTextColor(textColor);
        backText.setMaxLines(1);
        backText.setText(text);
        backText.setGravity(Gravity.CENTER);
        // The size is already in pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX keeps it
        // from being scaled again.
        backText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        backText.setVisibility(visibility);
        backText.setOnClickListener(v -> onBackTextClick(v));
        addView(backText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A null view never matches. Ids come from View.generateViewId, so each child here gets its
     * own.
     */
    public final boolean isViewWithId(@Nullable View view, int targetViewId) {
        if (view == null) {
            return false;
        }
        int id = view.getId();
        return id == targetViewId;
    }

    public final void initCloseIcon(int iconResId, int width, int height, int visibility) {
        closeIcon = new ImageView(getContext());
        closeIcon.setId(View.generateViewId());
        closeIcon.setImageResource(iconResId);
        closeIcon.setVisibility(visibility);
        closeIcon.setScaleType(ImageView.ScaleType.CENTER);
        closeIcon.setOnClickListener(v -> onCloseClick(v));
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}};
        int[] colors = new int[]{pressedColor, android.graphics.Color.TRANSPARENT};
        ColorStateList rippleColor = new ColorStateList(states, colors);
        RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, null, null);
        closeIcon.setBackground(rippleDrawable);
        LayoutParams layoutParams = new LayoutParams(width, height);
        // The back-close spacing becomes the close icon's start margin, which both onMeasure and
        // onLayout count.
        layoutParams.setMarginStart(backCloseSpacing);
        addView(closeIcon, layoutParams);
    }

    public final void initMoreIcon(int iconResId, int width, int height, int visibility) {
        moreIcon = new ImageView(getContext());
        moreIcon.setId(View.generateViewId());
        moreIcon.setImageResource(iconResId);
        moreIcon.setVisibility(visibility);
        moreIcon.setScaleType(ImageView.ScaleType.CENTER);
        moreIcon.setOnClickListener(v -> onMoreClick(v));
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}};
        int[] colors = new int[]{pressedColor, android.graphics.Color.TRANSPARENT};

        ColorStateList rippleColor = new ColorStateList(states, colors);
        RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, null, null);
        moreIcon.setBackground(rippleDrawable);
        addView(moreIcon, new LayoutParams(width, height));
    }

    @SuppressWarnings({"PMD.NoFieldClipAnnotation", "PMD.SetterClipAnnotation"})
    public static class SavedState implements Parcelable {
        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel source) {
                        return new SavedState(source);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
        public String title;
        public String subtitle;
        public String leftText;
        public String rightText;
        public String moreText;
        public Integer titleColor;
        public Integer titleSize;

        // Reads fields in the same order writeToParcel writes them. That order is five strings,
        // then for the colour and for the size a flag byte, followed by an int only if the flag is
        // non-zero.
        public SavedState(Parcel in) {
            this.title = in.readString();
            this.subtitle = in.readString();
            this.leftText = in.readString();
            this.rightText = in.readString();
            this.moreText = in.readString();
            byte byteTitleColor = in.readByte();
            if (byteTitleColor == 0) {
                this.titleColor = null;
            } else {
                this.titleColor = in.readInt();
            }
            byte tmpTitleSize = in.readByte();
            if (tmpTitleSize == 0) {
                this.titleSize = null;
            } else {
                this.titleSize = in.readInt();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(this.title);
            out.writeString(this.subtitle);
            out.writeString(this.leftText);
            out.writeString(this.rightText);
            out.writeString(this.moreText);
            // A null Integer is written as a single 0 byte with no int after it, and a value as 1
            // followed by the int, e.g. size 48 becomes 1 then 48.
            if (this.titleColor == null) {
                out.writeByte((byte) 0);
            } else {
                out.writeByte((byte) 1);
                out.writeInt(this.titleColor);
            }
            if (this.titleSize == null) {
                out.writeByte((byte) 0);
            } else {
                out.writeByte((byte) 1);
                out.writeInt(this.titleSize);
            }
        }
    }
}
