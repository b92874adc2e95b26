package com.bratetia.library.uikit.tabbar;

/**
 * The tab bar and its items, as DGTabBarMenuBuilder sets them up.
 */
public interface IDGTabMenuView {

    void initialize(DGTabBarMenuBuilder builder);

    interface ItemView {

        DGTabBarMenuItemData getItemData();

        void initialize(DGTabBarMenuItemData itemData);

        void setCheckable(boolean checkable);

        void setChecked(boolean checked);
    }
}
