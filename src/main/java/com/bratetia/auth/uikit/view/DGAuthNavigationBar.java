/*
 * Builds and draws a navigation bar: onDraw paints a status-bar strip, a content background and an
 * optional bottom line, while initAttributes creates every child view once from styled attributes.
 * Back icon, back text, close icon and the left menu are packed from the start edge. The more icon
 * and the right menu are packed from the end edge. The title container goes into whatever space is
 * left and is centred when it fits. onMeasure adds the status bar offset to the height and shrinks
 * the title when the side views leave too little room. Menu views are rebuilt from MenuItem lists
 * and each one carries its MenuItem as a tag, which onClick and tintMenuItems read back; the fixed
 * buttons forward their clicks to listeners set through chaining setters.
 */
package com.bratetia.auth.uikit.view;

import static android.util.TypedValue.COMPLEX_UNIT_PX;
import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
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

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.auth.R;
import com.bratetia.auth.core.UiKitManager;
import com.bratetia.auth.uikit.image.ImageLoaderListener;
import com.bratetia.auth.uikit.image.ImageLoaderOptions;

import java.lang.reflect.Field;
import java.util.List;

/**
 * uikit 导航栏
 */
public class DGAuthNavigationBar extends FrameLayout implements View.OnClickListener {

    /**
     * Created once in initBackIcon and never replaced, so the setters and onLayout can use it
     * without a null check once construction is done.
     */
    private ImageView backIcon;

    private TextView backText;

    private ImageView moreIcon;

    /**
     * Holds the views built by setLeftMenuItems; its generated id is what onClick compares against
     * to route a click to leftMenuClickListener.
     */
    private LinearLayout leftMenuLayout;

    private TextView titleView;

    private TextView subTitleView;

    private ImageView subTitleIcon;

    /**
     * Vertical holder for the subtitle icon, title and subtitle, in that order. It is the last
     * child added to the bar, which onLayout relies on so that both side cursors are final when
     * the title is placed.
     */
    private LinearLayout titleContainer;

    /**
     * Holds the views built by setRightMenuItems; new items are inserted at index 0, so the child
     * order is the reverse of the list order.
     */
    private LinearLayout rightMenuLayout;

    private ImageView closeIcon;

    /**
     * The three paints are created lazily by updatePaints and recoloured from the colour fields on
     * every draw, so a colour setter only needs to change a field and invalidate.
     */
    private Paint statusBarPaint;

    private Paint buttonLinePaint;

    private Paint backgroundPaint;

    /**
     * statusBarHeight
     */
    private int statusBarHeight;

    /**
     * 状态栏颜色
     */
    private int statusBarColor;

    /**
     * Background color（内容区域）
     */
    private int backgroundColor;

    /**
     * Icon press color
     */
    private int pressedColor;

    /**
     * 自定义Item文字大小
     */
    private int customItemTextSize;

    /**
     * 自定义Item间距
     */
    private int customItemSpacing;

    /**
     * 自定义Item图标颜色，用于影响 original 失效情况的图标颜色
     */
    private int customItemTintColor;

    /**
     * Start margin of the close icon in pixels. It is -1 when the attribute is absent, and
     * setBackCloseSpacing accepts only values of 0 or more.
     */
    private int backCloseSpacing;

    /**
     * End margin given to the right menu's first list item, which ends up as the child nearest the
     * end edge. It applies only if the more icon is GONE when addMenuItems runs.
     */
    private int rightMenuMarginEnd;

    /**
     * Line color
     */
    private int lineBgColor;

    /**
     * Show button line
     */
    private int buttonLineVisibility;

    /**
     * Show button line height
     */
    private int buttonLineHeight;

    /**
     * Show StatusBar
     */
    private boolean showStatusBar;

    /**
     * Shared by the back icon and the back text, which both forward their clicks here.
     */
    private View.OnClickListener backClickListener;

    private View.OnClickListener closeClickListener;

    private View.OnClickListener moreClickListener;

    /**
     * onClick chooses between this listener and rightMenuClickListener by the id of the clicked
     * view's parent layout.
     */
    private MenuItemClickListener leftMenuClickListener;

    private MenuItemClickListener rightMenuClickListener;

    /**
     * 用于标注对应 View 的操作项
     */
    private static final int DG_VIEW_TAG_ID = R.id.dg_auth_view_tag_id;

    public DGAuthNavigationBar(@NonNull Context context) {
        super(context);
        // With null attrs, initAttributes builds the child views from the attribute defaults.
        initAttributes(null);
    }

