/*
 * Renders one tab bar item from a DGTabBarMenuItemData: a Lottie-capable icon, a title, a text
 * badge and a dot badge inflated from a layout. initialize must run first, since it stores the
 * data that setChecked and the other overrides read. It applies sizes, spacing, badge visibility
 * and colours, then calls setChecked to draw the icon and the title colour for the stored checked
 * state. The icon comes either from an animation URL or from the normal and selected image URLs,
 * loaded through the DGUIKit image engine. Saved state wraps the framework's own state and the
 * item data together in one Bundle.
 */
package com.bratetia.library.uikit.tabbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.bratetia.library.uikit.DGUIKit;
import com.bratetia.library.uikit.R;
import com.bratetia.library.uikit.base.DGLottieView;

public class DGTabBarMenuItemView extends FrameLayout implements IDGTabMenuView.ItemView {

  private DGTabBarMenuItemData mMenuItemData;
  private final DGLottieView mLVIcon;
  /**
   * Bundle key for the framework's own saved state, kept apart from the item data key.
   */
  private static final String KEY_PARCELABLE_ORIGINAL = "key_parcelable_original";
  private final TextView mTvTitle;
  private final TextView mTvTextTip;
  private final View mTvDotTip;
  private final LinearLayout llMenuItemView;

  public DGTabBarMenuItemView(@NonNull Context context) {
    this(context, null);
  }

