// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bratetia.library.router.support.Function1;

import java.util.HashMap;
import java.util.Map;

/** Fragment factories by name (FragmentAnno). */
public class DGFragmentManager {

    private static final Map<String, Function1<Bundle, ? extends Fragment>> FACTORIES = new HashMap<>();

    public static synchronized void register(String name, Function1<Bundle, ? extends Fragment> factory) {
        FACTORIES.put(name, factory);
    }

    public static synchronized void unregister(String name) {
        FACTORIES.remove(name);
    }

    /** A new fragment of that name with the bundle as its arguments, or null for an unknown name. */
    public static Fragment get(String name, Bundle bundle) {
        Function1<Bundle, ? extends Fragment> factory;
        synchronized (DGFragmentManager.class) {
            factory = FACTORIES.get(name);
        }
        return factory == null ? null : factory.apply(bundle);
    }
}
