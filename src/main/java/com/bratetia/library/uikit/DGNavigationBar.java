/*
 * Draws a navigation bar as a FrameLayout whose children are built once by initView from styled
 * attributes: back icon, back text, close icon, a left item row, a more icon, a right item row,
 * and a vertical title column holding the subtitle icon, title and subtitle. onMeasure adds an
 * optional status-bar band to the height and shrinks the title to the width the side views leave.
 * onLayout stacks left views from the start padding and right views from the end padding, then
 * centres the title in the whole width when it fits between them. onDraw paints the content
 * background, the band and an optional bottom line from colour fields that the setters change.
 * Custom MenuItem lists fill the two rows, and taps on them come back through this view's onClick
 * to the side's listener.
 */
package com.bratetia.library.uikit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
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

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bratetia.library.uikit.base.IDGImageEngine;
import com.bratetia.library.uikit.utils.DGResource;

import java.util.List;

/**
 * Acts as the click listener of every custom item view made by setControlView; the back, close and
 * more views use their own lambdas instead.
 */
public class DGNavigationBar extends FrameLayout implements View.OnClickListener {

    /**
     * Bundle key under which the superclass state is nested, so onRestoreInstanceState can unwrap
     * it before reading this view's own keys.
     */
    private static final String KEY_PARCELABLE_ORIGINAL = "key_parcelable_original";

    /**
     * Receives the tapped item view and the MenuItem stored as that view's tag.
     */
    public interface OnMenuItemClickListener {
        void onClick(View v, MenuItem item);
    }

    /**
     * Describes one custom item. setControlView makes an image view when icon is non-empty,
     * otherwise a text view when title is non-empty; an item with neither gets no view.
     */
    public static class MenuItem implements Parcelable {
        public String title;
        public String tag;
        public String icon;
        public String color;
        /**
         * Only the value MODE_ORIGINAL exempts the item from the custom tint colour; null or any
         * other value is tinted.
         */
        public String renderingMode;
        /**
         * Pixel sizes for the item's layout params; null or a value of 0 or less gives
         * WRAP_CONTENT width and MATCH_PARENT height.
         */
        public Integer iconWidth;
        public Integer iconHeight;

        public boolean isOriginalMode() {
            // TextUtils.equals treats two nulls as equal but null against a string as different,
            // so a null renderingMode is not original.
            return TextUtils.equals(MODE_ORIGINAL, renderingMode);
        }

