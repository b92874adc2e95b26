/*
 * Builds a tab bar from an inflated layout that holds a horizontal row of menu items, a top line
 * and a background view, and creates one DGTabBarMenuItemView per menu data entry. The selected
 * index is kept twice, in mCurrentPosition and in each data item's checked flag. setChecked
 * changes the flags first, then updateMenuView brings the field and the views back in line,
 * re-initializing only the views that changed. XML attributes style the bar at construction, and
 * initialize(builder) can later replace the data and styling. Saved state puts the position and
 * data list in a Bundle, and restoring it does not rebuild the views.
 */
package com.bratetia.library.uikit.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bratetia.library.uikit.DGUIKit;
import com.bratetia.library.uikit.R;
import com.bratetia.library.uikit.base.DGLottieView;
import com.bratetia.library.uikit.utils.DGResource;

import java.util.ArrayList;
import java.util.List;

public class DGTabBarMenuView extends RelativeLayout implements IDGTabMenuView {
    private static final String KEY_PARCELABLE_ORIGINAL = "key_parcelable_original";
    private static final String KEY_PARCELABLE_POSITION = "key_parcelable_position";
    private static final String KEY_PARCELABLE_MENU_DATA_LIST = "key_parcelable_menu_data_list";
    private final LinearLayout mLLMenuGroup;
    private final DGLottieView mLVTopLine;
    private final DGLottieView mLVMenuBackground;
    private int mCurrentPosition;
    private ArrayList<DGTabBarMenuItemData> mMenuItemDataList;
    /**
     * Holds the position read back from saved state, or -1 when nothing was restored or
     * setMenuData has since reset it.
     */
    private int mRestoredCurItem = -1;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * One shared listener is attached to every item view built in buildMenuView, so the cast to
     * DGTabBarMenuItemView holds. It reads onMenuItemClickListener at click time, so a listener
     * set after building still receives clicks.
     */
    private final View.OnClickListener mOnMenuClickListener;
    /**
     * Lower bound for setMenuHeight, read once from a dimension resource.
     */
    private final int MIN_HEIGHT = (int) getResources().getDimension(R.dimen.dg_ui_tab_bar_menu_height);

    public DGTabBarMenuView(Context context) {
        this(context, null);
    }

