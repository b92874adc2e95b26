/*
 * Exposes a page's navigation bar and a cache-clearing call that takes a partial flag.
 */
package com.bratetia.auth.core;

import com.bratetia.auth.uikit.view.DGAuthNavigationBar;

public interface NavigationBarHost {

    DGAuthNavigationBar getNavigationBar();

    void clearCache(boolean partial);

}
