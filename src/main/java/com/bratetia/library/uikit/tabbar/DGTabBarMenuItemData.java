/*
 * Holds the display settings of one tab bar item and carries them through Android's Parcelable
 * mechanism. The settings cover the title, icon URLs or a Lottie animation URL, colours for the
 * normal and checked states, a tip dot and a tip text. writeToParcel, readFromParcel and the
 * Parcel constructor must handle the fields in the same order and with the same types, because
 * Parcel data is read back purely by position. The builder assigns itemPosition, and the item view
 * reads these fields in initialize and setChecked, using isOriginalMode and the action value to
 * choose between tinting, static images and a looping animation.
 */
package com.bratetia.library.uikit.tabbar;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

public class DGTabBarMenuItemData implements Parcelable {
  /**
   * 原始模式模式, 使用图片原始的颜色.
   */
  public static final String MODE_ORIGINAL = "original";

  /**
   * 默认的 checked 的 title 与 icon 的颜色
   */
  public static final int DEFAULT_COLOR_SELECTED = Color.BLACK;
  /**
   * 默认的 normal 的 title 与 icon 的颜色
   */
  public static final int DEFAULT_COLOR_NORMAL = Color.GRAY;
  /**
   * url 连接
   */
  private String animationFromUrl;
  /**
   * item 展示的文本
   */
  private String title;
  /**
   * item 展示的非 checked 的图标
   */
  private String icon;
  /**
   * item 展示的 checked 的图标
   */
  private String selectedIcon;
  /**
   * 用于 icon 的渲染模式, 默认: {@link #MODE_ORIGINAL} 使用原始颜色
   */
  private String renderingMode = MODE_ORIGINAL;
  /**
   * item 关联的 tag
   */
  private String tag;
  /**
   * 默认没有宽度
   */
  private float iconWidth;
  /**
   * 默认没有高度
   */
  private float iconHeight;
  /**
   * icon 的颜色, 当 {@link #renderingMode}为非 {@link #MODE_ORIGINAL}时才使用这个颜色
   */
  private @ColorInt int iconColor = DEFAULT_COLOR_NORMAL;
  /**
   * 被选中的 icon 的颜色, 当 {@link #renderingMode}为非 {@link #MODE_ORIGINAL}时才使用这个颜色
   */
  private int iconSelectedColor = DEFAULT_COLOR_SELECTED;
  /**
   * 顶部分割线对 TabBarMenuView 的偏移量
   */
  private float topLineOffset = Float.MIN_VALUE;
  /**
   * 可用于控制 title 不同的状态下文本的颜色
   */
  private @ColorInt int titleColor = DEFAULT_COLOR_NORMAL;
  /**
   * The item view uses this for the title while checked and titleColor while unchecked.
   */
  private @ColorInt int titleSelectedColor = DEFAULT_COLOR_SELECTED;
  /**
   * title 距离 icon 的距离
   *
   * @default 默认为负数
   */
  private float titleSpacing = Integer.MIN_VALUE;
  /**
   * Passed directly to TextView.setTextSize(float) by the item view, so it is read as scaled
   * pixels there.
   */
  private float titleFontSize;
  private String action;
  /**
   * Index in the builder's list, written by the builder's addItem overloads rather than set by the
   * item's creator.
   */
  private int itemPosition;
  private boolean isChecked;
  /**
   * The default of zero equals Color.TRANSPARENT, which the item view treats as keeping the
   * layout's own dot colour; tipTextColor and tipTextBGColor follow the same rule.
   */
  private @ColorInt int tipDotColor;
  private boolean showTipDot;
  private String tipText;
  private @ColorInt int tipTextColor;
  private @ColorInt int tipTextBGColor;
  private boolean showTipText;

  /**
   * Values for action: a null or empty action behaves as HOLD in isActionHold and in the item
   * view's setChecked, while any other value makes an animated icon loop.
   */
  public @interface Action {
    String HOLD = "hold";
    String PUSH = "push";
    String PRESENT = "present";
  }

