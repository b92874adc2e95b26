// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl;

import com.bratetia.library.router.bean.RouterBean;

import java.util.HashMap;
import java.util.Map;

/** Base of the per-host RouterGenerated classes: initMap fills "host/path" to route. */
public abstract class ModuleRouterImpl {

    protected final Map<String, RouterBean> routerBeanMap = new HashMap<>();

    public void initMap() {
    }

    public abstract String getHost();
}
