// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.support;

import com.bratetia.library.router.cache.ClassCache;

public class Utils {

    public static <T> T checkNullPointer(T value) {
        if (value == null) {
            throw new NullPointerException("parameter can't be null");
        }
        return value;
    }

    /**
     * Creates the generated class of a host, named from the host with its first letter upper and
     * '-' as '_' (bridge-x5 in impl + "RouterGenerated" is impl.Bridge_x5RouterGenerated); null
     * when the build holds none.
     */
    @SuppressWarnings("unchecked")
    public static <T> T newGenerated(String packageName, String host, String suffix) {
        String name = packageName + "." + Character.toUpperCase(host.charAt(0))
                + host.substring(1).replace('-', '_') + suffix;
        Class<?> type = ClassCache.forName(name);
        if (type == null) {
            return null;
        }
        try {
            return (T) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't create " + name, e);
        }
    }

    private Utils() {
    }
}