    public DGAuthNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public DGAuthNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // A zero defStyleAttr is replaced by the value from UiKitManager.getStyleRes before it
        // reaches the superclass; any non-zero value is passed through unchanged.
        super(context, attrs, defStyleAttr == 0 ? UiKitManager.getInstance().getStyleRes() : defStyleAttr);
        initAttributes(attrs);
    }

    public DGAuthNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr == 0 ? UiKitManager.getInstance().getStyleRes() : defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    /**
     * Looks up the platform's internal status_bar_height dimension id by reflection and resolves
     * it to pixels with the context's resources. It returns 0 for a null context or when any step
     * throws. The result is cached in statusBarHeight and only counts while showStatusBar is true.
     */
    @SuppressLint("PrivateApi")
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The static field holds an int resource id; it is read as an Object, turned into a
            // string and parsed back to an int.
            int x = Integer.parseInt(field.get(o).toString());
            return context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads every styled attribute into locals or fields first, then recycles the TypedArray and
     * builds the children in a fixed order: back icon, back text, close icon, left menu, more
     * icon, right menu, then the title container. onLayout walks children in this add order, so
     * changing it moves views on screen. Dimension defaults use the current display metrics; for
     * example 36dp at density 3 becomes 108px.
     */
    private void initAttributes(AttributeSet attrs) {
        int defaultIconWH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        int defaultItemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DGAuthNavigationBar);
        // 波纹色、点击态颜色
        pressedColor = ta.getColor(R.styleable.DGAuthNavigationBar_dgAuthPressedColor, 0);
        int backIconRes = ta.getResourceId(R.styleable.DGAuthNavigationBar_dgAuthBackIcon, R.drawable.dg_icon_nav_back);
        int defaultBackIconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        int backIconWidth = ta.getDimensionPixelSize(R.styleable.DGAuthNavigationBar_dgAuthBackIconWidth, defaultBackIconWidth);
        // A value of -1 equals LayoutParams.MATCH_PARENT, so without the attribute the back icon's
        // height fills the bar.
        int backIconHeight = ta.getDimensionPixelSize(R.styleable.DGAuthNavigationBar_dgAuthBackIconHeight, -1);
        // The raw int goes straight to setVisibility, so the attribute follows View's constants (0
        // is VISIBLE, 8 is GONE). The back icon defaults to visible, while close and more default
        // to GONE.
        int backIconVisibility = ta.getInt(R.styleable.DGAuthNavigationBar_dgAuthBackIconVisibility, 0);
        String backText = ta.getString(R.styleable.DGAuthNavigationBar_dgAuthBackText);
        int backTextVisibility = ta.getInt(R.styleable.DGAuthNavigationBar_dgAuthBackTextVisibility, 0);
        int backTextSize = ta.getDimensionPixelSize(R.styleable.DGAuthNavigationBar_dgAuthBackTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        int backTextColor = ta.getColor(R.styleable.DGAuthNavigationBar_dgAuthBackTextColor, Color.BLACK);
        int closeIconRes = ta.getResourceId(R.styleable.DGAuthNavigationBar_dgAuthCloseIcon, R.drawable.dg_icon_nav_close);
        int closeIconWidth = ta.getDimensionPixelSize(R.styleable.DGAuthNavigationBar_dgAuthCloseIconWidth, defaultIconWH);
        int closeIconHeight = ta.getDimensionPixelSize(R.styleable.DGAuthNavigationBar_dgAuthCloseIconHeight, -1);
        int closeIconVisibility = ta.getInt(R.styleable.DGAuthNavigationBar_dgAuthCloseIconVisibility, View.GONE);
        // Without the attribute this stays -1, and initCloseIcon uses it as the close icon's start
        // margin.
        backCloseSpacing = ta.getDimensionPixelSize(R.styleable.DGAuthNavigationBar_dgAuthBackCloseSpacing, -1);
        String titleText = ta.getString(R.styleable.DGAuthNavigationBar_dgAuthTitleText);
        int titleTextSize = ta.getDimensionPixelSize(R.styleable.DGAuthNavigationBar_dgAuthTitleSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        int titleTextColor = ta.getColor(R.styleable.DGAuthNavigationBar_dgAuthTitleColor, Color.BLACK);
        int titlePaddingHorizontal = ta.getDimensionPixelSize(R.styleable.DGAuthNavigationBar_dgAuthTitlePaddingHorizontal, 0);
        String subtitleText = ta.getString(R.styleable.DGAuthNavigationBar_dgAuthSubTitleText);
        int subtitleTextSize = ta.getDimensionPixelSize(R.styleable.DGAuthNavigationBar_dgAuthSubTitleSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        int subtitleTextColor = ta.getColor(R.styleable.DGAuthNavigationBar_dgAuthSubTitleColor, Color.GRAY);
        int subTitleIconRes = ta.getResourceId(R.styleable.DGAuthNavigationBar_dgAuthSubTitleIcon, 0);
        int moreIconRes = ta.getResourceId(R.styleable.DGAuthNavigationBar_dgAuthMoreIcon, R.drawable.dg_icon_nav_more);
        int moreIconWidth = ta.getDimensionPixelSize(R.styleable.DGAuthNavigationBar_dgAuthMoreIconWidth, defaultIconWH);
        int moreIconHeight = ta.getDimensionPixelSize(R.styleable.DGAuthNavigationBar_dgAuthMoreIconHeight, -1);
        int moreIconVisibility = ta.getInt(R.styleable.DGAuthNavigationBar_dgAuthMoreIconVisibility, View.GONE);
        customItemSpacing = ta.getDimensionPixelSize(R.styleable.DGAuthNavigationBar_dgAuthCustomItemSpacing, defaultItemSpacing);
        // The attribute is read in pixels, but the size is kept and applied in sp, as pages set it.
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // Worked example: with scaledDensity 2, an attribute of 28px gives 28 / 2 = 14 sp, and the
        // missing-attribute default 14 * 2 = 28px also yields 14.
        customItemTextSize = Math.round(ta.getDimension(R.styleable.DGAuthNavigationBar_dgAuthCustomItemTextSize, 14 * scaledDensity) / scaledDensity);
        customItemTintColor = ta.getColor(R.styleable.DGAuthNavigationBar_dgAuthCustomItemTinkerColor, Color.BLACK);
        // Button Line
        buttonLineHeight = ta.getDimensionPixelSize(R.styleable.DGAuthNavigationBar_dgAuthButtonLineHeight, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.8f, getResources().getDisplayMetrics()));
        lineBgColor = ta.getColor(R.styleable.DGAuthNavigationBar_dgAuthButtonLineColor, Color.parseColor("#F0F0F0"));
        buttonLineVisibility = ta.getInt(R.styleable.DGAuthNavigationBar_dgAuthButtonLineVisibility, View.GONE);
        rightMenuMarginEnd = ta.getDimensionPixelSize(R.styleable.DGAuthNavigationBar_dgAuthRightMenuMarginEnd, 0);
        // A plain colour background set on the view becomes the default for both the content and
        // status bar colours. Any other drawable type leaves the default at 0, which is
        // transparent.
        int defaultBackgroundColor = 0;
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            defaultBackgroundColor = ((ColorDrawable) background).getColor();
        }
        // This goes through the override below, which also overwrites backgroundColor and
        // statusBarColor. The two attribute reads after it must stay after it, or they would be
        // replaced by transparent.
        setBackgroundColor(Color.TRANSPARENT);
        backgroundColor = ta.getColor(R.styleable.DGAuthNavigationBar_dgAuthBackgroundColor, defaultBackgroundColor);
        statusBarColor = ta.getColor(R.styleable.DGAuthNavigationBar_dgAuthStatusBarColor, defaultBackgroundColor);
        // Looked up once here; onSaveInstanceState and onRestoreInstanceState carry the value
        // across view recreation.
        statusBarHeight = getStatusBarHeight(getContext());
        ta.recycle();

        // Must run after the colour fields are set; onDraw calls it again on every frame anyway.
        updatePaints();

        // back icon init
        initBackIcon(backIconRes, backIconWidth, backIconHeight, backIconVisibility);
        // back text init
        initBackText(backText, backTextColor, backTextSize, backTextVisibility);
        // close icon init
        initCloseIcon(closeIconRes, closeIconWidth, closeIconHeight, closeIconVisibility);
        // left menu init
        leftMenuLayout = new LinearLayout(getContext());
        // Every child gets a generated id because onLayout and onClick tell children apart only by
        // comparing ids.
        leftMenuLayout.setId(generateViewId());
        leftMenuLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftMenuLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(leftMenuLayout, leftMenuLayoutParams);
        // more icon init
        initMoreIcon(moreIconRes, moreIconWidth, moreIconHeight, moreIconVisibility);
        // right menu init
        rightMenuLayout = new LinearLayout(getContext());
        rightMenuLayout.setId(generateViewId());
        rightMenuLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightMenuLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(rightMenuLayout, rightMenuLayoutParams);
        // title init
        ensureTitleContainer();
        subTitleIcon = new ImageView(getContext());
        subTitleIcon.setId(generateViewId());
        // A resource id of 0 means no subtitle icon: the ImageView still exists, but it stays
        // GONE.
        if (subTitleIconRes > 0) {
            subTitleIcon.setImageResource(subTitleIconRes);
        }
        subTitleIcon.setVisibility(subTitleIconRes > 0 ? VISIBLE : GONE);
        // 16dp rounded to the nearest pixel; for example, density 2.75 gives 44 + 0.5, which
        // truncates to 44.
        int iconHeight = (int) (16 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        // As the container's first child, the icon sits above the title and the subtitle.
        titleContainer.addView(subTitleIcon, LinearLayout.LayoutParams.WRAP_CONTENT, iconHeight);
        // ensureTitleContainer creates the container only while the field is null, so repeated
        // calls still add exactly one container to the bar.
        ensureTitleContainer();
        titleView = new TextView(getContext());
        titleView.setId(generateViewId());
        titleView.setTextColor(titleTextColor);
        titleView.setMaxLines(1);
        titleView.setText(titleText);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        // Attribute sizes are already in pixels, so they are applied with COMPLEX_UNIT_PX. The
        // public size setters take sp instead.
        titleView.setTextSize(COMPLEX_UNIT_PX, titleTextSize);
        titleView.setPadding(titlePaddingHorizontal, 0, titlePaddingHorizontal, 0);
        titleContainer.addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ensureTitleContainer();
        subTitleView = new TextView(getContext());
        subTitleView.setId(generateViewId());
        subTitleView.setTextColor(subtitleTextColor);
        subTitleView.setMaxLines(1);
        subTitleView.setText(subtitleText);
        // Hidden when no subtitle text is given, so the title alone is centred vertically in the
        // container.
        subTitleView.setVisibility(TextUtils.isEmpty(subtitleText) ? GONE : VISIBLE);
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);
        subTitleView.setGravity(Gravity.CENTER);
        subTitleView.setTextSize(COMPLEX_UNIT_PX, subtitleTextSize);
        subTitleView.setPadding(titlePaddingHorizontal, 0, titlePaddingHorizontal, 0);
        titleContainer.addView(subTitleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lazily creates the vertical, centred title container and adds it to the bar with wrap width
     * and full height. Because it is created after both menus, it becomes the bar's last child.
     */
    private void ensureTitleContainer() {
        if (titleContainer == null) {
            titleContainer = new LinearLayout(getContext());
            titleContainer.setOrientation(LinearLayout.VERTICAL);
            titleContainer.setGravity(Gravity.CENTER);
            addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Creates the back image button with a pressed-state ripple and the size from the attributes.
     * Its FrameLayout params start with no margins, so it sits right at the start padding.
     */
    private void initBackIcon(int backIconId, int backIconWidth, int backIconHeight, int backIconVisibility) {
        backIcon = new ImageView(getContext());
        backIcon.setId(generateViewId());
        backIcon.setImageResource(backIconId);
        backIcon.setVisibility(backIconVisibility);
        backIcon.setScaleType(ImageView.ScaleType.CENTER);
        // The lambda reads backClickListener when the click happens, so a listener set after
        // construction is still used.
        backIcon.setOnClickListener(view -> dispatchBackClick(view));
        // 波纹色
        int[][] states = {{android.R.attr.state_pressed}, {}};
        // The pressed state maps to pressedColor and every other state to transparent. With the
        // default pressedColor of 0, the ripple has no visible colour.
        int[] colors = {pressedColor, Color.TRANSPARENT};
        // With no content and no mask layer, the ripple is unbounded rather than clipped to the
        // icon.
        backIcon.setBackground(new RippleDrawable(new ColorStateList(states, colors), null, null));
        addView(backIcon, new LayoutParams(backIconWidth, backIconHeight));
    }

    /**
     * Creates the back label. It shares backClickListener with the back icon through
     * dispatchBackClickFallback, so a single listener handles both.
     */
    private void initBackText(String backTextValue, int backTextColor, int backTextSize, int backTextVisibility) {
        backText = new TextView(getContext());
        backText.setId(generateViewId());
        backText.setTextColor(backTextColor);
        backText.setMaxLines(1);
        backText.setText(backTextValue);
        backText.setGravity(Gravity.CENTER);
        backText.setTextSize(COMPLEX_UNIT_PX, backTextSize);
        backText.setVisibility(backTextVisibility);
        backText.setOnClickListener(view -> dispatchBackClickFallback(view));
        // The height is MATCH_PARENT, but onLayout still centres the view vertically in the
        // content area using its measured height.
        addView(backText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }


    /**
     * Creates the close button with the same ripple as the back icon. Its start margin comes from
     * backCloseSpacing, so initAttributes must read that attribute before calling this.
     */
    private void initCloseIcon(int closeImageRes, int closeIconWidth, int closeIconHeight, int closeIconVisibility) {
        closeIcon = new ImageView(getContext());
        closeIcon.setId(generateViewId());
        closeIcon.setImageResource(closeImageRes);
        closeIcon.setVisibility(closeIconVisibility);
        closeIcon.setScaleType(ImageView.ScaleType.CENTER);
        closeIcon.setOnClickListener(view -> dispatchCloseClick(view));
        // 波纹色
        int[][] states = {{android.R.attr.state_pressed}, {}};
        int[] colors = {pressedColor, Color.TRANSPARENT};
        closeIcon.setBackground(new RippleDrawable(new ColorStateList(states, colors), null, null));
        LayoutParams closeParams = new LayoutParams(closeIconWidth, closeIconHeight);
        // onLayout adds this margin to the start cursor before placing the icon, which creates the
        // gap between the back views and the close icon.
        closeParams.setMarginStart(backCloseSpacing);
        addView(closeIcon, closeParams);
    }

    /**
     * Creates the more button. Unlike the back and close icons, it keeps ImageView's default scale
     * type.
     */
    private void initMoreIcon(int moreImageRes, int moreIconWidth, int moreIconHeight, int moreIconVisibility) {
        moreIcon = new ImageView(getContext());
        moreIcon.setId(generateViewId());
        moreIcon.setImageResource(moreImageRes);
        moreIcon.setVisibility(moreIconVisibility);
        moreIcon.setOnClickListener(view -> dispatchMoreClick(view));
        // 波纹色
        int[][] states = {{android.R.attr.state_pressed}, {}};
        int[] colors = {pressedColor, Color.TRANSPARENT};
        moreIcon.setBackground(new RippleDrawable(new ColorStateList(states, colors), null, null));
        // Added before rightMenuLayout, so onLayout places it nearest the end edge and the right
        // menu goes to its start side.
        addView(moreIcon, new LayoutParams(moreIconWidth, moreIconHeight));
    }

    /**
     * Does nothing while no back listener is set; the same holds for the close and more
     * dispatchers below.
     */
    private void dispatchBackClick(View view) {
        if (backClickListener != null) {
            backClickListener.onClick(view);
        }
    }

    private void dispatchBackClickFallback(View view) {
        if (backClickListener != null) {
            backClickListener.onClick(view);
        }
    }

    private void dispatchCloseClick(View view) {
        if (closeClickListener != null) {
            closeClickListener.onClick(view);
        }
    }

    private void dispatchMoreClick(View view) {
        if (moreClickListener != null) {
            moreClickListener.onClick(view);
        }
    }

    /**
     * 返回按钮事件
     *
     * @param backClickListener 点击监听
     * @return this
     */
    public DGAuthNavigationBar setBackClickListener(OnClickListener backClickListener) {
        // Also covers the back text. Passing null clears the listener, making both views' clicks
        // no-ops.
        this.backClickListener = backClickListener;
        return this;
    }

    /**
     * 关闭按钮事件
     *
     * @param closeClickListener 点击监听
     * @return this
     */
    public DGAuthNavigationBar setCloseClickListener(OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
        return this;
    }

    /**
     * 更多点击事件
     *
     * @param moreClickListener 点击监听
     * @return this
     */
    public DGAuthNavigationBar setMoreClickListener(OnClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
        return this;
    }

    /**
     * The listener receives both the clicked view and the MenuItem tagged on it; see onClick.
     */
    public DGAuthNavigationBar setLeftMenuClickListener(MenuItemClickListener leftMenuClickListener) {
        this.leftMenuClickListener = leftMenuClickListener;
        return this;
    }

    public DGAuthNavigationBar setRightMenuClickListener(MenuItemClickListener rightMenuClickListener) {
        this.rightMenuClickListener = rightMenuClickListener;
        return this;
    }

    /**
     * Changes only the text; size, colour and ellipsizing stay as configured.
     */
    public DGAuthNavigationBar setTitle(CharSequence titleStr) {
        this.titleView.setText(titleStr);
        return this;
    }

    public DGAuthNavigationBar setBackText(String text) {
        this.backText.setText(text);
        return this;
    }

    /**
     * Replaces every existing left item. A null or empty list hides the left menu.
     */
    public DGAuthNavigationBar setLeftMenuItems(List<MenuItem> items) {
        addMenuItems(leftMenuLayout, items, true);
        return this;
    }

    /**
     * Items are inserted from the start of the layout, so the list's first item ends up nearest
     * the end edge of the bar.
     */
    public DGAuthNavigationBar setRightMenuItems(List<MenuItem> items) {
        addMenuItems(rightMenuLayout, items, false);
        return this;
    }

    /**
     * Tints all fixed icons, the back text, the title and both menus. The colour is also stored in
     * customItemTintColor, so menu items built later pick it up. The subtitle and original-mode
     * menu items keep their own colours.
     */
    public DGAuthNavigationBar setTintColor(@ColorInt int tintColor) {
        ColorStateList colorStateList = ColorStateList.valueOf(tintColor);
        backIcon.setImageTintList(colorStateList);
        closeIcon.setImageTintList(colorStateList);
        moreIcon.setImageTintList(colorStateList);
        backText.setTextColor(tintColor);
        titleView.setTextColor(tintColor);
        customItemTintColor = tintColor;
        tintMenuItems(leftMenuLayout, tintColor);
        tintMenuItems(rightMenuLayout, tintColor);
        return this;
    }

    /**
     * Sets an sp text size on every direct TextView child; image menu items are left alone.
     */
    private void setChildrenTextSize(ViewGroup viewGroup, int textSize) {
        if (viewGroup == null && textSize > 0) {
            return;
        }
        int childrenCount = viewGroup.getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        }
    }

    /**
     * Recolours only children tagged with a MenuItem that is not in original mode: text items get
     * a new text colour and image items a new image tint.
     */
    private void tintMenuItems(LinearLayout viewGroup, @ColorInt int colorInt) {
        int childrenCount = viewGroup.getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            View child = viewGroup.getChildAt(i);
            Object tag = child.getTag(DG_VIEW_TAG_ID);
            if (!(tag instanceof MenuItem) || ((MenuItem) tag).isOriginalMode()) {
                continue;
            }
            if (child instanceof TextView) {
                TextView childAtTv = (TextView) child;
                childAtTv.setTextColor(colorInt);
            } else if (child instanceof ImageView) {
                ImageView childIv = (ImageView) child;
                childIv.setImageTintList(ColorStateList.valueOf(colorInt));
            }
        }
    }

    /**
     * Clears the layout and builds one view per non-null item. An ImageView is used when icon is
     * non-empty, otherwise a TextView when title is non-empty; an item with neither is skipped.
     * Each view carries its MenuItem under DG_VIEW_TAG_ID and uses the bar as its click listener.
     * Only a null or empty list hides the layout, so a list of only null items leaves it visible
     * but empty.
     */
    private void addMenuItems(final LinearLayout viewGroup, List<MenuItem> items, boolean isLeft) {
        viewGroup.removeAllViews();
        if (items == null || items.isEmpty()) {
            viewGroup.setVisibility(GONE);
            return;
        }
        final int size = items.size();
        for (int i = 0; i < size; i++) {
            final MenuItem item = items.get(i);
            if (item == null) {
                continue;
            }
            // A missing or non-positive size falls back to wrap width and full height. For
            // example, iconWidth null and iconHeight 48 gives WRAP_CONTENT by 48.
            int itemWidth = (item.iconWidth == null || item.iconWidth <= 0) ? LayoutParams.WRAP_CONTENT : item.iconWidth;
            int itemHeight = (item.iconHeight == null || item.iconHeight <= 0) ? LayoutParams.MATCH_PARENT : item.iconHeight;
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            if (isLeft) {
                // Spacing follows every left item except the last; three items get end margins of
                // spacing, spacing and 0.
                itemLayoutParams.setMarginEnd(i == (size - 1) ? 0 : customItemSpacing);
            } else {
                // The last list item is inserted last at index 0, so it becomes the first child
                // and gets no start margin; every other item gets spacing on its start side.
                itemLayoutParams.setMarginStart(i == (size - 1) ? 0 : customItemSpacing);
                // List item 0 ends up as the child nearest the end edge. The more icon's
                // visibility is checked only here, when the items are built.
                if (moreIcon.getVisibility() == GONE && i == 0) {
                    itemLayoutParams.setMarginEnd(rightMenuMarginEnd);
                }
            }
            if (!TextUtils.isEmpty(item.icon)) {
                final ImageView imageTV = new ImageView(getContext());
                imageTV.setId(generateViewId());
                imageTV.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageTV.setTag(DG_VIEW_TAG_ID, item);
                if (isLeft) {
                    viewGroup.addView(imageTV, itemLayoutParams);
                } else {
                    viewGroup.addView(imageTV, 0, itemLayoutParams);
                }
                // The request is built as a bitmap, so onResourceReady below can cast the resource
                // to Bitmap.
                ImageLoaderOptions options = new ImageLoaderOptions.Builder().asBitmap().downloadOnly().build();
                UiKitManager.getInstance().getImageLoader().loadImage(imageTV.getContext(), item.icon, options)
                        .listener(new ImageLoaderListener() {
                            @Override
                            public boolean onResourceReady(Object resource, boolean isFirstResource) {
                                Bitmap image = (Bitmap) resource;
                                int width = image.getWidth();
                                int height = image.getHeight();
                                // A zero-sized bitmap leaves the layout params untouched, which
                                // also keeps the ratio divisions from dividing by zero.
                                if (width > 0 && height > 0) {
                                    // Adjust image ratio
                                    if (itemWidth > 0 && itemHeight > 0) {
                                        // 宽高都已指定，保持不变
                                    } else if (itemHeight > 0) {
                                        // Only the height was given, so the width follows the
                                        // bitmap's ratio; for example, a 96×48 bitmap at height 60
                                        // gets width 60 * 96 / 48 = 120.
                                        imageTV.getLayoutParams().height = itemHeight;
                                        imageTV.getLayoutParams().width = itemHeight * width / height;
                                    } else if (itemWidth > 0) {
                                        imageTV.getLayoutParams().width = itemWidth;
                                        // Only the width was given: the height follows the ratio
                                        // but is capped at the bar's current height. For example,
                                        // width 40 on an 80×120 bitmap gives 60, then min(60,
                                        // getHeight()).
                                        imageTV.getLayoutParams().height = Math.min(itemWidth * height / width, getHeight());
                                    } else {
                                        // Neither size was given: the item takes the full bar
                                        // height, including any status bar offset, and its width
                                        // follows the bitmap's ratio.
                                        int barHeight = getHeight();
                                        imageTV.getLayoutParams().height = barHeight;
                                        imageTV.getLayoutParams().width = barHeight * width / height;
                                    }
                                }
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(String msg, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imageTV);
                // The tint is set now, so it applies to whatever bitmap arrives later.
                // Original-mode items show the image's own colours.
                if (!item.isOriginalMode()) {
                    imageTV.setImageTintList(ColorStateList.valueOf(customItemTintColor));
                }
                imageTV.setOnClickListener(this);
            } else if (!TextUtils.isEmpty(item.title)) {
                TextView textTV = new TextView(getContext());
                textTV.setId(generateViewId());
                // customItemTextSize is in sp, whether it came from the attribute conversion or
                // from setCustomItemTextSize.
                textTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, customItemTextSize);
                textTV.setGravity(Gravity.CENTER);
                textTV.setText(item.title);
                textTV.setTag(DG_VIEW_TAG_ID, item);
                textTV.setMaxLines(1);
                textTV.setOnClickListener(this);
                // A tint colour of 0 leaves the TextView's default text colour in place instead of
                // making the text transparent.
                if (!item.isOriginalMode() && customItemTintColor != 0) {
                    textTV.setTextColor(customItemTintColor);
                }
                if (isLeft) {
                    viewGroup.addView(textTV, itemLayoutParams);
                } else {
                    viewGroup.addView(textTV, 0, itemLayoutParams);
                }
            }
        }
        // Shown even when every item was skipped.
        viewGroup.setVisibility(VISIBLE);
    }

    /**
     * Affects only the icon; the back text has its own visibility setter.
     */
    public DGAuthNavigationBar setBackVisible(boolean show) {
        backIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Takes sp, unlike the pixel value read from attributes; values of 0 or less are ignored.
     */
    public DGAuthNavigationBar setBackTextSize(int size) {
        if (size > 0) {
            backText.setTextSize(COMPLEX_UNIT_SP, size);
        }
        return this;
    }

    public DGAuthNavigationBar setBackTextVisible(boolean show) {
        backText.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public DGAuthNavigationBar setCloseVisible(boolean show) {
        closeIcon.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public DGAuthNavigationBar setMoreVisible(boolean show) {
        moreIcon.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * Overrides the visibility set by addMenuItems until the next setLeftMenuItems call sets it
     * again.
     */
    public DGAuthNavigationBar setLeftMenuVisible(boolean show) {
        leftMenuLayout.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public DGAuthNavigationBar setRightMenuVisible(boolean show) {
        rightMenuLayout.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * 自定义菜单文字大小
     *
     * @param menuTextSize menuTextSize
     * @return this
     */
    public DGAuthNavigationBar setCustomItemTextSize(int menuTextSize) {
        // The value is in sp. It is applied to existing text items and kept for menu text views
        // built later.
        if (menuTextSize > 0) {
            this.customItemTextSize = menuTextSize;
            setChildrenTextSize((ViewGroup) leftMenuLayout, customItemTextSize);
            setChildrenTextSize((ViewGroup) rightMenuLayout, customItemTextSize);
        }
        return this;
    }

    /**
     * 自定义按钮图标颜色
     *
     * @param tintColor tintColor
     * @return this
     */
    public DGAuthNavigationBar setCustomItemTintColor(@ColorInt int tintColor) {
        // Unlike setTintColor, this leaves the fixed icons, back text and title untouched.
        this.customItemTintColor = tintColor;
        tintMenuItems(leftMenuLayout, tintColor);
        tintMenuItems(rightMenuLayout, tintColor);
        return this;
    }

    /**
     * 自定义菜单间隔
     *
     * @param spacing 间隔
     * @return this
     */
    public DGAuthNavigationBar setCustomItemSpacing(int spacing) {
        // Re-margins existing items in place and keeps the value for later builds; negative values
        // are ignored.
        if (spacing >= 0) {
            this.customItemSpacing = spacing;
            setMenuSpacing(leftMenuLayout, true, spacing);
            setMenuSpacing(rightMenuLayout, false, customItemSpacing);
        }
        return this;
    }

    public int getCustomItemSpacing() {
        return customItemSpacing;
    }

    public int getBackCloseSpacing() {
        return backCloseSpacing;
    }

    /**
     * Edits the close icon's existing params object directly; values below 0 are ignored.
     */
    public DGAuthNavigationBar setBackCloseSpacing(int backCloseSpacing) {
        if (backCloseSpacing >= 0) {
            this.backCloseSpacing = backCloseSpacing;
            LayoutParams params = (LayoutParams) closeIcon.getLayoutParams();
            params.setMarginStart(this.backCloseSpacing);
        }
        return this;
    }

    /**
     * 导航栏内容区域高度（不含状态栏）
     *
     * @return 高度
     */
    public int getContentHeight() {
        // Worked example: a 204px bar with a 72px status bar offset gives 132. With the status bar
        // hidden, it is the whole height.
        return getHeight() - getStatusBarOffset();
    }

    /**
     * 设置导航栏背景颜色
     *
     * @param color 颜色
     * @return this
     */
    public DGAuthNavigationBar setContentBackgroundColor(@ColorInt int color) {
        // Takes effect when onDraw refreshes backgroundPaint from this field.
        this.backgroundColor = color;
        postInvalidate();
        return this;
    }

    /**
     * 设置 StatusBar 颜色
     *
     * @param color 颜色
     * @return this
     */
    public DGAuthNavigationBar setStatusBarColor(@ColorInt int color) {
        // The strip is drawn only while setShowStatusBar(true) is in effect and the looked-up
        // height is above 0.
        this.statusBarColor = color;
        postInvalidate();
        return this;
    }

    /**
     * 设置标题颜色
     *
     * @param color 颜色
     * @return this
     */
    public DGAuthNavigationBar setTitleColor(@ColorInt int color) {
        this.titleView.setTextColor(color);
        return this;
    }

    /**
     * 设置标题大小
     *
     * @param size 文字大小
     * @return this
     */
    public DGAuthNavigationBar setTitleSize(int size) {
        if (size > 0) {
            // Takes sp, while the attribute default was applied in pixels.
            this.titleView.setTextSize(COMPLEX_UNIT_SP, size);
        }
        return this;
    }

    /**
     * 展示状态栏
     *
     * @param show true:展示 false:隐藏
     * @return this
     */
    public DGAuthNavigationBar setShowStatusBar(boolean show) {
        // This toggles the offset used by measure, layout, draw and getContentHeight, so the bar
        // is measured and laid out again.
        this.showStatusBar = show;
        requestLayout();
        postInvalidate();
        return this;
    }

    /**
     * 返回可见 View 的测量宽度加左右外边距，不可见时为 0
     */
    private int getViewWidthWithMargin(View view) {
        // Only VISIBLE views count, so INVISIBLE and GONE views both add 0 to the space taken from
        // the title.
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        // The cast holds for every child added here, because FrameLayout's params extend
        // MarginLayoutParams.
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        return view.getMeasuredWidth() + params.getMarginStart() + params.getMarginEnd();
    }

    @Override
    public void onClick(View v) {
        // Only menu item views carry a MenuItem tag; the fixed buttons use their own lambdas, so
        // other views stop here.
        Object tagObj = v.getTag(DG_VIEW_TAG_ID);
        if (!(tagObj instanceof MenuItem)) {
            return;
        }
        // The parent's generated id decides which menu listener runs. If that side has no
        // listener, the click is dropped.
        int parentId = ((ViewGroup) v.getParent()).getId();
        if (parentId == leftMenuLayout.getId() && leftMenuClickListener != null) {
            leftMenuClickListener.onMenuItemClick(v, (MenuItem) tagObj);
        } else if (parentId == rightMenuLayout.getId() && rightMenuClickListener != null) {
            rightMenuClickListener.onMenuItemClick(v, (MenuItem) tagObj);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getVisibility() == GONE) {
            return;
        }
        int totalHeight = getHeight();
        int statusBarHeightValue = getStatusBarOffset();
        // Colours are refreshed every frame, so colour setters and restored state take effect on
        // the next draw.
        updatePaints();
        // content background
        if (totalHeight > 0) {
            // The content area starts below the status bar offset; for example, it runs from y 72
            // to 204 on a 204px bar.
            canvas.drawRect(0, statusBarHeightValue, getWidth(), totalHeight, backgroundPaint);
        }
        // status bar background
        if (statusBarHeightValue > 0) {
            canvas.drawRect(0, 0, getWidth(), statusBarHeightValue, statusBarPaint);
        }
        // button line background
        if (buttonLineVisibility == View.VISIBLE && buttonLineHeight > 0) {
            // Drawn after the content background so the line stays on top of it along the bottom
            // edge.
            canvas.drawRect(0, totalHeight - buttonLineHeight, getWidth(), totalHeight, buttonLinePaint);
        }
        // Children are drawn after this method, so all painted areas sit behind them.
        super.onDraw(canvas);
    }

    private int getStatusBarOffset() {
        // Returns 0 while the status bar is hidden, so measure, layout, draw and getContentHeight
        // all ignore statusBarHeight.
        return showStatusBar ? statusBarHeight : 0;
    }

    /**
     * Creates each paint on first use, then copies in the current colour fields.
     */
    private void updatePaints() {
        if (statusBarPaint == null) {
            statusBarPaint = new Paint();
        }
        if (backgroundPaint == null) {
            backgroundPaint = new Paint();
        }
        if (buttonLinePaint == null) {
            buttonLinePaint = new Paint();
        }
        backgroundPaint.setColor(backgroundColor);
        statusBarPaint.setColor(statusBarColor);
        buttonLinePaint.setColor(lineBgColor);
    }

    /**
     * Walks the children in add order with two cursors. startLength grows from the start padding
     * as back, close and left-menu views are placed; endLength shrinks from the width minus the
     * end padding as the more icon and right menu are placed. The title container comes last, so
     * by then the two cursors bound the free middle space. GONE children are skipped and take no
     * room.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // 边距
        int startPadding = getPaddingStart();
        int endPadding = getPaddingEnd();
        // 先边 | 右边
        int startLength = startPadding;
        int endLength = width - endPadding;
        int statusBarOffset = getStatusBarOffset();
        // 图标 item center Y
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            int viewHeight = view.getMeasuredHeight();
            int viewWidth = view.getMeasuredWidth();
            if (view.getVisibility() == GONE) {
                continue;
            }
            int viewId = view.getId();
            // Centres each view in the content area below the offset; for example, height 204,
            // offset 72 and a 60px view give (204 - 72 - 60) / 2 + 72 = 108, so the view spans 108
            // to 168.
            int viewTop = (height - statusBarOffset - viewHeight) / 2 + statusBarOffset;
            int viewBottom = viewTop + viewHeight;
            if (isViewId(backIcon, viewId) || isViewId(backText, viewId) || isViewId(closeIcon, viewId) || isViewId(leftMenuLayout, viewId)) {
                LayoutParams params = (LayoutParams) view.getLayoutParams();
                int margin = params.getMarginStart();
                int viewLeft = startLength + margin;
                // title 压缩逻辑
                int viewRight = Math.min(startLength + viewWidth + margin, width - getPaddingEnd());
                view.layout(viewLeft, viewTop, viewRight, viewBottom);
                // The cursor advances by the full margin plus measured width, even when the view
                // itself was clamped.
                startLength += margin + viewWidth;
            }
            if (isViewId(moreIcon, viewId) || isViewId(rightMenuLayout, viewId)) {
                LayoutParams params = (LayoutParams) view.getLayoutParams();
                int margin = params.getMarginStart();
                // The start margin is subtracted from the end cursor, so for these views it acts
                // as space on their end side.
                int viewRight = endLength - margin;
                // title 压缩逻辑
                int viewLeft = Math.max(endLength - viewWidth - margin, getPaddingStart());
                view.layout(viewLeft, viewTop, viewRight, viewBottom);
                endLength -= margin + viewWidth;
            }
            if (isViewId(titleContainer, viewId)) {
                // title middle
                int viewLeft = startLength;
                int viewRight = endLength;
                // Worked example with width 1080, startLength 200, endLength 900 and a 300px
                // title: 540 - 200 - 150 = 190 and 900 - 540 - 150 = 210. Both are 0 or more, so
                // the title spans 390 to 690, centred on 540.
                if (endLength - startLength > viewWidth) {
                    // 优先居中
                    float centerViewCurrentX = ((float) width) / 2;
                    float startToCenterEmptyLength = centerViewCurrentX - startLength - viewWidth / 2f;
                    float centerToEndEmptyLength = endLength - centerViewCurrentX - viewWidth / 2f;
                    // title-width + (left | right) item-width == total width
                    if (startToCenterEmptyLength >= 0 && centerToEndEmptyLength >= 0) {
                        // normal
                        viewLeft = (int) (startLength + startToCenterEmptyLength);
                        viewRight = viewLeft + viewWidth;
                    } else if (startToCenterEmptyLength < 0) {
                        // left item-width + title-width > total width
                        viewRight = viewLeft + viewWidth;
                    } else if (centerToEndEmptyLength < 0) {
                        // right item-width + title-width > total width
                        viewLeft = viewRight - viewWidth;
                    }
                } else {
                    // width <= (right item-width + left item-width)
                    if (endLength <= startLength) {
                        // 居中布局
                        viewLeft = (width - viewWidth) / 2;
                        viewRight = viewLeft + viewWidth;
                    }
                }
                view.layout(viewLeft, viewTop, viewRight, viewBottom);
                // 重新调整居中逻辑
                float centerViewCurrentX = ((float) width) / 2;
                float startToCenterEmptyLength = centerViewCurrentX - (float) viewLeft - viewWidth / 2f;
                if (startToCenterEmptyLength > 0) {
                    // 相对中点向左移动
                    viewLeft = (int) (viewLeft + startToCenterEmptyLength);
                }
                if (viewLeft >= viewRight) {
                    viewLeft = (width - viewWidth) / 2;
                }
                startLength = viewLeft;
                endLength = viewRight;
            }
        }
    }

    /**
     * super measures every child with FrameLayout rules first. The free width for the title is
     * then the spec width minus the padding and the visible side views with their margins, and the
     * title container is remeasured only when it is wider than that. For example, width 1080 with
     * no padding, a 90px back icon and a 108px more icon leaves 1080 - 90 - 108 = 882.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getVisibility() == GONE) {
            // A GONE bar reports 0 by 0, whatever super measured.
            setMeasuredDimension(0, 0);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only an exact spec fixes the height. Otherwise it is the children's height, as super
        // measured it.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : getMeasuredHeight();
        // 可用于显示标题的空间
        int horizontalPadding = getPaddingStart() + getPaddingEnd();
        int titleMaxWidth = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding
                // left space
                - getViewWidthWithMargin(backIcon) - getViewWidthWithMargin(backText) - getViewWidthWithMargin(closeIcon) - getViewWidthWithMargin(leftMenuLayout)
                // right space
                - getViewWidthWithMargin(moreIcon) - getViewWidthWithMargin(rightMenuLayout);
        if (titleMaxWidth < titleContainer.getMeasuredWidth()) {
            // 压缩标题宽度
            int titleHeight = titleContainer.getLayoutParams().height;
            // A positive titleMaxWidth yields an exact width spec, so the container and its
            // ellipsized texts shrink to the free space.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, titleMaxWidth);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, titleHeight);
            titleContainer.measure(childWidthSpec, childHeightSpec);
        }
        // That height becomes the content height, and the status bar strip is added on top. For
        // example, 132 + 72 = 204.
        setMeasuredDimension(width, height + getStatusBarOffset());
    }

    /**
     * Left menus get end margins on every child except the last; right menus get start margins on
     * every child except the first. This matches the margins addMenuItems gives when it builds
     * each side.
     */
    private void setMenuSpacing(LinearLayout menuLayout, boolean isLeftMenu, int spacing) {
        if (menuLayout == null) {
            return;
        }
        int size = menuLayout.getChildCount();
        View item;
        LinearLayout.LayoutParams itemLP;
        for (int i = 0; i < size; i++) {
            item = menuLayout.getChildAt(i);
            // Menu children are always added with LinearLayout params in addMenuItems, so the cast
            // holds.
            itemLP = (LinearLayout.LayoutParams) item.getLayoutParams();
            if (isLeftMenu) {
                itemLP.setMarginEnd(i == (size - 1) ? 0 : spacing);
            } else {
                itemLP.setMarginStart(i == 0 ? 0 : spacing);
            }
        }
    }

    /**
     * 是否是对应 View
     *
     * @param target 目标 View
     * @param viewId 待比较的 id
     * @return target 不为空且 id 相同时为 true
     */
    private boolean isViewId(View target, @IdRes int viewId) {
        return target != null && target.getId() == viewId;
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Anything other than the Bundle written by onSaveInstanceState goes straight to super
        // unchanged.
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        final Bundle bundle = (Bundle) state;
        // The parent class gets back its own state, which was nested under this key.
        super.onRestoreInstanceState(bundle.getParcelable("key_parcelable_original"));
        this.pressedColor = bundle.getInt("mPressedColor", 0);
        this.buttonLineVisibility = bundle.getInt("mButtonLineVisibility", View.GONE);
        this.statusBarColor = bundle.getInt("mStatusBarColor", 0);
        this.backgroundColor = bundle.getInt("mBackgroundColor", 0);
        this.lineBgColor = bundle.getInt("mLineBgColor", 0);
        // The saved height wins; the fresh lookup is evaluated as the fallback but is used only
        // when the key is missing.
        this.statusBarHeight = bundle.getInt("mStatusBarHeight", getStatusBarHeight(getContext()));
        this.backCloseSpacing = bundle.getInt("mBackCloseSpacing", -1);
        this.rightMenuMarginEnd = bundle.getInt("mRightMenuAndMoreSpacing", -1);
        // A missing key reads as false, so the status bar offset is then dropped.
        this.showStatusBar = bundle.getBoolean("isShowStatusBar");
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superParcelable = super.onSaveInstanceState();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("key_parcelable_original", superParcelable);
        bundle.putInt("mPressedColor", this.pressedColor);
        bundle.putInt("mStatusBarHeight", this.statusBarHeight);
        bundle.putInt("mBackgroundColor", this.backgroundColor);
        bundle.putInt("mStatusBarColor", this.statusBarColor);
        bundle.putInt("mBackCloseSpacing", this.backCloseSpacing);
        bundle.putInt("mRightMenuAndMoreSpacing", this.rightMenuMarginEnd);
        bundle.putInt("mLineBgColor", this.lineBgColor);
        bundle.putInt("mButtonLineVisibility", this.buttonLineVisibility);
        bundle.putBoolean("isShowStatusBar", this.showStatusBar);
        return bundle;
    }

    /**
     * Also called from initAttributes with transparent, which is why the colour attributes are
     * read after that call. A colour set here becomes the view's own background as well as the
     * colour of both painted areas.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // 内容区域与状态栏同步使用该颜色
        this.backgroundColor = color;
        this.statusBarColor = color;
    }

    @Keep
    public static class MenuItem implements Parcelable {

        public String title;

        public String color;

        /**
         * 透传回调标识
         */
        public String tag;

        public String icon;

        public Integer iconWidth;

        public Integer iconHeight;

        /**
         * 是否使用原图
         */
        public String renderingMode;

        /**
         * 原图模式
         */
        public static final String MODE_ORIGINAL = "original";

        public MenuItem() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. A marker byte of 0
         * before each size means null.
         */
        public MenuItem(Parcel in) {
            title = in.readString();
            color = in.readString();
            tag = in.readString();
            icon = in.readString();
            renderingMode = in.readString();
            if (in.readByte() == 0) {
                iconWidth = null;
            } else {
                iconWidth = in.readInt();
            }
            if (in.readByte() == 0) {
                iconHeight = null;
            } else {
                iconHeight = in.readInt();
            }
        }

        public static final Creator<MenuItem> CREATOR = new Creator<MenuItem>() {
            @Override
            public MenuItem createFromParcel(Parcel in) {
                return new MenuItem(in);
            }

            @Override
            public MenuItem[] newArray(int size) {
                return new MenuItem[size];
            }
        };

        /**
         * 是否是原图模式
         *
         * @return true/false
         */
        public boolean isOriginalMode() {
            // TextUtils.equals accepts a null renderingMode, which counts as not original, so the
            // item is tinted.
            return TextUtils.equals(MODE_ORIGINAL, renderingMode);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The field order must stay in step with MenuItem(Parcel). Each nullable Integer gets a 0
         * or 1 marker byte before its value; for example, iconWidth 48 writes 1 and then 48, while
         * null writes only 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(color);
            dest.writeString(tag);
            dest.writeString(icon);
            dest.writeString(renderingMode);
            if (iconWidth == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(iconWidth);
            }
            if (iconHeight == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(iconHeight);
            }
        }
    }

    /**
     * Called from onClick for either menu; v is the tapped item's ImageView or TextView, and
     * menuItem is the item it was built from.
     */
    public interface MenuItemClickListener {
        /**
         * 导航栏菜单点击事件
         *
         * @param v        view
         * @param menuItem menu
         */
        void onMenuItemClick(View v, MenuItem menuItem);
    }
}
