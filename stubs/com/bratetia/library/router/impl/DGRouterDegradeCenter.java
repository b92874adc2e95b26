// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl;

/** Route fallbacks per host; no module of this app declares one, so there is nothing to load. */
public class DGRouterDegradeCenter {

    private static final DGRouterDegradeCenter INSTANCE = new DGRouterDegradeCenter();

    public static DGRouterDegradeCenter getInstance() {
        return INSTANCE;
    }

    public void register(String host) {
    }

    public void unregister(String host) {
    }
}
