// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bratetia.library.router.impl.fragment.DGFragmentManager;

/** Creates a fragment registered by name (FragmentAnno). */
public class FragmentNavigator {

    private final String name;
    private final Bundle bundle = new Bundle();

    FragmentNavigator(String name) {
        this.name = name;
    }

    public FragmentNavigator putAll(Bundle bundle) {
        if (bundle != null) {
            this.bundle.putAll(bundle);
        }
        return this;
    }

    /** The new fragment, or null when no started module registers that name. */
    public Fragment navigate() {
        return DGFragmentManager.get(name, bundle);
    }
}
