// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl;

import com.bratetia.library.router.bean.RouterBean;
import com.bratetia.library.router.support.Utils;

import java.util.HashMap;
import java.util.Map;

/** The route table of the started hosts, from impl.&lt;Host&gt;RouterGenerated. */
public class DGRouterCenter {

    private static final DGRouterCenter INSTANCE = new DGRouterCenter();

    private final Map<String, ModuleRouterImpl> hosts = new HashMap<>();
    private final Map<String, RouterBean> routes = new HashMap<>();

    public static DGRouterCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String host) {
        if (hosts.containsKey(host)) {
            return;
        }
        ModuleRouterImpl router = Utils.newGenerated(ModuleRouterImpl.class.getPackage().getName(),
                host, "RouterGenerated");
        if (router != null) {
            router.initMap();
            hosts.put(host, router);
            routes.putAll(router.routerBeanMap);
        }
    }

    public synchronized void unregister(String host) {
        ModuleRouterImpl router = hosts.remove(host);
        if (router != null) {
            routes.keySet().removeAll(router.routerBeanMap.keySet());
        }
    }

    /** The route of "host/path", or null. */
    public synchronized RouterBean getRouterBean(String hostAndPath) {
        return routes.get(hostAndPath);
    }
}