  /**
   * Leaves every field at its declared default, for example renderingMode original and a negative
   * titleSpacing, so no title margin is applied.
   */
  public DGTabBarMenuItemData() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Fills an existing instance in exactly the order writeToParcel writes; adding a field means
   * adding it at the same position in this method, the Parcel constructor and writeToParcel.
   */
  public void readFromParcel(Parcel in) {
    animationFromUrl = in.readString();
    title = in.readString();
    icon = in.readString();
    selectedIcon = in.readString();
    renderingMode = in.readString();
    tag = in.readString();
    iconWidth = in.readFloat();
    iconHeight = in.readFloat();
    iconColor = in.readInt();
    iconSelectedColor = in.readInt();
    topLineOffset = in.readFloat();
    titleColor = in.readInt();
    titleSelectedColor = in.readInt();
    titleSpacing = in.readFloat();
    titleFontSize = in.readFloat();
    action = in.readString();
    itemPosition = in.readInt();
    // Booleans travel as one byte each, with any non-zero value read as true.
    isChecked = in.readByte() != 0;
    tipDotColor = in.readInt();
    showTipDot = in.readByte() != 0;
    tipText = in.readString();
    tipTextColor = in.readInt();
    tipTextBGColor = in.readInt();
    showTipText = in.readByte() != 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order of these writes defines the Parcel layout that both readers depend on.
    dest.writeString(animationFromUrl);
    dest.writeString(title);
    dest.writeString(icon);
    dest.writeString(selectedIcon);
    dest.writeString(renderingMode);
    dest.writeString(tag);
    dest.writeFloat(iconWidth);
    dest.writeFloat(iconHeight);
    dest.writeInt(iconColor);
    dest.writeInt(iconSelectedColor);
    dest.writeFloat(topLineOffset);
    dest.writeInt(titleColor);
    dest.writeInt(titleSelectedColor);
    dest.writeFloat(titleSpacing);
    dest.writeFloat(titleFontSize);
    dest.writeString(action);
    dest.writeInt(itemPosition);
    // Booleans are written as 1 or 0 bytes to match the byte reads.
    dest.writeByte((byte) (isChecked ? 1 : 0));
    dest.writeInt(tipDotColor);
    dest.writeByte((byte) (showTipDot ? 1 : 0));
    dest.writeString(tipText);
    dest.writeInt(tipTextColor);
    dest.writeInt(tipTextBGColor);
    dest.writeByte((byte) (showTipText ? 1 : 0));
  }

  /**
   * Lets Bundle.getParcelable rebuild items, as the item view does when restoring its saved state.
   */
  public static final Creator<DGTabBarMenuItemData> CREATOR = new Creator<DGTabBarMenuItemData>() {
    @Override
    public DGTabBarMenuItemData createFromParcel(Parcel in) {
      return new DGTabBarMenuItemData(in);
    }

    @Override
    public DGTabBarMenuItemData[] newArray(int size) {
      return new DGTabBarMenuItemData[size];
    }
  };

  public String getAction() {
    return action;
  }

  public String getAnimationFromUrl() {
    return animationFromUrl;
  }

  public float getTitleFontSize() {
    return titleFontSize;
  }

  public float getTitleSpacing() {
    return titleSpacing;
  }

  public int getTitleSelectedColor() {
    return titleSelectedColor;
  }

  public int getTitleColor() {
    return titleColor;
  }

  public String getTag() {
    return tag;
  }

  public int getItemPosition() {
    return itemPosition;
  }

  public String getTitle() {
    return title;
  }

  public String getIcon() {
    return icon;
  }

  public String getSelectedIcon() {
    return selectedIcon;
  }

  public float getTopLineOffset() {
    return topLineOffset;
  }

  public float getIconWidth() {
    return iconWidth;
  }

  public float getIconHeight() {
    return iconHeight;
  }

  public String getRenderingMode() {
    return renderingMode;
  }

  public int getIconColor() {
    return iconColor;
  }

  public int getIconSelectedColor() {
    return iconSelectedColor;
  }

  public int getTipDotColor() {
    return tipDotColor;
  }

