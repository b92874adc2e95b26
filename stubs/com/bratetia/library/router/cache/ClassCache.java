// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.cache;

import java.util.HashMap;
import java.util.Map;

/** Classes looked up by name, misses included, so each name is searched once. */
public class ClassCache {

    private static final Map<String, Class<?>> CACHE = new HashMap<>();

    public static synchronized Class<?> forName(String name) {
        if (!CACHE.containsKey(name)) {
            Class<?> type = null;
            try {
                type = Class.forName(name);
            } catch (ClassNotFoundException e) {
                // the build holds no such class
            }
            CACHE.put(name, type);
        }
        return CACHE.get(name);
    }

    public static synchronized void clear() {
        CACHE.clear();
    }
}
