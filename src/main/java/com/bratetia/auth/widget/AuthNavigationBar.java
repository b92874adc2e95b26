/*
 * A FrameLayout navigation bar that builds its children in code from DGNavigationBar styled
 * attributes. It adds, in this order, a back icon, back text, close icon, left container, more
 * icon, right container and title. onMeasure adds an optional status bar band to the height and
 * narrows the title to the width left by the side items. onLayout relies on that child order:
 * start-side items go left to right, end-side items right to left, and the title fills the gap.
 * onDraw paints the status band and the content band from color fields that attributes,
 * setBackgroundColor and restored state can set. Back and close clicks go to listeners, and
 * instance state carries the colors, heights, spacing and status-band flag.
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

import com.bratetia.auth.R;
import com.bratetia.library.uikit.base.DGImageEngine;

public class AuthNavigationBar extends FrameLayout implements View.OnClickListener {

    // Params of NavBar view
    public static class NavBarParams implements Parcelable {
        public String title;
        public String subtitle;
        public Integer leftIconRes;
        public String leftText;
        public Integer rightIconRes;
        public String rightText;
        public String extra;

        /**
         * Reads the five strings, then for each icon a presence byte followed by the int only when
         * that byte is non-zero; the order must match writeToParcel exactly or every later field
         * is misread.
         */
        public NavBarParams(Parcel in) {
            title = in.readString();
            subtitle = in.readString();
            leftText = in.readString();
            rightText = in.readString();
            extra = in.readString();
            // Parcel has no null int, so a zero byte stands for a null Integer.
            if (in.readByte() == 0) {
                leftIconRes = null;
            } else {
                leftIconRes = in.readInt();
            }
            if (in.readByte() == 0) {
                rightIconRes = null;
            } else {
                rightIconRes = in.readInt();
            }
        }

        /**
         * Lets a Parcel rebuild NavBarParams; newArray only allocates an empty array of the given
         * size.
         */
        public static final Creator<NavBarParams> CREATOR = new Creator<NavBarParams>() {
            @Override
            public NavBarParams createFromParcel(Parcel in) {
                return new NavBarParams(in);
            }

            @Override
            public NavBarParams[] newArray(int size) {
                return new NavBarParams[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(subtitle);
            dest.writeString(leftText);
            dest.writeString(rightText);
            dest.writeString(extra);
            // Writes 0 for a null id, or 1 followed by the id, matching what the Parcel
            // constructor reads back.
            if (leftIconRes == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(leftIconRes);
            }
            if (rightIconRes == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(rightIconRes);
            }
        }
    }

    /**
     * Bundle key under which onSaveInstanceState nests the superclass state and
     * onRestoreInstanceState reads it back.
     */
    private static final String KEY_PARCELABLE_ORIGINAL = "key_parcelable_original";

    /**
     * Created lazily in updatePaints and recolored before every draw.
     */
    public Paint statusBarPaint;
    public Paint backgroundPaint;

    /**
     * Color of the content band below the status band; set from attributes, setBackgroundColor or
     * restored state and applied by updatePaints.
     */
    public int backgroundColor;
    public int statusBarColor;
    /**
     * Pressed ripple color, read only while the icons are built, so a later change does not reach
     * ripples that already exist.
     */
    public int pressedColor;
    /**
     * Resolved from system resources in parseAttrs; it counts toward measure, layout and drawing
     * only while showStatusBar is true.
     */
    public int statusBarHeight;
    public ImageView backIcon;

    public ImageView moreIcon;
    public LinearLayout rightContainer;
    public LinearLayout leftContainer;

    public TextView backText;
    public TextView titleView;
    /**
     * False unless a caller sets it or state restores it; while false the status band has zero
     * height.
     */
    public boolean showStatusBar;

    /**
     * Shared by backIcon and backText; while it is null their clicks do nothing.
     */
    public View.OnClickListener backClickListener;
    public View.OnClickListener closeClickListener;
    /**
     * Becomes closeIcon's start margin when the icon is built; changing the field later does not
     * move the icon.
     */
    public int backCloseSpacing;
    /**
     * Read from attributes with a 20dp default; here it is only exposed through
     * getCustomItemSpacing.
     */
    public int customItemSpacing;

    public ImageView closeIcon;

    /**
     * With no attributes, parseAttrs builds the child views from the attribute defaults.
     */
    public AuthNavigationBar(Context context) {
        super(context);
        parseAttrs(null);
    }

    public AuthNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttrs(attrs);
    }

    public AuthNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttrs(attrs);
    }

    public AuthNavigationBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttrs(attrs);
    }

    /**
     * Returns 0 for a null context, a missing resource or any exception, so the status band then
     * has no height.
     */
    @SuppressLint("PrivateApi")
    public static int resolveStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        int height = 0;
        try {
            // Below Q the resource id is read by reflection from the internal dimen class; from Q
            // on it is looked up by name in the android package.
            if (sdkInt < Build.VERSION_CODES.Q) {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                int rid = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
                height = context.getResources().getDimensionPixelSize(rid);
            } else {
                int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                // getIdentifier returns 0 when the resource is missing, leaving the height at 0.
                if (id > 0) {
                    height = context.getResources().getDimensionPixelSize(id);
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return height;
    }

    /**
     * Called by every constructor; it adds seven children, so a second call would add a second
     * set.
     */
    public final void parseAttrs(AttributeSet attrs) {
        // 默认高度
        int navigationBarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

        // Default for customItemSpacing when the attribute is absent.
        int defaultSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        // 自定义属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DGNavigationBar);
        // 按压态的颜色（可以通过属性修改）
        pressedColor = typedArray.getColor(R.styleable.DGNavigationBar_dgPressedColor, 0);

        // 初始化返回Icon
        int backIconRes = typedArray.getResourceId(R.styleable.DGNavigationBar_dgBackIcon, R.drawable.dg_icon_nav_back);
        // Icon width defaults to the 48dp bar size, converted to pixels for the current display
        // density.
        int backIconWidth = typedArray.getDimensionPixelSize(R.styleable.DGNavigationBar_dgBackIconWidth, navigationBarSize);
        // getDimensionPixelSize returns the default unchanged when the attribute is absent, so
        // MATCH_PARENT (-1) reaches LayoutParams as a size flag.
        int backIconHeight = typedArray.getDimensionPixelSize(R.styleable.DGNavigationBar_dgBackIconHeight, ViewGroup.LayoutParams.MATCH_PARENT);
        // Passed straight to setVisibility, so the attribute must hold View visibility values
        // (VISIBLE 0, INVISIBLE 4, GONE 8).
        int backIconVisibility = typedArray.getInt(R.styleable.DGNavigationBar_dgBackIconVisibility, View.VISIBLE);

        // 初始化返回Text
        String backText = typedArray.getString(R.styleable.DGNavigationBar_dgBackText);
        int backTextVisibility = typedArray.getInt(R.styleable.DGNavigationBar_dgBackTextVisibility, View.VISIBLE);
        int backTextSize = typedArray.getDimensionPixelSize(R.styleable.DGNavigationBar_dgBackTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        int backTextColor = typedArray.getColor(R.styleable.DGNavigationBar_dgBackTextColor, Color.BLACK);


        // 初始化关闭Icon
        int closeIconRes = typedArray.getResourceId(R.styleable.DGNavigationBar_dgCloseIcon, R.drawable.dg_icon_nav_close);
        int closeIconWidth = typedArray.getDimensionPixelSize(R.styleable.DGNavigationBar_dgCloseIconWidth, navigationBarSize);
        int closeIconHeight = typedArray.getDimensionPixelSize(R.styleable.DGNavigationBar_dgCloseIconHeight, ViewGroup.LayoutParams.MATCH_PARENT);
        // The close icon starts hidden unless the attribute makes it visible; the back icon and
        // back text start visible.
        int closeIconVisibility = typedArray.getInt(R.styleable.DGNavigationBar_dgCloseIconVisibility, View.GONE);


        // 返回和关闭的间距
        backCloseSpacing = typedArray.getDimensionPixelSize(R.styleable.DGNavigationBar_dgBackCloseSpacing, 0);

        // 初始化Title
        String title = typedArray.getString(R.styleable.DGNavigationBar_dgTitleText);
        int titleSize = typedArray.getDimensionPixelSize(R.styleable.DGNavigationBar_dgTitleSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        int titleColor = typedArray.getColor(R.styleable.DGNavigationBar_dgTitleColor, Color.BLACK);
        // Applied to both sides, so the title's measured width grows by twice this value.
        int titlePaddingHorizontal = typedArray.getDimensionPixelSize(R.styleable.DGNavigationBar_dgTitlePaddingHorizontal, 0);

        // 初始化More
        int moreIconRes = typedArray.getResourceId(R.styleable.DGNavigationBar_dgMoreIcon, R.drawable.dg_icon_nav_more);
        // WRAP_CONTENT (-2) passes through as a flag, so the more icon is as wide as its image.
        int moreIconWidth = typedArray.getDimensionPixelSize(R.styleable.DGNavigationBar_dgMoreIconWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        int moreIconHeight = typedArray.getDimensionPixelSize(R.styleable.DGNavigationBar_dgMoreIconHeight, ViewGroup.LayoutParams.MATCH_PARENT);
        // The more icon starts hidden, like the close icon.
        int moreVisibility = typedArray.getInt(R.styleable.DGNavigationBar_dgMoreIconVisibility, View.GONE);

        // 自定义间距
        customItemSpacing = typedArray.getDimensionPixelSize(R.styleable.DGNavigationBar_dgCustomItemSpacing, defaultSpacing);
        // 自定义扩展部分（目前没什么用）
        int customSize = typedArray.getDimensionPixelSize(R.styleable.DGNavigationBar_dgCustomItemTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        int customColor = typedArray.getColor(R.styleable.DGNavigationBar_dgCustomItemTinkerColor, Color.BLACK);


        // Zero, a transparent color, unless the view already has a plain color background.
        int defaultColor = 0;

        // 背景颜色部分，默认取ColorDrawable背景的颜色
        Drawable background = getBackground();
        // A color background set in XML becomes the default for both bands; any other drawable
        // type leaves the default at zero.
        if (background instanceof ColorDrawable) {
            defaultColor = ((ColorDrawable) background).getColor();
        }

        backgroundColor = typedArray.getColor(R.styleable.DGNavigationBar_dgBackgroundColor, defaultColor);
        // The status band defaults to the same color as the content band.
        statusBarColor = typedArray.getColor(R.styleable.DGNavigationBar_dgStatusBarColor, defaultColor);

        // Read once here; it only affects size and drawing after showStatusBar is set.
        statusBarHeight = resolveStatusBarHeight(getContext());

        // All attributes are read above; the array must not be used after recycle.
        typedArray.recycle();

        // 初始化画笔
        updatePaints();
        // A view group without a background skips onDraw, which paints both bands.
        setWillNotDraw(false);
        // Children are added in the order onLayout depends on: start-side items, then end-side
        // items, with the title last so it sees the final gap between them.
        initBackIcon(backIconRes, backIconWidth, backIconHeight, backIconVisibility);
        initBackText(backText, backTextColor, backTextSize, backTextVisibility);
        initCloseIcon(closeIconRes, closeIconWidth, closeIconHeight, closeIconVisibility);

        // Empty holder for extra start-side items, as wide as its contents and vertically
        // centered.
        leftContainer = new LinearLayout(getContext());
        // Generated ids let isViewWithId tell each child's role in onLayout, so every child needs
        // a distinct id.
        leftContainer.setId(View.generateViewId());
        leftContainer.setGravity(Gravity.CENTER_VERTICAL);
        // This LayoutParams is FrameLayout's, which extends MarginLayoutParams, so the margin
        // casts in getViewWidthWithMargins and onLayout hold for these children.
        LayoutParams lps = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(leftContainer, lps);


        initMoreIcon(moreIconRes, moreIconWidth, moreIconHeight, moreVisibility);
        // 右area

        rightContainer = new LinearLayout(getContext());
        rightContainer.setId(View.generateViewId());
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rps = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rightContainer, rps);


        // Added last, after every side item, so onLayout places it once startX and endX are final.
        titleView = new TextView(getContext());
        titleView.setId(View.generateViewId());
        titleView.setTextColor(titleColor);
        // A single line ellipsized at the end, so narrowing the title in onMeasure cuts its text
        // with an ellipsis.
        titleView.setMaxLines(1);
        titleView.setText(title);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        // Sizes are already in pixels, so PX keeps setTextSize from scaling them again.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setPadding(titlePaddingHorizontal, 0, titlePaddingHorizontal, 0);
        LayoutParams tps = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(titleView, tps);
    }

    /**
     * Used by measure, layout, draw and getContentBarHeight so all four agree on the band's
     * height.
     */
    private int getShowStatusBarHeight() {
        return showStatusBar ? statusBarHeight : 0;

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures every child first, so the measured widths read below are current.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Taken from the spec whatever its mode; with an AT_MOST spec the bar fills the space its
        // parent offers.
        int pureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Only an exact spec fixes the height. Otherwise it is the children's height, as super
        // measured it.
        int pureHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : getMeasuredHeight();
        // Start and end padding narrow the room for the title.
        int horizontalPadding = getPaddingStart() + getPaddingEnd();
        int maxTitleWidth = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
        int currentCompartmentWidth;
        // Only VISIBLE children count here; each adds its measured width and both margins.
        currentCompartmentWidth = getViewWidthWithMargins(backIcon);
        currentCompartmentWidth += getViewWidthWithMargins(backText);
        currentCompartmentWidth += getViewWidthWithMargins(closeIcon);
        currentCompartmentWidth += getViewWidthWithMargins(leftContainer);
        currentCompartmentWidth += getViewWidthWithMargins(moreIcon);
        currentCompartmentWidth += getViewWidthWithMargins(rightContainer);
        maxTitleWidth -= currentCompartmentWidth;
        // Example: width 1080, no padding, side items 144 + 144 leave 792; a title measured at 900
        // is measured again at exactly 792 wide.
        if (maxTitleWidth < titleView.getMeasuredWidth()) {
            titleView.measure(
                    getChildMeasureSpec(widthMeasureSpec, 0, maxTitleWidth),
                    getChildMeasureSpec(heightMeasureSpec, 0, titleView.getLayoutParams().height)
            );
        }
        // 总高度
        int totalHeightSize = pureHeight + getShowStatusBarHeight();

        setMeasuredDimension(pureWidth, totalHeightSize);
    }

    /**
     * Hidden or GONE views give 0; the cast holds for the children this bar adds itself.
     */
    public final int getViewWidthWithMargins(View view) {
        if (view.getVisibility() != VISIBLE) {
            return 0;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return view.getMeasuredWidth() + lp.getMarginStart() + lp.getMarginEnd();
    }

    /**
     * Positions come from the bar's own width and height, not the arguments, so all coordinates
     * are relative to the bar.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 我们先拆项，向左边依次排列 - 重点在左边摆放的顺序
        // 拿到我们的视图数量
        int visibleChildCount = getChildCount();
        // Children are placed in index order. Each start-side child moves startX forward and each
        // end-side child moves endX back. The title then uses whatever gap is left.
        if (visibleChildCount == 0) {
            return;
        }
        int navigationBarWidth = getWidth();
        int navigationBarHeight = getHeight();
        // Running edge for start-side children, moved right as each one is placed.
        int startX = getPaddingStart();
        // 计算出含padding的View宽
        int endX = navigationBarWidth - getPaddingEnd();

        // 状态栏高度作为纵向偏移
        int centerY = getShowStatusBarHeight();
        View child;
        for (int i = 0; i < visibleChildCount; i++) {
            child = getChildAt(i);
            int childHeight = child.getMeasuredHeight();
            int defWidth = child.getMeasuredWidth();
            // Only GONE children are skipped; INVISIBLE ones still take their space.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // 获取到位置后，我们需要对View进行布局性的摆放
            int id = child.getId();
            // Centers each child in the content band below the status band; height 104 with band
            // 24 and child 48 gives (80 - 48) / 2 + 24 = 40, so the child spans 40..88.
            int startY = ((navigationBarHeight - centerY) - childHeight) / 2 + centerY;
            int endY = childHeight + startY;

            // 先排左Icon
            // 1. 返回 2. 关闭&Text 3. 排右Icon 4.右Container

            if (isViewWithId(backIcon, id) || isViewWithId(backText, id) || isViewWithId(closeIcon, id) || isViewWithId(leftContainer, id)) {
                // The child starts after its start margin, and its right edge is clamped to the
                // inner end so it cannot pass the end padding.
                int startMargin = ((LayoutParams) child.getLayoutParams()).getMarginStart();
                child.layout(startX + startMargin, startY, Math.min(startX + defWidth + startMargin, navigationBarWidth - getPaddingEnd()), endY);
                // The next start-side child begins where this one ended.
                startX += (defWidth + startMargin);
            }

            // 再排右
            if (isViewWithId(moreIcon, id) || isViewWithId(rightContainer, id)) {
                int endMargin = ((LayoutParams) child.getLayoutParams()).getMarginStart();
                // Placed right to left from endX, with the left edge kept at or after the start
                // padding.
                child.layout(Math.max(endX - defWidth - endMargin, getPaddingStart()), startY, endX - endMargin, endY);
                // The next end-side child ends where this one began.
                endX -= (defWidth + endMargin);
            }

            // 再排中间
            if (isViewWithId(titleView, id)) {
                float titleCenter;
                float diffLeft;
                // If the title fits in the gap, it is centered on the whole bar width, not on the
                // gap. With width 1000, gap 200..900 and title 300: diffLeft = 150 and diffRight =
                // 250, so the title spans 350..650. If it would overlap the left items it stays at
                // startX. If it would overlap the right items it ends at endX.
                if (endX - startX > defWidth) {
                    //做中间和靠左的分离
                    titleCenter = startX + defWidth / 2.0f;
                    diffLeft = navigationBarWidth / 2.0f - titleCenter;
                    float diffRight = endX - navigationBarWidth / 2.0f - defWidth / 2.0f;
                    if (diffLeft < 0 || diffRight < 0) {
                        if (diffLeft < 0) {
                            endX = startX + defWidth;
                        } else if (diffRight < 0) {
                            startX = endX - defWidth;
                        }
                    } else {
                        startX = (int) (startX + diffLeft);
                        endX = startX + defWidth;
                    }
                } else {
                    // When the gap is empty or inverted, the title is centered on the whole bar at
                    // full width and may overlap the side items; a positive but narrower gap keeps
                    // startX and endX, squeezing the title into it.
                    if (endX <= startX) {
                        startX = ((navigationBarWidth - defWidth) / 2);
                        endX = startX + defWidth;
                    }
                }
                // By now startX and endX hold the title's horizontal bounds for the chosen case.
                child.layout(startX, startY, endX, endY);
                titleCenter = startX + defWidth / 2f;
                diffLeft = (navigationBarWidth / 2f) - titleCenter;
                if (diffLeft > 0) {
                    startX = (int) (startX + diffLeft);
                }
                startX = startX >= endX ? ((navigationBarWidth - defWidth) / 2) : startX;
            }
        }
    }

    /**
     * A null view never matches; this relies on the generated child ids being distinct.
     */
    public final boolean isViewWithId(View view, int id) {
        return view != null && view.getId() == id;
    }

    /**
     * Creates the paints on first use, then applies the current color fields.
     */
    public final void updatePaints() {
        if (statusBarPaint == null) {
            statusBarPaint = new Paint();
        }
        if (backgroundPaint == null) {
            backgroundPaint = new Paint();
        }
        backgroundPaint.setColor(backgroundColor);
        statusBarPaint.setColor(statusBarColor);
    }

    @Override
    public void onDraw(Canvas canvas) {

        int statusBarHeight = getShowStatusBarHeight();
        // Refreshed on each draw, so colors changed by setBackgroundColor or state restore show
        // without rebuilding anything.
        updatePaints();
        // 背景颜色（不含状态栏）
        canvas.drawRect(0, statusBarHeight, getWidth(), getHeight(), backgroundPaint);
        // 状态栏颜色
        canvas.drawRect(0, 0, getWidth(), statusBarHeight, statusBarPaint);
        // View draws its own background drawable before onDraw, so the two bands cover it.
        super.onDraw(canvas);
    }

    /**
     * Builds the back icon at the given size with no margins; parseAttrs adds it first so it sits
     * at the start edge.
     */
    public final void initBackIcon(int srcImageId, int width, int height, int visibility) {
        // 后退Icon
        backIcon = new ImageView(getContext());
        backIcon.setId(View.generateViewId());
        backIcon.setImageResource(srcImageId);
        backIcon.setVisibility(visibility);
        backIcon.setScaleType(ImageView.ScaleType.CENTER);
        // Forwards to backClickListener, the same listener as the back text.
        backIcon.setOnClickListener(view -> onBackIconClick(view));
        // 设置按压效果
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]};
        int[] colorList = new int[]{pressedColor, Color.TRANSPARENT};
        // With no content and no mask the ripple only shows the pressed color; pressedColor 0
        // makes it transparent.
        Drawable rip = new RippleDrawable(new ColorStateList(states, colorList), null, null);

        backIcon.setBackground(rip);
        LayoutParams lps = new LayoutParams(width, height);

        // 先加上
        addView(backIcon, lps);
    }

    /**
     * Builds the back text; a missing text attribute passes null, which TextView shows as empty.
     */
    public final void initBackText(String text, int color, int size, int visibility) {
        // 后退Text
        backText = new TextView(getContext());
        backText.setId(View.generateViewId());
        backText.setTextColor(color);
        backText.setMaxLines(1);
        backText.setText(text);
        backText.setGravity(Gravity.CENTER);
        backText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        backText.setVisibility(visibility);
        // Shares backClickListener with the back icon, so both do the same thing.
        backText.setOnClickListener(view -> onBackTextClick(view));
        LayoutParams tps = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(backText, tps);
    }

    private void onMoreClick(View view) {
    }

    /**
     * Nothing happens while no back listener is set.
     */
    private void onBackIconClick(View view) {
        if (backClickListener != null) {
            backClickListener.onClick(view);
        }
    }

    private void onBackTextClick(View view) {
        if (backClickListener != null) {
            backClickListener.onClick(view);
        }
    }

    /**
     * Nothing happens while no close listener is set.
     */
    private void onCloseClick(View view) {
        if (closeClickListener != null) {
            closeClickListener.onClick(view);
        }
    }

    /**
     * Built like the back icon, plus a start margin that onLayout adds before the icon.
     */
    public final void initCloseIcon(int srcImageId, int width, int height, int visibility) {
        // 关闭Icon
        closeIcon = new ImageView(getContext());
        closeIcon.setId(View.generateViewId());
        closeIcon.setImageResource(srcImageId);
        closeIcon.setVisibility(visibility);
        closeIcon.setScaleType(ImageView.ScaleType.CENTER);
        closeIcon.setOnClickListener(view -> onCloseClick(view));
        // 按压效果
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]};
        int[] colorList = new int[]{pressedColor, Color.TRANSPARENT};
        Drawable rip = new RippleDrawable(new ColorStateList(states, colorList), null, null);

        closeIcon.setBackground(rip);
        LayoutParams lps = new LayoutParams(width, height);
        // Uses backCloseSpacing, so parseAttrs must read that attribute before this call.
        lps.setMarginStart(backCloseSpacing);
        // 先加上
        addView(closeIcon, lps);
    }

    /**
     * Built like the back icon without a margin; as an end-side child it is placed from the end
     * edge.
     */
    public final void initMoreIcon(int srcImageId, int width, int height, int visibility) {
        // 更多Icon
        moreIcon = new ImageView(getContext());
        moreIcon.setId(View.generateViewId());
        moreIcon.setImageResource(srcImageId);
        moreIcon.setVisibility(visibility);
        moreIcon.setScaleType(ImageView.ScaleType.CENTER);
        moreIcon.setOnClickListener(view -> onMoreClick(view));
        // 按压效果
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]};
        int[] colorList = new int[]{pressedColor, Color.TRANSPARENT};
        Drawable rip = new RippleDrawable(new ColorStateList(states, colorList), null, null);

        moreIcon.setBackground(rip);

        LayoutParams lps = new LayoutParams(width, height);

        // 先加上
        addView(moreIcon, lps);
    }

    public void setImageEngine(DGImageEngine instance) {
    }

    /**
     * Reads back the Bundle built by onSaveInstanceState, so the key names in both methods must
     * match.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // 恢复数据
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The nested superclass state is handed on, so the base view restores its own part.
            super.onRestoreInstanceState(bundle.getParcelable(KEY_PARCELABLE_ORIGINAL));
            pressedColor = bundle.getInt("mPressedColor", 0);
            statusBarColor = bundle.getInt("mStatusBarColor", 0);
            backgroundColor = bundle.getInt("mBackgroundColor", 0);
            // Resolves the height again only when the Bundle lacks the key.
            statusBarHeight = bundle.getInt("mStatusBarHeight", resolveStatusBarHeight(getContext()));
            // With no default given, a missing key yields 0.
            backCloseSpacing = bundle.getInt("mBackCloseSpacing");
            showStatusBar = bundle.getBoolean("isShowStatusBar");
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The superclass state is nested inside a Bundle with this view's fields rather than
        // replaced by them.
        Parcelable parcelable = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PARCELABLE_ORIGINAL, parcelable);
        bundle.putInt("mPressedColor", pressedColor);
        bundle.putInt("mStatusBarHeight", statusBarHeight);
        bundle.putInt("mBackgroundColor", backgroundColor);
        bundle.putInt("mStatusBarColor", statusBarColor);
        bundle.putInt("mBackCloseSpacing", backCloseSpacing);
        bundle.putBoolean("isShowStatusBar", showStatusBar);
        return bundle;
    }

    /**
     * Sets both bands to one color, so onDraw paints the whole bar the same; super also sets a
     * color background that the bands cover.
     */
    @Override
    public void setBackgroundColor(int color) {
        // super方法设置背景色
        super.setBackgroundColor(color);
        this.backgroundColor = color;
        this.statusBarColor = color;
    }

    public int getBackCloseSpacing() {
        return backCloseSpacing;
    }

    /**
     * The bar height without the status band; the band is subtracted only while showStatusBar is
     * true.
     */
    public int getContentBarHeight() {
        return this.getHeight() - getShowStatusBarHeight();
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * The larger side padding; start 16 and end 24 give 24.
     */
    public int getContentBarHorizontalPadding() {
        return Math.max(getPaddingStart(), getPaddingEnd());
    }

    public int getCustomItemSpacing() {
        return customItemSpacing;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof NavBarParams) {
            int id = ((ViewGroup) v.getParent()).getId();
            int idLeft = leftContainer.getId();
            int idRight = rightContainer.getId();
            return;
        }
    }
}
