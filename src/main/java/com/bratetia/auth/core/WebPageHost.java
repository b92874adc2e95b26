/*
 * Exposes a page's NavigationPageInfo and a refresh call that takes one.
 */
package com.bratetia.auth.core;

public interface WebPageHost {

    void refresh(NavigationPageInfo info);

    NavigationPageInfo pageConfig();
}
