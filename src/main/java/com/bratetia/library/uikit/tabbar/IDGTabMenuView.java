package com.bratetia.library.uikit.tabbar;

/**
 * A tab bar built from a {@link DGTabBarMenuBuilder}.
 */
public interface IDGTabMenuView {

    void initialize(DGTabBarMenuBuilder builder);

    /**
     * One item of the tab bar.
     */
    interface ItemView {
        DGTabBarMenuItemData getItemData();

        void initialize(DGTabBarMenuItemData itemData);

        void setCheckable(boolean checkable);

        void setChecked(boolean checked);
    }
}