  public DGTabBarMenuItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DGTabBarMenuItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public DGTabBarMenuItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    // Attaches the inflated layout to this view; the findViewById lookups below rely on these ids
    // existing in dg_ui_tabbar_item_view.
    LayoutInflater.from(context).inflate(R.layout.dg_ui_tabbar_item_view, this, true);
    llMenuItemView = findViewById(R.id.ll_menu_item_view);
    mLVIcon = findViewById(R.id.lottie_view_icon);
    mTvTitle = findViewById(R.id.tv_title);
    mTvTextTip = findViewById(R.id.tv_red_tip);
    mTvDotTip = findViewById(R.id.v_red_point);
  }

  public TextView getTvTitle() {
    return mTvTitle;
  }

  public TextView getTvTextTip() {
    return mTvTextTip;
  }

  public View getTvDotTip() {
    return mTvDotTip;
  }

  public LinearLayout getLlMenuItemView() {
    return llMenuItemView;
  }

  public DGLottieView getLVIcon() {
    return mLVIcon;
  }

  public void setDotTipVisibility(boolean visibility) {
    mTvDotTip.setVisibility(visibility ? VISIBLE : GONE);
  }

  public void setTextTipText(String text) {
    mTvTextTip.setText(text);
    // Hides the badge when the text is null or empty, so clearing the text also hides it.
    mTvTextTip.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
  }

  public void hideTip() {
    mTvTextTip.setVisibility(GONE);
    mTvDotTip.setVisibility(GONE);
  }

  @Override
  public DGTabBarMenuItemData getItemData() {
    return mMenuItemData;
  }

  @Override
  public void initialize(DGTabBarMenuItemData itemData) {
    this.mMenuItemData = itemData;
    // The casts assume the icon and the title sit directly in a LinearLayout in the inflated
    // layout; otherwise they throw ClassCastException.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLVIcon.getLayoutParams();
    // Only positive sizes override the layout, and fractions are truncated, so 24.7 becomes 24
    // pixels.
    if (mMenuItemData.getIconWidth() > 0) {
      layoutParams.width = (int) mMenuItemData.getIconWidth();
    }
    if (mMenuItemData.getIconHeight() > 0) {
      layoutParams.height = (int) mMenuItemData.getIconHeight();
    }
    mLVIcon.setLayoutParams(layoutParams);
    // The default titleSpacing is negative, so the layout's own margin stays unless a spacing of
    // zero or more is set.
    if (mMenuItemData.getTitleSpacing() >= 0) {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
      params.topMargin = (int) mMenuItemData.getTitleSpacing();
      mTvTitle.setLayoutParams(params);
    }
    mTvTitle.setText(mMenuItemData.getTitle());
    mTvTitle.setVisibility(TextUtils.isEmpty(mMenuItemData.getTitle()) ? GONE : VISIBLE);
    mTvDotTip.setVisibility(mMenuItemData.isShowTipDot() ? VISIBLE : GONE);
    mTvTitle.setTextSize(mMenuItemData.getTitleFontSize());
    // Transparent (0, the default) keeps the layout's dot colour, and only a GradientDrawable
    // background can be recoloured.
    if (mMenuItemData.getTipDotColor() != Color.TRANSPARENT) {
      Drawable background = mTvDotTip.getBackground();
      if (background instanceof GradientDrawable) {
        ((GradientDrawable) background).setColor(mMenuItemData.getTipDotColor());
      }
    }
    mTvTextTip.setVisibility(mMenuItemData.isShowTipText() ? VISIBLE : GONE);
    if (mMenuItemData.getTipTextBGColor() != Color.TRANSPARENT) {
      Drawable background = mTvTextTip.getBackground();
      if (background instanceof GradientDrawable) {
        ((GradientDrawable) background).setColor(mMenuItemData.getTipTextBGColor());
      }
    }
    if (mMenuItemData.getTipTextColor() != Color.TRANSPARENT) {
      mTvTextTip.setTextColor(mMenuItemData.getTipTextColor());
    }
    // The text is set even when showTipText hides the badge, so the text is already in place if
    // the badge is shown later.
    mTvTextTip.setText(mMenuItemData.getTipText());
    // 确保默认加载的时候是获取正确的
    setChecked(mMenuItemData.isChecked());
  }

  /**
   * Does nothing; the checked look changes only through setChecked.
   */
  @Override
  public void setCheckable(boolean checkable) {
  }

  /**
   * 如果当前创建的控件来自于屏幕旋转或页面切换, 此时, 如果当前控件拥有 id,
   * 系统内会自动调用这个方法进行属性恢复操作.
   * 系统自动调用时的方法对应 {@link #onSaveInstanceState()} 方法
   */
  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // State that is not a Bundle was not produced by onSaveInstanceState and goes straight to the
    // superclass.
    if (state instanceof Bundle) {
      Bundle savedData = (Bundle) state;
      // 给父类恢复默认的属性
      super.onRestoreInstanceState(savedData.getParcelable(KEY_PARCELABLE_ORIGINAL));
      // 对自己的属性进行恢复
      if (savedData.containsKey("mMenuItemData")) {
        // Only the data field is replaced; the child views keep what initialize last applied.
        mMenuItemData = savedData.getParcelable("mMenuItemData");
      }
    } else {
      super.onRestoreInstanceState(state);
    }
  }

  /**
   * 当前控件如果拥有 id, 但是它的父控件正在必要的时候发生摧毁,
   * 系统内会在父控件摧毁之前调用当前方法, 进行状态的保存.
   */
  @Nullable
  @Override
  public Parcelable onSaveInstanceState() {
    // The superclass state is nested in the Bundle so that onRestoreInstanceState can pass it back
    // unchanged.
    Parcelable originalParcelable = super.onSaveInstanceState();
    Bundle savedData = new Bundle();
    // 保存父类原先的状态
    savedData.putParcelable(KEY_PARCELABLE_ORIGINAL, originalParcelable);
    // 保存自己的属性
    savedData.putParcelable("mMenuItemData", mMenuItemData);
    return savedData;
  }

  @Override
  public void setChecked(boolean checked) {
    // Needs item data stored by initialize first. An animation URL takes priority over both icon
    // URLs.
    String animationFromUrl = mMenuItemData.getAnimationFromUrl();
    if (!TextUtils.isEmpty(animationFromUrl)) {
      DGUIKit.getInstance().getImageEngine().loadLottie(mLVIcon, animationFromUrl);
      // Hold items play the animation according to the checked flag with no repeat; any other
      // action loops it indefinitely whatever the checked flag is.
      if (TextUtils.isEmpty(mMenuItemData.getAction()) || TextUtils.equals(DGTabBarMenuItemData.Action.HOLD, mMenuItemData.getAction())) {
        mLVIcon.setRepeatCount(0);
        mLVIcon.setChecked(checked);
      } else {
        mLVIcon.setRepeatCount(LottieDrawable.INFINITE);
        mLVIcon.playAnimation();
      }
    } else {
      String litIconUrl = null;
      // The selected icon is used only when checked and present; otherwise the normal icon is
      // used, and if both are empty a null URL goes to the loader.
      if (!TextUtils.isEmpty(mMenuItemData.getSelectedIcon()) && checked) {
        litIconUrl = mMenuItemData.getSelectedIcon();
      } else if (!TextUtils.isEmpty(mMenuItemData.getIcon())) {
        litIconUrl = mMenuItemData.getIcon();
      }
      DGUIKit.getInstance().getImageEngine().loadImage(mLVIcon, litIconUrl);
      // 如果不是原始模式, 修改颜色
      if (!mMenuItemData.isOriginalMode()) {
        // Tint applies only outside original mode, choosing iconSelectedColor when checked and
        // iconColor otherwise.
        mLVIcon.setImageTintList(ColorStateList.valueOf(checked ? mMenuItemData.getIconSelectedColor() : mMenuItemData.getIconColor()));
      }
    }
    // 设置文本被选中的状态
    mTvTitle.setTextColor(checked ? mMenuItemData.getTitleSelectedColor() : mMenuItemData.getTitleColor());
  }
}
