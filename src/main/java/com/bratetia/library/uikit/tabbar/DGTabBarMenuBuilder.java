/*
 * Collects the configuration of a tab bar menu and turns it into a DGTabBarMenuView through build.
 * The configuration is an ordered, capped list of item data plus background and top-divider
 * appearance settings. Items enter through the two addItem overloads, which both stop once the
 * list holds mMenuViewMaxCount entries and store each item's list index into its itemPosition.
 * Most setters return the builder for chaining, but the background image, background colour and
 * top line colour setters return void, so a chain has to end before them.
 */
package com.bratetia.library.uikit.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

import java.util.ArrayList;

public class DGTabBarMenuBuilder {

  /**
   * Cap used by the no-argument constructor.
   */
  private static final int MENU_VIEW_MAX_COUNT = 5;

  //<editor-fold desc="请传一个 @drawable 资源">
  private Drawable mMenuViewBackgroundDrawable;
  //</editor-fold>

  //<editor-fold desc="支持传 url 地址">
  private String mMenuViewBackgroundImage;
  //</editor-fold>

  //<editor-fold desc="背景颜色">
  private @ColorInt int mMenuViewBackgroundColor;
  //</editor-fold>

  //<editor-fold desc="MenuView 的高度">
  private int mMenuViewHeight;
  //</editor-fold>

  //<editor-fold desc="最大的显示 item 的数量">
  private final int mMenuViewMaxCount;
  /**
   * Holds the items in display order; addItem keeps its size at or below mMenuViewMaxCount, though
   * the list returned by getTempMenuItemList can be changed directly.
   */
  private final ArrayList<DGTabBarMenuItemData> mTempMenuItemList = new ArrayList<>();
  //</editor-fold>

  //<editor-fold desc="顶部分割线高度">
  private int mTopLineHeight = -2;
  //</editor-fold>

  //<editor-fold desc="顶部分割线颜色">
  private @ColorInt int mTopLineColor = Color.TRANSPARENT;
  //</editor-fold>

  //<editor-fold desc="请传一个 @drawable 资源">
  private Drawable mTopLineDrawable;
  //</editor-fold>

  //<editor-fold desc="请传一个 url 地址 image">
  private String mTopLineImage;
  //</editor-fold>

  public DGTabBarMenuBuilder() {
    this(MENU_VIEW_MAX_COUNT);
  }

  /**
   * @param menuViewMaxCount 最多可添加的 item 的数量
   */
  public DGTabBarMenuBuilder(int menuViewMaxCount) {
    // The value is not checked: with zero or a negative count both addItem overloads add nothing,
    // since a size of 0 is already not below the cap.
    this.mMenuViewMaxCount = menuViewMaxCount;
  }

  /**
   * Removes the first item matched by equals; the remaining items keep the itemPosition they had,
   * so later positions are not renumbered here.
   */
  public boolean remove(DGTabBarMenuItemData item) {
    return mTempMenuItemList.remove(item);
  }

  /**
   * 删除 item
   *
   * @param index
   * @return 删除的元素
   */
  public DGTabBarMenuItemData remove(int index) {
    // An index outside 0..size-1 returns null instead of throwing, unlike getItem, which passes
    // the index straight to ArrayList.get.
    if (index < 0 || index >= mTempMenuItemList.size()) {
      return null;
    }
    return mTempMenuItemList.remove(index);
  }

  public void removeAll() {
    mTempMenuItemList.clear();
  }

  public int size() {
    return mTempMenuItemList.size();
  }

  public DGTabBarMenuItemData getItem(int index) {
    return mTempMenuItemList.get(index);
  }

  /**
   * Appends items in argument order, giving each its current list index as itemPosition. With the
   * default cap of 5 and three items already held, passing four items adds the first two at
   * positions 3 and 4 and then returns at size 5, so the last two are dropped without notice.
   */
  public DGTabBarMenuBuilder addItem(DGTabBarMenuItemData... menuItemData) {
    if (menuItemData == null) {
      return this;
    }
    // Already full, so nothing is added.
    if (mTempMenuItemList.size() >= mMenuViewMaxCount) {
      return this;
    }
    for (DGTabBarMenuItemData item : menuItemData) {
      int position = mTempMenuItemList.size();
      item.setItemPosition(position);
      mTempMenuItemList.add(item);
      int menuViewMaxCount = this.mMenuViewMaxCount;
      int size = mTempMenuItemList.size();
      // Stops partway through the arguments once the cap is reached.
      if (size == menuViewMaxCount) {
        return this;
      }
    }
    return this;
  }

