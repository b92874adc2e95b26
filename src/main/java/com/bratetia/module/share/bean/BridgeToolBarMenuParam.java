package com.bratetia.module.share.bean;

import java.util.List;

/**
 * setToolbarMenu's argument: which built-in share menus the page shows (by tag, optionally with
 * its own icon, or hidden) and the page's own menu entries.
 */
public class BridgeToolBarMenuParam {
    private List<MenuEntity> defaultMenus;
    private List<MenuEntity> customMenus;

    public List<MenuEntity> getDefaultMenus() {
        return defaultMenus;
    }

    public List<MenuEntity> getCustomMenus() {
        return customMenus;
    }

    public static class MenuEntity {
        public String tag;
        public String title;
        public String icon;
        public boolean visiable = true;
    }
}
