// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl.service;

import com.bratetia.library.router.DGComponent;
import com.bratetia.library.router.support.Utils;

import java.util.HashMap;
import java.util.Map;

/** Registers the services of a host through impl.service.&lt;Host&gt;ServiceGenerated. */
public class DGServiceCenter {

    private static final DGServiceCenter INSTANCE = new DGServiceCenter();

    private final Map<String, ModuleServiceImpl> hosts = new HashMap<>();

    public static DGServiceCenter getInstance() {
        return INSTANCE;
    }

    public void register(String host) {
        ModuleServiceImpl services;
        synchronized (this) {
            if (hosts.containsKey(host)) {
                return;
            }
            services = Utils.newGenerated(ModuleServiceImpl.class.getPackage().getName(), host,
                    "ServiceGenerated");
            if (services == null) {
                return;
            }
            hosts.put(host, services);
        }
        services.onCreate(DGComponent.getApplication());
    }

    public void unregister(String host) {
        ModuleServiceImpl services;
        synchronized (this) {
            services = hosts.remove(host);
        }
        if (services != null) {
            services.onDestroy();
        }
    }
}
