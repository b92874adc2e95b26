// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bratetia.library.router.DGComponent;

public class DGRouter {

    /** A route asked for by the application itself. */
    public static DGNavigator with() {
        return new DGNavigator(DGComponent.getApplication(), null);
    }

    public static DGNavigator with(Context context) {
        return new DGNavigator(context, null);
    }

    public static DGNavigator with(Fragment fragment) {
        return new DGNavigator(null, fragment);
    }

    public static FragmentNavigator with(String fragmentName) {
        return new FragmentNavigator(fragmentName);
    }

    private DGRouter() {
    }
}