  public String getTipText() {
    return tipText;
  }

  public int getTipTextColor() {
    return tipTextColor;
  }

  public int getTipTextBGColor() {
    return tipTextBGColor;
  }

  public boolean isShowTipDot() {
    return showTipDot;
  }

  public boolean isShowTipText() {
    return showTipText;
  }

  public boolean isOriginalMode() {
    // True for null, empty or "original"; any other string makes the item view tint the icon with
    // iconColor or iconSelectedColor.
    return TextUtils.isEmpty(renderingMode) || TextUtils.equals(MODE_ORIGINAL, renderingMode);
  }

  public boolean isChecked() {
    return isChecked;
  }

  public boolean isActionHold() {
    // True for null, empty or "hold"; the item view applies the same test inline when choosing
    // between a one-shot and a looping animation.
    return TextUtils.isEmpty(action) || TextUtils.equals(Action.HOLD, action);
  }

  /**
   * Called by the builder when items are added; a value set here is overwritten on the builder's
   * next indexed insert.
   */
  public void setItemPosition(int itemPosition) {
    this.itemPosition = itemPosition;
  }

  public void setChecked(boolean checked) {
    isChecked = checked;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public void setTipDotColor(int tipDotColor) {
    this.tipDotColor = tipDotColor;
  }

  public void setShowTipDot(boolean showTipDot) {
    this.showTipDot = showTipDot;
  }

  public void setTipText(String tipText) {
    this.tipText = tipText;
  }

  public void setTipTextColor(int tipTextColor) {
    this.tipTextColor = tipTextColor;
  }

  public void setTipTextBGColor(int tipTextBGColor) {
    this.tipTextBGColor = tipTextBGColor;
  }

  public void setShowTipText(boolean showTipText) {
    this.showTipText = showTipText;
  }

  public void setSelectedIcon(String selectedIcon) {
    this.selectedIcon = selectedIcon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setIconColor(int iconColor) {
    this.iconColor = iconColor;
  }

  public void setIconSelectedColor(int iconSelectedColor) {
    this.iconSelectedColor = iconSelectedColor;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTopLineOffset(float topLineOffset) {
    this.topLineOffset = topLineOffset;
  }

  public void setIconWidth(float iconWidth) {
    this.iconWidth = iconWidth;
  }

  public void setIconHeight(float iconHeight) {
    this.iconHeight = iconHeight;
  }

  public void setTitleSpacing(float titleSpacing) {
    this.titleSpacing = titleSpacing;
  }

  public void setTitleColor(int titleColor) {
    this.titleColor = titleColor;
  }

  public void setTitleSelectedColor(int titleSelectedColor) {
    this.titleSelectedColor = titleSelectedColor;
  }

  /**
   * Reads in the same order as readFromParcel, so the two must always change together.
   */
  public DGTabBarMenuItemData(Parcel in) {
    animationFromUrl = in.readString();
    title = in.readString();
    icon = in.readString();
    selectedIcon = in.readString();
    renderingMode = in.readString();
    tag = in.readString();
    iconWidth = in.readFloat();
    iconHeight = in.readFloat();
    iconColor = in.readInt();
    iconSelectedColor = in.readInt();
    topLineOffset = in.readFloat();
    titleColor = in.readInt();
    titleSelectedColor = in.readInt();
    titleSpacing = in.readFloat();
    titleFontSize = in.readFloat();
    action = in.readString();
    itemPosition = in.readInt();
    isChecked = in.readByte() != 0;
    tipDotColor = in.readInt();
    showTipDot = in.readByte() != 0;
    tipText = in.readString();
    tipTextColor = in.readInt();
    tipTextBGColor = in.readInt();
    showTipText = in.readByte() != 0;
  }

  public void setTitleFontSize(float titleFontSize) {
    this.titleFontSize = titleFontSize;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setRenderingMode(String renderingMode) {
    this.renderingMode = renderingMode;
  }

  public void setAnimationFromUrl(String animationFromUrl) {
    this.animationFromUrl = animationFromUrl;
  }
}
