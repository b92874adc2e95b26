// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl.fragment;

import com.bratetia.library.router.DGComponent;
import com.bratetia.library.router.support.Utils;

import java.util.HashMap;
import java.util.Map;

/** Registers the fragments of a host through impl.fragment.&lt;Host&gt;FragmentGenerated. */
public class DGFragmentCenter {

    private static final DGFragmentCenter INSTANCE = new DGFragmentCenter();

    private final Map<String, ModuleFragmentImpl> hosts = new HashMap<>();

    public static DGFragmentCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String host) {
        if (hosts.containsKey(host)) {
            return;
        }
        ModuleFragmentImpl module = Utils.newGenerated(
                ModuleFragmentImpl.class.getPackage().getName(), host, "FragmentGenerated");
        if (module != null) {
            hosts.put(host, module);
            module.onCreate(DGComponent.getApplication());
        }
    }

    public synchronized void unregister(String host) {
        ModuleFragmentImpl module = hosts.remove(host);
        if (module != null) {
            module.onDestroy();
        }
    }
}