    public DGTabBarMenuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DGTabBarMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DGTabBarMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflation must run before the findViewById calls, since the three final views come from
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.dg_ui_tabbar_view, this, true);
        mLLMenuGroup = findViewById(R.id.ll_menu_view);
        mLVTopLine = findViewById(R.id.lottie_top_line);
        mLVMenuBackground = findViewById(R.id.lottie_menu_bg);
        mCurrentPosition = 0;
        mMenuItemDataList = new ArrayList<>();
        mOnMenuClickListener = v -> {
            if (onMenuItemClickListener != null) {
                onMenuItemClickListener.onMenuClick((DGTabBarMenuItemView) v);
            }
        };

        // initView runs last because it writes into the layout params of views looked up above.
        initView(attrs);
    }

    private void buildMenuView() {
        mLLMenuGroup.removeAllViews();
        int menuSize = mMenuItemDataList.size();
        if (menuSize == 0) {
            mCurrentPosition = 0;
        } else {
            // Clamps a stale index to the new list, for example a position of 4 with a list of 3
            // items becomes 2.
            mCurrentPosition = Math.min(menuSize - 1, mCurrentPosition);
            // Set before the views are built so initialize() renders only this item as checked.
            for (int i = 0; i < menuSize; i++) {
                mMenuItemDataList.get(i).setChecked(i == mCurrentPosition);
            }
            // Items take this height at build time, so later height changes reach them only on the
            // next rebuild.
            int menuHeight = mLLMenuGroup.getLayoutParams().height;
            for (int i = 0; i < menuSize; i++) {
                DGTabBarMenuItemData itemData = mMenuItemDataList.get(i);
                DGTabBarMenuItemView menuItemView = new DGTabBarMenuItemView(getContext());
                menuItemView.initialize(itemData);
                menuItemView.setOnClickListener(mOnMenuClickListener);
                float topLineOffset = itemData.getTopLineOffset();
                LinearLayout.LayoutParams params;
                // Float.MIN_VALUE is the smallest positive float, so this branch takes the
                // sentinel and every positive offset, and the else branch takes zero and
                // negatives.
                if (topLineOffset == Float.MIN_VALUE || !(topLineOffset <= 0)) {
                    // Width 0 with weight 1 gives each item an equal share of the row.
                    params = new LinearLayout.LayoutParams(0, menuHeight, 1);
                    if (topLineOffset != Float.MIN_VALUE) {
                        menuItemView.getLlMenuItemView().setGravity(Gravity.TOP);
                        // A positive offset becomes top padding, for example an offset of 20
                        // pushes the top-aligned content 20 px down while the height stays at
                        // menuHeight.
                        menuItemView.setPadding(menuItemView.getPaddingStart(), (int) topLineOffset, menuItemView.getPaddingEnd(), menuItemView.getPaddingBottom());
                    }
                } else {
                    // Subtracting a negative offset makes the item taller than the row, for
                    // example a menuHeight of 150 with an offset of -30 gives 180.
                    params = new LinearLayout.LayoutParams(0, (int) (menuHeight - topLineOffset), 1);
                    menuItemView.getLlMenuItemView().setGravity(Gravity.TOP);
                }
                mLLMenuGroup.addView(menuItemView, params);
            }
        }
    }

    private void initMenuViewBg(DGTabBarMenuBuilder builder) {
        // A height of zero or less keeps whatever height is already set.
        if (builder.getMenuViewHeight() > 0) {
            mLLMenuGroup.getLayoutParams().height = builder.getMenuViewHeight();
        }
        // The color is applied first, and a drawable or image overrides it by clearing the color
        // to transparent, with the drawable winning over the image.
        mLVMenuBackground.setBackgroundColor(builder.getMenuViewBackgroundColor());
        if (builder.getMenuViewBackgroundDrawable() != null) {
            mLVMenuBackground.setBackgroundColor(Color.TRANSPARENT);
            mLVMenuBackground.setBackgroundDrawable(builder.getMenuViewBackgroundDrawable());
        } else if (!TextUtils.isEmpty(builder.getMenuViewBackgroundImage())) {
            mLVMenuBackground.setBackgroundColor(Color.TRANSPARENT);
            DGUIKit.getInstance().getImageEngine().loadImage(mLVMenuBackground, builder.getMenuViewBackgroundImage());
        }
    }

    private void initTopLine(DGTabBarMenuBuilder builder) {
        // The builder height is applied first, and the last branch below may replace it.
        mLVTopLine.getLayoutParams().height = builder.getTopLineHeight();
        mLVTopLine.setBackgroundColor(builder.getTopLineColor());
        if (builder.getTopLineDrawable() != null) {
            mLVTopLine.setVisibility(VISIBLE);
            mLVTopLine.setBackgroundDrawable(builder.getTopLineDrawable());
        } else if (!TextUtils.isEmpty(builder.getTopLineImage())) {
            mLVTopLine.setVisibility(VISIBLE);
            DGUIKit.getInstance().getImageEngine().loadImage(mLVTopLine, builder.getTopLineImage());
        } else if (builder.getTopLineColor() == Color.TRANSPARENT) {
            mLVTopLine.setVisibility(GONE);
        } else if (mLVTopLine.getLayoutParams().height < 0) {
            mLVTopLine.setVisibility(VISIBLE);
            mLVTopLine.getLayoutParams().height = (int) DGResource.dip2pxFloat(getContext(), 0.5f);
        }
    }

    private void initView(AttributeSet attrs) {
        // Without XML attributes the values from the inflated layout are left as they are.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DGTabBarMenuView);

        int menuBgColor = typedArray.getColor(R.styleable.DGTabBarMenuView_dgMenuBackgroundColor, Color.WHITE);
        int menuHeight = typedArray.getDimensionPixelSize(R.styleable.DGTabBarMenuView_dgMenuHeight,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                        getResources().getDisplayMetrics()));
        int topLineColor = typedArray.getColor(R.styleable.DGTabBarMenuView_dgTopLineBackgroundColor, Color.TRANSPARENT);
        // The value goes straight into setVisibility, so the attribute values must match the View
        // constants, and the default 0 means VISIBLE.
        int lineVisibility = typedArray.getInt(R.styleable.DGTabBarMenuView_dgTopLineVisibility, 0);
        int lineHeight = typedArray.getDimensionPixelSize(R.styleable.DGTabBarMenuView_dgTopLineHeight,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // The values were already copied into locals, so recycling before they are applied is
        // fine.
        typedArray.recycle();

        mLVMenuBackground.setBackgroundColor(menuBgColor);
        mLLMenuGroup.getLayoutParams().height = menuHeight;
        mLVTopLine.setBackgroundColor(topLineColor);
        mLVTopLine.setVisibility(lineVisibility);
        mLVTopLine.getLayoutParams().height = lineHeight;
    }

    private void updateMenuView() {
        if (mMenuItemDataList == null) {
            return;
        }
        int menuCount = mMenuItemDataList.size();
        // A count mismatch means the views no longer match the data, so a full rebuild is needed
        // instead of a per-item refresh.
        if (menuCount != mLLMenuGroup.getChildCount()) {
            // 底部tab数据动态更新时，需要重新刷新视图
            buildMenuView();
        } else {
            int position = mCurrentPosition;
            // There is no break, so if more than one item is flagged checked, the last one wins.
            for (int i = 0; i < menuCount; i++) {
                if (mMenuItemDataList.get(i).isChecked()) {
                    mCurrentPosition = i;
                }
            }
            if (position != mCurrentPosition) {
                // 更新取消选中的图标
                mMenuItemDataList.get(position).setChecked(false);

                // 只更新选中和取消状态选中的item
                for (int i = 0; i < menuCount; i++) {
                    if (i == position || i == mCurrentPosition) {
                        ((DGTabBarMenuItemView) mLLMenuGroup.getChildAt(i)).initialize(mMenuItemDataList.get(i));
                    }
                }
            }
        }
    }

    public DGTabBarMenuItemView getItemView(int position) {
        // Gives null for any index outside the built views, which callers such as setItemTip rely
        // on for tags that are not found.
        if (mLLMenuGroup.getChildCount() <= position || position < 0) {
            return null;
        }
        return (DGTabBarMenuItemView) mLLMenuGroup.getChildAt(position);
    }

    public void hideTip() {
        int count = mLLMenuGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            DGTabBarMenuItemView itemView = getItemView(i);
            if (itemView != null && itemView.getItemData() != null) {
                itemView.hideTip();
            }
        }
    }

    /**
     * Returns the first view whose tag matches, or -1. TextUtils.equals treats two nulls as equal,
     * so a null tag matches the first item that has data but no tag.
     */
    public int indexOfTag(String tag) {
        int count = mLLMenuGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            DGTabBarMenuItemView itemView = getItemView(i);
            if (itemView != null && itemView.getItemData() != null && TextUtils.equals(itemView.getItemData().getTag(), tag)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void initialize(DGTabBarMenuBuilder builder) {
        // The data is set before the top line and background, so the items are built with the menu
        // height already in place.
        setMenuData(builder.getTempMenuItemList());
        initTopLine(builder);
        initMenuViewBg(builder);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(KEY_PARCELABLE_ORIGINAL));
            int position = bundle.getInt(KEY_PARCELABLE_POSITION, -1);
            mRestoredCurItem = position;
            // A missing position leaves mCurrentPosition unchanged, but mRestoredCurItem still
            // records the -1.
            if (position >= 0) {
                mCurrentPosition = position;
            }
            ArrayList<DGTabBarMenuItemData> parcelableArray = bundle.getParcelableArrayList(KEY_PARCELABLE_MENU_DATA_LIST);

            if (parcelableArray != null) {
                // Only the data is swapped here. The views are rebuilt by the next buildMenuView,
                // and a setMenuData with forceUpdate will reset both positions to their defaults.
                mMenuItemDataList = parcelableArray;
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        // Wraps the parent's state so onRestoreInstanceState can hand it back under the same key.
        bundle.putParcelable(KEY_PARCELABLE_ORIGINAL, parcelable);
        bundle.putInt(KEY_PARCELABLE_POSITION, mCurrentPosition);
        bundle.putParcelableArrayList(KEY_PARCELABLE_MENU_DATA_LIST, mMenuItemDataList);
        return bundle;
    }

    public void setChecked(View view) {
        setChecked(view, true);
    }

    /**
     * Both the view and its data are updated so that a later initialize or rebuild shows the same
     * tip. When no view exists at the position, the data is left untouched as well.
     */
    public void setItemTip(int position, String tip, boolean showDot) {
        DGTabBarMenuItemView itemView = getItemView(position);
        DGTabBarMenuItemData menuItemData = getItemData(position);
        if (itemView != null) {
            itemView.setTextTipText(tip);
            itemView.setDotTipVisibility(showDot);
            menuItemData.setShowTipDot(showDot);
            menuItemData.setTipText(tip);
            // The text tip counts as shown only for a non-empty string.
            menuItemData.setShowTipText(!TextUtils.isEmpty(tip));
        }
    }

    public void setMenuData(List<DGTabBarMenuItemData> data) {
        setMenuData(data, true);
    }

    public void setMenuData(List<DGTabBarMenuItemData> data, boolean forceUpdate) {
        // The selection is reset when forced or when the size changes, for example 5 items
        // replaced by 4 resets to 0. Same-size data without force keeps the current index, and
        // buildMenuView still clamps it.
        if ((data != null && mMenuItemDataList.size() != data.size()) || forceUpdate) {
            mCurrentPosition = 0;
            mRestoredCurItem = -1;
        }
        mMenuItemDataList.clear();
        // A null or empty list leaves the bar with no items and position 0.
        if (data != null && !data.isEmpty()) {
            mMenuItemDataList.addAll(data);
        }
        buildMenuView();
    }

    public void setChecked(View menuView, boolean anim) {
        // indexOfChild is overridden to search the item row, so an item view maps to its position
        // and any other view gives -1, which setChecked ignores.
        setChecked(indexOfChild(menuView), anim);
    }

    public void setChecked(int position, boolean anim) {
        if (position >= mMenuItemDataList.size() || position < 0) {
            return;
        }
        // Only the data flag of the old item is cleared here, and updateMenuView then
        // re-initializes just the old and new item views.
        if (mCurrentPosition != position) {
            mMenuItemDataList.get(mCurrentPosition).setChecked(false);
        }
        // The target item becomes the checked one, with or without animation.
        mMenuItemDataList.get(position).setChecked(true);
        updateMenuView();
    }

    public DGTabBarMenuItemView getItemView(String tag) {
        int count = mLLMenuGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            DGTabBarMenuItemView itemView = (DGTabBarMenuItemView) mLLMenuGroup.getChildAt(i);
            if (itemView != null && itemView.getItemData() != null && TextUtils.equals(itemView.getItemData().getTag(), tag)) {
                return itemView;
            }
        }
        return null;
    }

    /**
     * Only the first item with a matching tag is selected.
     */
    public void setChecked(String tag, boolean anim) {
        int count = mLLMenuGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            DGTabBarMenuItemView itemView = getItemView(i);
            if (itemView != null && itemView.getItemData() != null && TextUtils.equals(itemView.getItemData().getTag(), tag)) {
                setChecked(i, anim);
                break;
            }
        }
    }

    public void setItemTip(String tag, String tip, boolean showDot) {
        // An unknown tag gives -1, which getItemView turns into null, so the call does nothing.
        setItemTip(indexOfTag(tag), tip, showDot);
    }

    public DGTabBarMenuItemData getItemData(int position) {
        // Returns null for any index outside the data list instead of throwing.
        return position >= 0 && mMenuItemDataList.size() > position ? mMenuItemDataList.get(position) : null;
    }

    public int getMenuHeight() {
        // This is the row's layout height, not the measured height of the whole view.
        return mLLMenuGroup.getLayoutParams().height;
    }

    public int getRestoredCurItem() {
        return mRestoredCurItem;
    }

    public int getSelectedPosition() {
        return mCurrentPosition;
    }

    @Override
    public int indexOfChild(View child) {
        // Looks up children of the item row instead of this RelativeLayout, which makes menu item
        // indexes line up with the data positions.
        return mLLMenuGroup.indexOfChild(child);
    }

    @Override
    public void setBackground(Drawable background) {
        // Backgrounds are routed to the background view behind the items, not to this layout.
        mLVMenuBackground.setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        mLVMenuBackground.setBackgroundColor(color);
    }

    public void setMenuBackgroundAnimation(String animationFile) {
        // The animation is loaded into the same view that holds the background color and image.
        DGUIKit.getInstance().getImageEngine().loadLottie(mLVMenuBackground, animationFile);
    }

    public void setMenuBackgroundColor(int menuBgColor) {
        mLVMenuBackground.setBackgroundColor(menuBgColor);
    }

    public void setMenuBackgroundImage(String menuBgImg) {
        DGUIKit.getInstance().getImageEngine().loadImage(mLVMenuBackground, menuBgImg);
    }

    public void setMenuHeight(int h) {
        // Clamps small values up, for example any request below MIN_HEIGHT becomes MIN_HEIGHT.
        // Items keep their build-time height until the next rebuild.
        mLLMenuGroup.getLayoutParams().height = Math.max(MIN_HEIGHT, h);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public int size() {
        // Guards against a null list, and counts data entries rather than built views.
        return mMenuItemDataList != null ? mMenuItemDataList.size() : 0;
    }

    /**
     * Receives the tapped item view itself, and the receiver is free to pass it to
     * setChecked(View).
     */
    public interface OnMenuItemClickListener {
        void onMenuClick(DGTabBarMenuItemView itemView);
    }
}