        public static final String MODE_ORIGINAL = "original";

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is title, color, tag, icon, renderingMode, which differs from the
            // field declaration order; the Parcel constructor must read in exactly this order.
            dest.writeString(this.title);
            dest.writeString(this.color);
            dest.writeString(this.tag);
            dest.writeString(this.icon);
            dest.writeString(this.renderingMode);
            // Each nullable Integer is written as a presence byte, followed by the int only when
            // the byte is 1, so null survives the round trip instead of becoming 0.
            if (iconWidth == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.iconWidth);
            }
            if (iconHeight == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.iconHeight);
            }

        }

        public MenuItem() {
        }

        /**
         * Mirrors writeToParcel field for field; reading the two presence bytes decides whether an
         * int follows.
         */
        public MenuItem(Parcel in) {
            this.title = in.readString();
            this.color = in.readString();
            this.tag = in.readString();
            this.icon = in.readString();
            this.renderingMode = in.readString();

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

        /**
         * Lets Parcel and Bundle rebuild MenuItem objects, including arrays of them.
         */
        public static final Creator<MenuItem> CREATOR = new Creator<MenuItem>() {
            @Override
            public MenuItem createFromParcel(Parcel source) {
                return new MenuItem(source);
            }

            @Override
            public MenuItem[] newArray(int size) {
                return new MenuItem[size];
            }
        };
    }

    private ImageView mBackIcon;
    private View.OnClickListener mOnBackClickListener;

    private TextView mBackText;

    private ImageView mCloseIcon;
    private View.OnClickListener mOnCloseClickListener;

    private ImageView mMoreIcon;
    private View.OnClickListener mOnMoreClickListener;


    private LinearLayout mLeftLinearLayout;
    private LinearLayout mRightLinearLayout;
    private OnMenuItemClickListener mLeftMenuClickListener, mRightMenuClickListener;

    private LinearLayout mTitleLinearLayout;
    private TextView mTitleText;
    private TextView mSubTitleText;
    private ImageView mSubTitleIcon;

    private IDGImageEngine mImageEngine;
    /**
     * Pressed-state ripple colour for the back, close and more views; it is only read while those
     * three views are created.
     */
    private int mPressedColor;
    /**
     * Pixel height of the system status bar, added above the content area only while
     * isShowStatusBar is true.
     */
    private int mStatusBarHeight;
    private int mStatusBarColor;
    private int mBackgroundColor;
    /**
     * Thickness in pixels of the bottom line; onDraw draws it only when mButtonLineVisibility is
     * VISIBLE and this is above 0.
     */
    private int mButtonLineHeight;
    private int mButtonLineVisibility;
    private int mButtonLineBgColor;
    /**
     * Gap in pixels between neighbouring custom items, applied as item margins.
     */
    private int mCustomItemSpacing;
    /**
     * Kept in sp, because every place that applies it to a TextView uses COMPLEX_UNIT_SP.
     */
    private int mCustomItemTextSize;
    private int mCustomItemTinkerColor;
    /**
     * Start margin of the close icon, which onLayout uses as its gap after the back views; -1 when
     * the attribute is absent.
     */
    private int mBackCloseSpacing;
    private int mRightMenuMarginEnd;
    /**
     * The three paints are created lazily and recoloured from the colour fields on each draw.
     */
    private Paint mStatusBarBgPaint;
    private Paint mBackgroundPaint;
    private Paint mButtonLineBgPaint;
    /**
     * False by default; when true, onMeasure adds the status height, onLayout centres children
     * below the band and onDraw paints the band.
     */
    private boolean isShowStatusBar;


    /**
     * Horizontal room a child takes, including its start and end margins, or 0 when it is not
     * VISIBLE. Example: a 90 px child with a 12 px start margin takes 102 px. The cast holds for
     * children added here, whose FrameLayout params extend MarginLayoutParams.
     */
    private int getViewXSpace(View view) {
        if (view.getVisibility() == VISIBLE) {
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            return view.getMeasuredWidth() + lp.getMarginStart() + lp.getMarginEnd();
        }
        return 0;
    }

    /**
     * Creating each paint only when null and then always resetting its colour lets onDraw call
     * this every frame, so colour setters only need an invalidate to take effect.
     */
    private void initBackgroundPaint() {
        if (mStatusBarBgPaint == null) {
            mStatusBarBgPaint = new Paint();
        }

        if (mBackgroundPaint == null) {
            mBackgroundPaint = new Paint();
        }

        if (mButtonLineBgPaint == null) {
            mButtonLineBgPaint = new Paint();
        }

        mBackgroundPaint.setColor(mBackgroundColor);
        mStatusBarBgPaint.setColor(mStatusBarColor);
        mButtonLineBgPaint.setColor(mButtonLineBgColor);
    }


    /**
     * Sets the size in sp on the direct TextView children of a row; image items are left as they
     * are.
     */
    private void setCustomItemTextSize(ViewGroup viewGroup, int textSize) {
        if (viewGroup == null && textSize > 0) {
            return;
        }

        int childCount = viewGroup.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        }
    }

    /**
     * Recolours only children whose tag is a MenuItem not in original mode; text items get a text
     * colour, image items a tint list, and other children are skipped.
     */
    private void setCustomItemTinkerColor(LinearLayout layout, int tinkerColor) {
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = layout.getChildAt(i);
            // 只处理非 original 模式的自定义 item
            if (v.getTag() instanceof MenuItem) {
                MenuItem menuItem = (MenuItem) v.getTag();
                if (menuItem.isOriginalMode()) {
                    continue;
                }
            } else {
                continue;
            }

            if (v instanceof TextView) {
                ((TextView) v).setTextColor(tinkerColor);
            } else if (v instanceof ImageView) {
                ((ImageView) v).setImageTintList(ColorStateList.valueOf(tinkerColor));
            }
        }
    }


    /**
     * Returns 0 for a null context or when any step throws. Below Android Q the pixel size is read
     * through the internal dimen class by reflection; from Q on it is looked up by resource name
     * in the android package.
     */
    @SuppressLint("PrivateApi")
    private static int getStatusBarHeight(Context context) {
        if (null == context) {
            return 0;
        }
        int statusHeight = 0;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimen = dimenClass.newInstance();
                int statusBarId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
                // The pre-Q branch returns here directly, so statusHeight is only used by the
                // Q-and-later branch and the failure path.
                return context.getResources().getDimensionPixelSize(statusBarId);
            } else {
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                // getIdentifier returns 0 when no such resource exists, leaving the height at 0.
                if (resourceId > 0) {
                    statusHeight = context.getResources().getDimensionPixelSize(resourceId);
                }
            }
        } catch (Exception e) {
            // 获取失败时返回 0
        }
        return statusHeight;
    }

    private int getShowStatusBarHeight() {
        return isShowStatusBar ? mStatusBarHeight : 0;
    }

    /**
     * The click lambda reads mOnBackClickListener at tap time, so the listener can be set after
     * construction; the back text shares the same listener.
     */
    private void initBackImage(int resId, int w, int h, int visibility, CharSequence contentDescription) {
        mBackIcon = new ImageView(getContext());
        mBackIcon.setId(View.generateViewId());
        mBackIcon.setImageResource(resId);
        mBackIcon.setVisibility(visibility);
        mBackIcon.setContentDescription(contentDescription);
        mBackIcon.setScaleType(ImageView.ScaleType.CENTER);
        mBackIcon.setOnClickListener(v -> {
            if (mOnBackClickListener != null) {
                mOnBackClickListener.onClick(v);
            }
        });
        // ColorStateList uses the first matching state set: pressed gives mPressedColor, and the
        // empty set matches every other state with 0, which is transparent. The ripple has no
        // content or mask drawable.
        mBackIcon.setBackground(new RippleDrawable(new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}}, new int[]{mPressedColor, 0}), null, null));
        // Width and height are pixels or MATCH_PARENT from initView; onLayout positions the view
        // itself and only reads its start margin.
        LayoutParams lp = new LayoutParams(w, h);
        addView(mBackIcon, lp);
    }

    private void initBackText(String name, int textColor, int textSize, int visibility) {
        mBackText = new TextView(getContext());
        mBackText.setId(View.generateViewId());
        mBackText.setTextColor(textColor);
        mBackText.setMaxLines(1);
        mBackText.setText(name);
        mBackText.setGravity(Gravity.CENTER);
        // The attribute size is in pixels, hence COMPLEX_UNIT_PX; setBackTextSize later works in
        // sp instead.
        mBackText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mBackText.setVisibility(visibility);
        mBackText.setOnClickListener(v -> {
            if (mOnBackClickListener != null) {
                mOnBackClickListener.onClick(v);
            }
        });

        // Full height with centred gravity keeps the text vertically centred and its whole height
        // tappable.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mBackText, lp);
    }


    private void initClose(int resId, int w, int h, int visibility, CharSequence contentDescription) {
        mCloseIcon = new ImageView(getContext());
        mCloseIcon.setId(View.generateViewId());
        mCloseIcon.setImageResource(resId);
        mCloseIcon.setVisibility(visibility);
        mCloseIcon.setContentDescription(contentDescription);
        mCloseIcon.setScaleType(ImageView.ScaleType.CENTER);
        mCloseIcon.setOnClickListener(v -> {
            if (mOnCloseClickListener != null) {
                mOnCloseClickListener.onClick(v);
            }
        });
        mCloseIcon.setBackground(new RippleDrawable(new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}}, new int[]{mPressedColor, 0}), null, null));
        FrameLayout.LayoutParams lp = new LayoutParams(w, h);

        // The margin is read by onLayout as the gap between the back views and the close icon;
        // setBackCloseSpacing changes it in place.
        lp.setMarginStart(mBackCloseSpacing);

        addView(mCloseIcon, lp);

    }

    /**
     * Starts empty; setLeftControl fills it and toggles its visibility.
     */
    private void initLeftControl() {
        mLeftLinearLayout = new LinearLayout(getContext());
        mLeftLinearLayout.setId(View.generateViewId());
        mLeftLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mLeftLinearLayout, layoutParams);

    }

    /**
     * Unlike the back and close icons, this one gets no content description and keeps the default
     * scale type.
     */
    private void initMore(int drawableResourceId, int w, int h, int visibility) {
        mMoreIcon = new ImageView(getContext());
        mMoreIcon.setId(View.generateViewId());
        mMoreIcon.setImageResource(drawableResourceId);
        mMoreIcon.setVisibility(visibility);
        mMoreIcon.setOnClickListener(v -> {
            if (mOnMoreClickListener != null) {
                mOnMoreClickListener.onClick(v);
            }
        });
        mMoreIcon.setBackground(new RippleDrawable(new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}}, new int[]{mPressedColor, 0}), null, null));
        LayoutParams layoutParams = new LayoutParams(w, h);
        addView(mMoreIcon, layoutParams);
    }

    private void initRightControl() {
        mRightLinearLayout = new LinearLayout(getContext());
        mRightLinearLayout.setId(View.generateViewId());
        mRightLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mRightLinearLayout, layoutParams);

    }

    /**
     * Added first to the title column, so it sits above the title; it is shown only when a
     * resource id above 0 is given.
     */
    private void initSubTitleIcon(int iconId) {
        initTitleContainer();
        mSubTitleIcon = new ImageView(getContext());
        mSubTitleIcon.setId(View.generateViewId());
        if (iconId > 0) {
            mSubTitleIcon.setImageResource(iconId);
        }
        mSubTitleIcon.setVisibility(iconId > 0 ? VISIBLE : GONE);
        // Fixed at 16 dp high, converted to pixels by DGResource.dip2px.
        mTitleLinearLayout.addView(mSubTitleIcon, ViewGroup.LayoutParams.WRAP_CONTENT, DGResource.dip2px(getContext(), 16));

    }

    private void initSubTitleText(String title, int textColor, int textSize, int paddingH) {
        initTitleContainer();
        mSubTitleText = new TextView(getContext());
        mSubTitleText.setId(View.generateViewId());
        mSubTitleText.setTextColor(textColor);
        mSubTitleText.setMaxLines(1);
        mSubTitleText.setText(title);
        // Starts GONE when the attribute text is empty; setSubTitleText does not change
        // visibility, so setSubTitleVisibility(true) is needed to show it later.
        mSubTitleText.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        mSubTitleText.setEllipsize(TextUtils.TruncateAt.END);
        mSubTitleText.setGravity(Gravity.CENTER);
        mSubTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Uses the same horizontal padding as the title so both lines share one inset.
        mSubTitleText.setPadding(paddingH, 0, paddingH, 0);
        mTitleLinearLayout.addView(mSubTitleText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * The title stays visible even when its text is empty, so the column always has a measured
     * size.
     */
    private void initTitle(String title, int textColor, int textSize, int paddingH) {
        initTitleContainer();
        mTitleText = new TextView(getContext());
        mTitleText.setId(View.generateViewId());
        mTitleText.setTextColor(textColor);
        mTitleText.setMaxLines(1);
        mTitleText.setText(title);
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTitleText.setPadding(paddingH, 0, paddingH, 0);
        mTitleLinearLayout.addView(mTitleText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Idempotent, so whichever title part is built first creates the column. It gets no id, so
     * getId() is View.NO_ID; onLayout recognises the column by that id, which works because every
     * other child made here has a generated, positive id.
     */
    private void initTitleContainer() {
        if (mTitleLinearLayout == null) {
            mTitleLinearLayout = new LinearLayout(getContext());
            mTitleLinearLayout.setOrientation(LinearLayout.VERTICAL);
            mTitleLinearLayout.setGravity(Gravity.CENTER);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mTitleLinearLayout, layoutParams);
        }

    }

    private void initView(AttributeSet attrs) {
        // With no attrs (a bar made in code), the children are built from the attribute defaults.
        int defIconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                getResources().getDisplayMetrics());

        int defCustomItemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());


        // Only attrs are passed, so the style arguments given to the superclass constructor are
        // not used when reading these values.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.DGNavigationBar);
        mPressedColor = a.getColor(R.styleable.DGNavigationBar_dgPressedColor, Color.TRANSPARENT);

        // back icon config
        int backIcon = a.getResourceId(R.styleable.DGNavigationBar_dgBackIcon, R.drawable.dg_ui_icon_nav_back);
        // Back icon defaults: 30 dp wide, full height, visible.
        int backIconW = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgBackIconWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
        int backIconH = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgBackIconHeight, ViewGroup.LayoutParams.MATCH_PARENT);
        int backIconVisibility = a.getInt(R.styleable.DGNavigationBar_dgBackIconVisibility, View.VISIBLE);
        // back text config
        String backText = a.getString(R.styleable.DGNavigationBar_dgBackText);
        int backTextVisibility = a.getInt(R.styleable.DGNavigationBar_dgBackTextVisibility, View.VISIBLE);
        int backTextSize = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgBackTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        int backTextColor = a.getColor(R.styleable.DGNavigationBar_dgBackTextColor, Color.BLACK);
        // close icon config
        int closeIcon = a.getResourceId(R.styleable.DGNavigationBar_dgCloseIcon, R.drawable.dg_ui_icon_nav_close);
        int closeIconW = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgCloseIconWidth, defIconSize);
        int closeIconH = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgCloseIconHeight, ViewGroup.LayoutParams.MATCH_PARENT);
        // The close icon is GONE unless the attribute asks for it.
        int closeIconVisibility = a.getInt(R.styleable.DGNavigationBar_dgCloseIconVisibility, View.GONE);

        mBackCloseSpacing = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgBackCloseSpacing, -1);
        // title config
        String title = a.getString(R.styleable.DGNavigationBar_dgTitleText);
        int titleTextSize = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgTitleSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        int titleTextColor = a.getColor(R.styleable.DGNavigationBar_dgTitleColor, Color.BLACK);
        int titlePaddingH = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgTitlePaddingHorizontal, 0);
        // sub title config
        String subTitle = a.getString(R.styleable.DGNavigationBar_dgSubTitleText);
        int subTitleTextSize = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgSubTitleSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        int subTitleTextColor = a.getColor(R.styleable.DGNavigationBar_dgSubTitleColor, Color.GRAY);
        // 0 means no subtitle icon, which initSubTitleIcon hides.
        int subTitleIconId = a.getResourceId(R.styleable.DGNavigationBar_dgSubTitleIcon, 0);

        int moreIcon = a.getResourceId(R.styleable.DGNavigationBar_dgMoreIcon, R.drawable.dg_ui_icon_nav_more);
        int moreIconW = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgMoreIconWidth, defIconSize);
        int moreIconH = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgMoreIconHeight, ViewGroup.LayoutParams.MATCH_PARENT);
        // The more icon is GONE unless the attribute asks for it.
        int moreIconVisibility = a.getInt(R.styleable.DGNavigationBar_dgMoreIconVisibility, View.GONE);

        // custom items config
        mCustomItemSpacing = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgCustomItemSpacing, defCustomItemSpacing);
        // Read in pixels and kept in sp, the unit the items' text size is applied in.
        mCustomItemTextSize = Math.round(a.getDimension(R.styleable.DGNavigationBar_dgCustomItemTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()))
                / getResources().getDisplayMetrics().scaledDensity);
        mCustomItemTinkerColor = a.getColor(R.styleable.DGNavigationBar_dgCustomItemTinkerColor, Color.BLACK);

        // Default line thickness of 0.8 dp is truncated to whole pixels, e.g. 2.4 px at density 3
        // becomes 2 px; the line itself is GONE by default.
        mButtonLineHeight = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgButtonLineHeight, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.8f, getResources().getDisplayMetrics()));
        mButtonLineBgColor = a.getColor(R.styleable.DGNavigationBar_dgButtonLineColor, Color.parseColor("#F0F0F0"));
        mButtonLineVisibility = a.getInt(R.styleable.DGNavigationBar_dgButtonLineVisibility, View.GONE);

        mRightMenuMarginEnd = a.getDimensionPixelSize(R.styleable.DGNavigationBar_dgRightMenuMarginEnd, 0);

        // A colour set through android:background becomes the default for both the content and
        // status colours.
        int defBgColor = (getBackground() instanceof ColorDrawable) ? ((ColorDrawable) getBackground()).getColor() : Color.TRANSPARENT;
        // The overridden setBackgroundColor also writes both colour fields, which the next two
        // lines overwrite, so this order matters. Clearing to transparent leaves the platform
        // background invisible while keeping a drawable background, so painting is done by onDraw.
        setBackgroundColor(Color.TRANSPARENT);
        mBackgroundColor = a.getColor(R.styleable.DGNavigationBar_dgBackgroundColor, defBgColor);
        mStatusBarColor = a.getColor(R.styleable.DGNavigationBar_dgStatusBarColor, defBgColor);
        // Measured once here; onRestoreInstanceState may replace it from the saved bundle.
        mStatusBarHeight = getStatusBarHeight(getContext());
        // Every value needed later is copied into locals or fields above, so the array can be
        // recycled before the children are built.
        a.recycle();

        // Taken from the DGUIKit singleton; setImageEngine can replace it for items built
        // afterwards.
        mImageEngine = DGUIKit.getInstance().getImageEngine();

        initBackgroundPaint();

        // The order of these calls fixes the child order: back icon, back text, close, left row,
        // more, right row, then the title column. onLayout relies on it, placing all side views
        // before it reaches the title.
        initBackImage(backIcon, backIconW, backIconH, backIconVisibility, getContext().getString(R.string.content_desc_back));
        initBackText(backText, backTextColor, backTextSize, backTextVisibility);
        initClose(closeIcon, closeIconW, closeIconH, closeIconVisibility, getContext().getString(R.string.content_desc_close));
        initLeftControl();

        initMore(moreIcon, moreIconW, moreIconH, moreIconVisibility);
        initRightControl();

        // Creates the title column, so the column is the last child and holds icon, title and
        // subtitle from top to bottom.
        initSubTitleIcon(subTitleIconId);

        initTitle(title, titleTextColor, titleTextSize, titlePaddingH);
        initSubTitleText(subTitle, subTitleTextColor, subTitleTextSize, titlePaddingH);

    }

    public DGNavigationBar(@NonNull Context context) {
        super(context);
        initView(null);
    }

    public DGNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public DGNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // A defStyleAttr of 0 is replaced by the page theme id from DGUIKit before the superclass
        // sees it.
        super(context, attrs, defStyleAttr == 0 ? DGUIKit.getInstance().getPageThemeId() : defStyleAttr);
        initView(attrs);
    }

    public DGNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Same substitution of a 0 defStyleAttr as the three-argument constructor.
        super(context, attrs, defStyleAttr == 0 ? DGUIKit.getInstance().getPageThemeId() : defStyleAttr, defStyleRes);
        initView(attrs);
    }


    /**
     * Rebuilds a row from scratch; a null or empty list hides the row. Otherwise the row is made
     * visible at the end, even if every entry was skipped.
     */
    private void setControlView(LinearLayout ll, List<MenuItem> list, boolean isLeft) {
        ll.removeAllViews();

        if (list == null || list.isEmpty()) {
            ll.setVisibility(GONE);
            return;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = list.get(i);
            // Null entries are skipped, but margins below are chosen by list index, so they still
            // count toward first and last.
            if (item == null) {
                continue;
            }
            int w = item.iconWidth != null && item.iconWidth > 0 ? item.iconWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
            int h = item.iconHeight != null && item.iconHeight > 0 ? item.iconHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
            if (isLeft) {
                // Left items are appended in list order, each with the item gap as end margin
                // except the last.
                lp.setMarginEnd(i == size - 1 ? 0 : mCustomItemSpacing);
            } else {
                // Right items are each inserted at index 0, so list order is reversed on screen
                // and the first item ends rightmost. Example with A, B, C: children become C, B,
                // A; A and B get the gap as start margin and C gets 0.
                lp.setMarginStart(i == size - 1 ? 0 : mCustomItemSpacing);
                // Only the first list item, the rightmost one, gets the extra end margin, and only
                // if the more icon is GONE at this moment.
                if (mMoreIcon.getVisibility() == GONE && i == 0) {
                    lp.setMarginEnd(mRightMenuMarginEnd);
                }
            }

            // An icon takes priority over a title when both are set.
            if (!TextUtils.isEmpty(item.icon)) {

                ImageView imageView = new ImageView(getContext());
                imageView.setTag(item);

                if (isLeft) {
                    ll.addView(imageView, lp);
                } else {
                    ll.addView(imageView, 0, lp);
                }

                // Without an engine the image view is still added and clickable but shows nothing.
                if (mImageEngine != null) {
                    mImageEngine.loadImage(imageView, item.icon);
                }
                if (!item.isOriginalMode()) {
                    imageView.setImageTintList(ColorStateList.valueOf(mCustomItemTinkerColor));
                }
                imageView.setOnClickListener(this);
            } else if (!TextUtils.isEmpty(item.title)) {
                final TextView textView = new TextView(getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mCustomItemTextSize);
                textView.setGravity(Gravity.CENTER);
                textView.setText(item.title);
                textView.setTag(item);
                textView.setMaxLines(1);
                textView.setOnClickListener(this);
                // A stored colour of 0 leaves the TextView's default colour; image items are
                // tinted even then.
                if (!item.isOriginalMode() && mCustomItemTinkerColor != 0) {
                    textView.setTextColor(mCustomItemTinkerColor);
                }

                if (isLeft) {
                    ll.addView(textView, lp);
                } else {
                    ll.addView(textView, 0, lp);
                }
            }
        }

        ll.setVisibility(VISIBLE);

    }

    /**
     * Recomputes margins from the current child order: left children get the gap as end margin
     * except the last child, right children as start margin except the first, leftmost child. The
     * extra right end margin from setControlView is not touched.
     */
    private void setCustomItemSpacing(LinearLayout ll, boolean isLeft, int mCustomItemSpacing) {
        if (ll == null) {
            return;
        }
        int childCount = ll.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll.getChildAt(i).getLayoutParams();
            if (isLeft) {
                lp.setMarginEnd(i == childCount - 1 ? 0 : mCustomItemSpacing);
            } else {
                lp.setMarginStart(i == 0 ? 0 : mCustomItemSpacing);
            }
        }
    }

    /**
     * Null-safe id match used by onLayout to tell the known children apart.
     */
    private boolean compareView(View view, int viewId) {
        return view != null && view.getId() == viewId;
    }

    /**
     * Returns the stored height whether or not the band is shown.
     */
    public int getStatusBarHeight() {
        return mStatusBarHeight;
    }

    /**
     * Height below the status band. Example: a 210 px bar with a 66 px band shown gives 144 px;
     * with the band hidden it is the full height.
     */
    public int getContentBarHeight() {
        return getHeight() - getShowStatusBarHeight();
    }

    /**
     * The larger of the two horizontal paddings.
     */
    public int getContentBarHorizontalPadding() {
        return Math.max(getPaddingStart(), getPaddingEnd());
    }

    @Override
    public void onClick(View v) {

        // Only custom item views carry a MenuItem tag, so clicks from anything else end here.
        if (!(v.getTag() instanceof MenuItem)) {
            return;
        }
        // Row children's parent is a LinearLayout; its id decides which side's listener, if set,
        // receives the click.
        int vParentId = ((ViewGroup) v.getParent()).getId();
        if (vParentId == mLeftLinearLayout.getId() && mLeftMenuClickListener != null) {
            // left click
            mLeftMenuClickListener.onClick(v, (MenuItem) v.getTag());
        }

        if (vParentId == mRightLinearLayout.getId() && mRightMenuClickListener != null) {
            // right click
            mRightMenuClickListener.onClick(v, (MenuItem) v.getTag());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A GONE bar draws nothing, matching onMeasure's zero size.
        if (getVisibility() == View.GONE) {
            return;
        }
        int navBarHeight = getHeight();
        int startY = getShowStatusBarHeight();
        // Refreshes the paint colours so changes made by setters since the last frame are used.
        initBackgroundPaint();
        if (navBarHeight > 0) {
            // The content background starts below the band, so the two colours never overlap.
            canvas.drawRect(0, startY, getWidth(), navBarHeight, mBackgroundPaint);
        }

        if (startY > 0) {
            canvas.drawRect(0, 0, getWidth(), startY, mStatusBarBgPaint);
        }
        if (mButtonLineVisibility == View.VISIBLE && mButtonLineHeight > 0) {
            // Drawn over the background at the bottom edge. Example: a 144 px bar with a 2 px line
            // fills rows 142 to 144.
            canvas.drawRect(0, navBarHeight - mButtonLineHeight, getWidth(), navBarHeight, mButtonLineBgPaint);
        }

        // Children are drawn after this by dispatchDraw, so they appear above the painted
        // backgrounds.
        super.onDraw(canvas);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }

        // The l, t, r, b arguments are ignored; positions come from this view's own width, height
        // and paddings.
        int containerW = getWidth();
        int containerH = getHeight();
        int paddingRight = getPaddingEnd();
        int left = getPaddingStart();
        int right = containerW - paddingRight;
        int startY = getShowStatusBarHeight();

        // The loop follows child order, so left and right have been narrowed by every side view
        // before the title column, the last child, is placed.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childH = child.getMeasuredHeight();
            int childW = child.getMeasuredWidth();
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int id = child.getId();
            // Centres the child vertically in the area below the band. Example: 210 px height, 66
            // px band, 40 px child gives (210 - 66 - 40) / 2 + 66 = 118.
            int childTop = (containerH - startY - childH) / 2 + startY;
            int childBottom = childTop + childH;

            if (compareView(mBackIcon, id) || compareView(mBackText, id) || compareView(mCloseIcon, id) || compareView(mLeftLinearLayout, id)) {

                int childMarginLeft = ((LayoutParams) child.getLayoutParams()).getMarginStart();
                // Left-side views stack from the start padding: each starts at left plus its start
                // margin, its right edge is capped at the end padding, and left advances past it.
                // Example with 16 px padding: a 90 px back icon fills 16 to 106; a 108 px close
                // icon with 12 px margin fills 118 to 226.
                child.layout(left + childMarginLeft, childTop, Math.min(left + childW + childMarginLeft, containerW - paddingRight), childBottom);
                left += (childW + childMarginLeft);
            }

            if (compareView(mMoreIcon, id) || compareView(mRightLinearLayout, id)) {
                int childMarginRight = ((LayoutParams) child.getLayoutParams()).getMarginStart();
                // Right-side views stack inward from the end padding, using the child's start
                // margin as its gap from the current right edge, and the left edge is never placed
                // before the start padding. The more icon comes first, so it is rightmost and the
                // right row sits to its left. Example: width 1080, end padding 16, 108 px more
                // icon fills 956 to 1064.
                child.layout(Math.max(right - childW - childMarginRight, getPaddingStart()), childTop, right - childMarginRight, childBottom);
                right -= (childW + childMarginRight);
            }

            if (compareView(mTitleLinearLayout, id)) {

                // 根据父容器可用宽度以及中间视图的宽度，进行水平方向的布局定位
                int titleL = 0, titleR = 0;
                // 优先尝试在中间显示（父容器总宽度/2）
                if ((right - left) > childW) {
                    // 判断是否能够在父容器的中间显示（mTitleLL左右两侧间距均>0表示视图能在父容器的整体宽度的中间的中间显示）
                    float distanceLeft = (containerW / 2F) - left - (childW / 2F);
                    // Example: width 1080, left 226, right 956, title 400 px wide: distanceLeft =
                    // 540 - 226 - 200 = 114 and distanceRight = 956 - 540 - 200 = 216, both
                    // non-negative, so the title is centred at 340 to 740.
                    float distanceRight = right - (containerW / 2F) - (childW / 2F);
                    if (distanceLeft >= 0F && distanceRight >= 0F) {
                        // 在中间显示
                        titleL = (int) (left + distanceLeft);
                        titleR = titleL + childW;
                    } else {
                        // 在中间放不下，处理一下偏移
                        if (distanceLeft < 0F) {
                            // 超出左侧的空间，偏移到左侧优先显示
                            titleL = left;
                            // Example: with left at 400 instead, distanceLeft is -60, so the title
                            // starts at 400 and ends at 800.
                            titleR = left + childW;
                        } else if (distanceRight < 0F) {
                            // 超出右侧的空间，偏移到右侧优先显示
                            titleL = right - childW;
                            // The title is pushed against the right-side views instead.
                            titleR = right;
                        }
                    }
                }
                // 左右两侧已经靠拢，放不下，展示在左侧
                else if (right > left) {
                    // Here the gap is narrower than the title, which is laid out in exactly the
                    // gap, narrower than its measured width.
                    titleL = left;
                    titleR = right;
                }
                // 父容器没有剩余空间，则直接展示在父容器的正中间
                else {
                    // Left and right have crossed, so the title is centred in the full width over
                    // the side views.
                    titleL = (containerW - childW) / 2;
                    titleR = titleL + childW;
                }

                child.layout(titleL, childTop, titleR, childBottom);
                float distance = (containerW / 2F) - titleL - (childW / 2F);
                if (distance > 0) {
                    titleL = (int) (titleL + distance);
                }
                if (titleL >= titleR) {
                    titleL = (containerW - childW) / 2;
                }
            }
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getVisibility() == View.GONE) {
            setMeasuredDimension(0, 0);
            return;
        }
        // Width is always the spec size, whatever the spec mode.
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        // Measured height is the spec height (when exact, else the children's height) plus the
        // status band when it is shown. Example: a 144 px spec with a 66 px status bar measures
        // 210 px. super.onMeasure runs first so the children's measured sizes used below are current.
        int h = (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY ? View.MeasureSpec.getSize(heightMeasureSpec) : getMeasuredHeight()) + getShowStatusBarHeight();

        // Available title width is the spec width minus both paddings and the room of every
        // VISIBLE side view.
        int horizontal = getPaddingStart() + getPaddingEnd();
        int maxW = View.MeasureSpec.getSize(widthMeasureSpec) - horizontal;
        int reserveW = getViewXSpace(mBackIcon) + getViewXSpace(mBackText) + getViewXSpace(mCloseIcon) + getViewXSpace(mLeftLinearLayout) + getViewXSpace(mMoreIcon) + getViewXSpace(mRightLinearLayout);

        // 剩余宽度小于标题视图宽度时，按剩余宽度重新测量标题
        if (maxW - reserveW < mTitleLinearLayout.getMeasuredWidth()) {
            // Example: spec 1080, paddings 32, side views 600 leaves 448, so the title column is
            // remeasured EXACTLY 448 px wide; its MATCH_PARENT height is resolved against the
            // height spec.
            mTitleLinearLayout.measure(
                    ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, maxW - reserveW),
                    ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, mTitleLinearLayout.getLayoutParams().height)
            );
        }
        setMeasuredDimension(w, h);

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle from onSaveInstanceState is unpacked; any other state goes straight to the
        // superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(KEY_PARCELABLE_ORIGINAL));
            mPressedColor = bundle.getInt("mPressedColor", Color.TRANSPARENT);
            mButtonLineVisibility = bundle.getInt("mButtonLineVisibility", View.GONE);
            mStatusBarColor = bundle.getInt("mStatusBarColor", Color.TRANSPARENT);
            mBackgroundColor = bundle.getInt("mBackgroundColor", Color.TRANSPARENT);
            // Key names here must match onSaveInstanceState; several differ from the field names,
            // such as this one and the right menu margin.
            mButtonLineBgColor = bundle.getInt("mLineBgColor", Color.TRANSPARENT);
            // The status height falls back to a fresh system lookup when the bundle lacks it.
            mStatusBarHeight = bundle.getInt("mStatusBarHeight", getStatusBarHeight(getContext()));
            mBackCloseSpacing = bundle.getInt("mBackCloseSpacing", -1);
            mRightMenuMarginEnd = bundle.getInt("mRightMenuAndMoreSpacing", -1);
            isShowStatusBar = bundle.getBoolean("isShowStatusBar");
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        // The superclass state is nested under KEY_PARCELABLE_ORIGINAL, and nine fields are added
        // beside it; menu lists, listeners, title texts and the custom item settings are not among
        // them.
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();

        bundle.putParcelable(KEY_PARCELABLE_ORIGINAL, superState);
        bundle.putInt("mPressedColor", mPressedColor);
        bundle.putInt("mStatusBarHeight", mStatusBarHeight);
        bundle.putInt("mBackgroundColor", mBackgroundColor);
        bundle.putInt("mStatusBarColor", mStatusBarColor);
        bundle.putInt("mBackCloseSpacing", mBackCloseSpacing);
        bundle.putInt("mRightMenuAndMoreSpacing", mRightMenuMarginEnd);
        bundle.putInt("mLineBgColor", mButtonLineBgColor);
        bundle.putInt("mButtonLineVisibility", mButtonLineVisibility);
        bundle.putBoolean("isShowStatusBar", isShowStatusBar);

        return bundle;
    }

    /**
     * 设置返回-关闭组合区域的间距
     *
     * @param spacing 间距
     * @return DGNavigationBar
     */
    public DGNavigationBar setBackCloseSpacing(int spacing) {
        // Negative values are ignored; the close icon's existing layout params are changed in
        // place.
        if (spacing >= 0) {
            this.mBackCloseSpacing = spacing;
            ((LayoutParams) mCloseIcon.getLayoutParams()).setMarginStart(mBackCloseSpacing);
        }

        return this;
    }


    /**
     * 设置返回按钮内容描述
     */
    public void setBackIconContentDesc(CharSequence contentDescription) {
        if (mBackIcon != null) {
            mBackIcon.setContentDescription(contentDescription);
        }
    }

    /**
     * 设置导航条背景色
     *
     * @param color 颜色
     */
    @Override
    public void setBackgroundColor(int color) {
        // The superclass installs a ColorDrawable covering the whole view, painted before onDraw,
        // and both the content and status colours are set to the same value.
        super.setBackgroundColor(color);
        mStatusBarColor = this.mBackgroundColor = color;
    }

    /**
     * 设置导航条背景色
     *
     * @param color 颜色
     */
    public DGNavigationBar setBarBackgroundColor(int color) {
        // Changes only the content area; the status band keeps its own colour. postInvalidate
        // schedules the redraw and can be called from any thread.
        this.mBackgroundColor = color;
        postInvalidate();
        return this;
    }

    /**
     * 关闭按钮内容描述
     *
     * @param contentDescription 描述
     */
    public void setCloseIconContentDesc(CharSequence contentDescription) {
        if (mCloseIcon != null) {
            mCloseIcon.setContentDescription(contentDescription);
        }
    }


    /**
     * 设置自定义 items 的间距
     *
     * @param spacing 间距
     * @return DGNavigationBar
     */
    public DGNavigationBar setCustomItemSpacing(int spacing) {
        // Negative values are ignored; the new gap is reapplied to items already in both rows.
        if (spacing >= 0) {
            this.mCustomItemSpacing = spacing;
            setCustomItemSpacing(mLeftLinearLayout, true, mCustomItemSpacing);
            setCustomItemSpacing(mRightLinearLayout, false, mCustomItemSpacing);
        }
        return this;
    }

    /**
     * 设置自定义 item 字体大小
     *
     * @param textSize 字体大小
     */
    public DGNavigationBar setCustomItemTextSize(int textSize) {
        // Size is in sp; 0 or less is ignored.
        if (textSize > 0) {
            this.mCustomItemTextSize = textSize;
            setCustomItemTextSize(mLeftLinearLayout, mCustomItemTextSize);
            setCustomItemTextSize(mRightLinearLayout, mCustomItemTextSize);
        }

        return this;
    }

    /**
     * 设置自定义 items 过滤颜色
     *
     * @param tinkerColor tinker 颜色
     * @return DGNavigationBar
     */
    public DGNavigationBar setCustomItemTinkerColor(int tinkerColor) {
        // Existing items are recoloured by the helper, which has no zero check; items built later
        // by setControlView skip text colouring when the stored colour is 0.
        this.mCustomItemTinkerColor = tinkerColor;
        setCustomItemTinkerColor(mLeftLinearLayout, this.mCustomItemTinkerColor);
        setCustomItemTinkerColor(mRightLinearLayout, this.mCustomItemTinkerColor);
        return this;
    }

    public DGNavigationBar setShowStatusBar(boolean showStatusBar) {
        isShowStatusBar = showStatusBar;
        // requestLayout is needed because the measured height and each child's vertical position
        // depend on the band.
        requestLayout();
        postInvalidate();
        return this;
    }

    public DGNavigationBar setStatusBarColor(int statusBarColor) {
        // Shows only while the band is shown; the content area colour is unchanged.
        this.mStatusBarColor = statusBarColor;
        postInvalidate();
        return this;
    }


    /**
     * Tints the back, close and more icons, recolours the back text and the title, and stores the
     * colour for custom items; the subtitle and its icon keep their colours.
     */
    public DGNavigationBar setTinkerColor(@ColorInt int tinkerColor) {

        ColorStateList stateList = ColorStateList.valueOf(tinkerColor);

        mBackIcon.setImageTintList(stateList);
        mCloseIcon.setImageTintList(stateList);
        mMoreIcon.setImageTintList(stateList);

        mBackText.setTextColor(tinkerColor);
        mTitleText.setTextColor(tinkerColor);

        setCustomItemTinkerColor(tinkerColor);
        return this;
    }

    /**
     * 设置标题文字
     *
     * @param title 标题文字
     */
    public DGNavigationBar setTitleText(CharSequence title) {
        // Visibility is unchanged, so a title hidden by setTitleVisibility stays hidden.
        mTitleText.setText(title);
        return this;
    }

    public DGNavigationBar setTitleText(@StringRes int resId) {
        mTitleText.setText(resId);
        return this;
    }


    /**
     * 获取自定义 items 的间距
     *
     * @return 返回间距值
     */
    public int getCustomItemSpacing() {
        return mCustomItemSpacing;
    }

    /**
     * 获取返回-关闭组合区域的间距
     * {@link #setBackCloseSpacing(int)}
     *
     * @return 间距值
     */

    public int getBackCloseSpacing() {
        // -1 when the attribute was absent and no spacing has been set.
        return mBackCloseSpacing;
    }


    /**
     * 获取返回按钮实例
     *
     * @return ImageView
     */
    public ImageView getBackIcon() {
        return mBackIcon;
    }

    /**
     * 获取返回左侧文本
     */
    public TextView getBackText() {
        return mBackText;
    }


    /**
     * 获取关闭按钮实例
     *
     * @return ImageView
     */
    public ImageView getCloseIcon() {
        return mCloseIcon;
    }

    /**
     * 获取左侧自定义 item 容器
     *
     * @return LinearLayout
     */

    public LinearLayout getLeftLinearLayout() {
        // Its children are replaced each time setLeftControl runs.
        return mLeftLinearLayout;
    }

    /**
     * 获取更多按钮实例
     *
     * @return ImageView
     */
    public ImageView getMoreIcon() {
        return mMoreIcon;
    }

    /**
     * 获取右侧自定义 item 容器
     *
     * @return LinearLayout
     */

    public LinearLayout getRightLinearLayout() {
        return mRightLinearLayout;
    }

    /**
     * 获取子标题左边的icon视图实例
     *
     * @return 返回实例
     */
    public ImageView getSubTitleIcon() {
        return mSubTitleIcon;
    }

    /**
     * 获取副标题文字视图实例
     *
     * @return 返回实例
     */
    public TextView getSubTitleText() {
        return mSubTitleText;
    }

    /**
     * 获取标题容器实例
     *
     * @return 返回实例
     */
    public LinearLayout getTitleLinearLayout() {
        return mTitleLinearLayout;
    }

    /**
     * 获取标题文字视图实例
     *
     * @return 返回实例
     */
    public TextView getTitleText() {
        return mTitleText;
    }


    /**
     * 设置返回按钮的可见性
     *
     * @param visible 是否可见
     */
    public DGNavigationBar setBackIconVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so measure and layout both drop the icon and the next
        // left-side view moves into its place.
        mBackIcon.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }


    /**
     * 设置返回文本
     */
    public DGNavigationBar setBackText(String backText) {
        mBackText.setText(backText);
        return this;
    }

    /**
     * 设置返回文本颜色
     */
    public DGNavigationBar setBackTextColor(@ColorInt int textColor) {
        mBackText.setTextColor(textColor);
        return this;
    }

    /**
     * 设置返回文本大小
     */
    public DGNavigationBar setBackTextSize(int textSizeSp) {
        if (textSizeSp > 0) {
            // Unlike the attribute size, which is applied in pixels, this value is in sp; 0 or
            // less is ignored.
            mBackText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
        return this;
    }

    /**
     * 设置返回文本可见性
     */
    public DGNavigationBar setBackTextVisibility(boolean visible) {
        mBackText.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * 返回按钮点击事件
     *
     * @param onBackClickListener 触发点击事件
     */
    public DGNavigationBar setOnBackClickListener(OnClickListener onBackClickListener) {
        // Shared by the back icon and the back text, and read at tap time.
        this.mOnBackClickListener = onBackClickListener;
        return this;
    }

    /**
     * 设置关闭按钮可见性
     *
     * @param visible 是否可见
     */

    public DGNavigationBar setCloseIconVisibility(boolean visible) {
        mCloseIcon.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * 关闭按钮点击事件
     *
     * @param onCloseClickListener 触发点击事件
     */
    public DGNavigationBar setOnCloseClickListener(OnClickListener onCloseClickListener) {
        this.mOnCloseClickListener = onCloseClickListener;
        return this;
    }


    public DGNavigationBar setImageEngine(IDGImageEngine engine) {
        // Only items built by later setLeftControl or setRightControl calls use the new engine;
        // existing images are not reloaded.
        mImageEngine = engine;
        return this;
    }

    /**
     * 设置左第一区域是否显示
     *
     * @param visible 是否可见
     */
    public DGNavigationBar setLeftControlVisibility(boolean visible) {
        // A later setLeftControl sets the row's visibility again from its list.
        mLeftLinearLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public DGNavigationBar setLeftControl(List<MenuItem> list) {
        // Replaces every item in the left row; a null or empty list hides the row.
        setControlView(mLeftLinearLayout, list, true);
        return this;
    }

    public DGNavigationBar setLeftMenuClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.mLeftMenuClickListener = menuItemClickListener;
        return this;
    }

    /**
     * 设置更多按钮是否显示
     *
     * @param visible 是否可见
     */
    public DGNavigationBar setMoreIconVisibility(boolean visible) {
        // Set this before setRightControl, since the right row's extra end margin is decided from
        // the more icon's visibility when the items are built.
        mMoreIcon.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }


    /**
     * 更多按钮点击事件
     *
     * @param onMoreClickListener 触发点击事件
     */

    public DGNavigationBar setOnMoreClickListener(OnClickListener onMoreClickListener) {
        this.mOnMoreClickListener = onMoreClickListener;
        return this;
    }


    /**
     * 设置右侧第一区域是否显示
     *
     * @param visible 是否可见
     */
    public DGNavigationBar setRightControlVisibility(boolean visible) {
        mRightLinearLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public DGNavigationBar setRightControl(List<MenuItem> list) {
        // Items appear in reverse list order, the first item nearest the more icon or the end
        // edge.
        setControlView(mRightLinearLayout, list, false);
        return this;
    }

    public DGNavigationBar setRightMenuClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.mRightMenuClickListener = menuItemClickListener;
        return this;
    }

    /**
     * 设置副标题的文本内容
     *
     * @param title 文本内容
     */
    public DGNavigationBar setSubTitleText(CharSequence title) {
        // Visibility is unchanged, so a subtitle that started GONE needs
        // setSubTitleVisibility(true) as well.
        mSubTitleText.setText(title);
        return this;
    }

    /**
     * 设置副标题文字颜色
     *
     * @param textColor 颜色
     */
    public DGNavigationBar setSubTitleTextColor(@ColorInt int textColor) {
        mSubTitleText.setTextColor(textColor);
        return this;
    }

    /**
     * 设置副标题字体大小
     *
     * @param sizeSp sp值
     */
    public DGNavigationBar setSubTitleTextSize(int sizeSp) {
        if (sizeSp > 0) {
            // Size is in sp; 0 or less is ignored.
            mSubTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        return this;

    }

    /**
     * 设置副标题是否显示
     *
     * @param visible 是否显示
     */
    public DGNavigationBar setSubTitleVisibility(boolean visible) {
        // GONE removes the line from the title column, so the column shrinks and is re-centred.
        mSubTitleText.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置标题文字颜色
     *
     * @param textColor 颜色
     */
    public DGNavigationBar setTitleTextColor(@ColorInt int textColor) {
        mTitleText.setTextColor(textColor);
        return this;
    }

    /**
     * 设置标题字体大小
     *
     * @param sizeSp sp值
     */
    public DGNavigationBar setTitleTextSize(int sizeSp) {
        if (sizeSp > 0) {
            // Size is in sp; 0 or less is ignored.
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        return this;
    }

    /**
     * 设置标题是否显示
     *
     * @param visible 是否显示
     */
    public DGNavigationBar setTitleVisibility(boolean visible) {
        // Hides only the title text; the subtitle and its icon keep their own visibility.
        mTitleText.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