  /**
   * 将一个新的 item 插入制定的位置, 原来位置的以及之后的向后移动
   *
   * @param index   要插入的位置
   * @param element 要插入的元素
   */
  public DGTabBarMenuBuilder addItem(int index, DGTabBarMenuItemData element) {
    // Inserts only while below the cap; index must lie in 0..size, as ArrayList.add(int, E) throws
    // otherwise.
    int size = mTempMenuItemList.size();
    if (size < mMenuViewMaxCount) {
      mTempMenuItemList.add(index, element);
      int menuSize = mTempMenuItemList.size();
      // Renumbers every item after the shift: inserting C at index 1 into [A(0), B(1)] gives A 0,
      // C 1, B 2.
      for (int i = 0; i < menuSize; i++) {
        DGTabBarMenuItemData data = mTempMenuItemList.get(i);
        data.setItemPosition(i);
      }
    }
    return this;
  }

  public Drawable getMenuViewBackgroundDrawable() {
    return mMenuViewBackgroundDrawable;
  }

  public DGTabBarMenuBuilder setMenuViewBackgroundDrawable(Drawable menuViewBackgroundDrawable) {
    this.mMenuViewBackgroundDrawable = menuViewBackgroundDrawable;
    return this;
  }

  public String getMenuViewBackgroundImage() {
    return mMenuViewBackgroundImage;
  }

  public void setMenuViewBackgroundImage(String menuViewBackgroundImage) {
    this.mMenuViewBackgroundImage = menuViewBackgroundImage;
  }

  public int getMenuViewBackgroundColor() {
    return mMenuViewBackgroundColor;
  }

  public void setMenuViewBackgroundColor(int menuViewBackgroundColor) {
    this.mMenuViewBackgroundColor = menuViewBackgroundColor;
  }

  public DGTabBarMenuBuilder setMenuViewHeight(int menuViewHeight) {
    this.mMenuViewHeight = menuViewHeight;
    return this;
  }

  public int getMenuViewMaxCount() {
    return mMenuViewMaxCount;
  }

  public int getMenuViewHeight() {
    return mMenuViewHeight;
  }

  /**
   * Returns the backing list itself, not a copy, so changes made through it skip the cap check and
   * the position numbering.
   */
  public ArrayList<DGTabBarMenuItemData> getTempMenuItemList() {
    return mTempMenuItemList;
  }

  public DGTabBarMenuView build(Context context) {
    // Hands this builder to the new view's initialize, so each call creates a separate view from
    // the builder as it stands at that moment.
    DGTabBarMenuView tabMenuView = new DGTabBarMenuView(context);
    tabMenuView.initialize(this);
    return tabMenuView;
  }

  public int getTopLineColor() {
    return mTopLineColor;
  }

  //<editor-fold desc="顶部分割线颜色">
  public void setTopLineColor(int topLineColor) {
    this.mTopLineColor = topLineColor;
  }
  //</editor-fold>

  //<editor-fold desc="请传一个 @drawable 资源">
  public Drawable getTopLineDrawable() {
    return mTopLineDrawable;
  }
  //</editor-fold>

  public DGTabBarMenuBuilder setTopLineDrawable(Drawable topLineDrawable) {
    this.mTopLineDrawable = topLineDrawable;
    return this;
  }

  //<editor-fold desc="请传一个 url 地址 image">
  public String getTopLineImage() {
    return mTopLineImage;
  }
  //</editor-fold>

  public int getTopLineHeight() {
    return mTopLineHeight;
  }

  public DGTabBarMenuBuilder setTopLineImage(String topLineImage) {
    this.mTopLineImage = topLineImage;
    return this;
  }

  public DGTabBarMenuBuilder setTopLineHeight(int topLineHeight) {
    this.mTopLineHeight = topLineHeight;
    return this;
  }
}
