// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl.fragment;

import android.app.Application;

import java.util.HashSet;

/** Base of the per-host FragmentGenerated classes: onCreate registers the fragment factories. */
public abstract class ModuleFragmentImpl {

    public void onCreate(Application application) {
    }

    public void onDestroy() {
    }

    public abstract HashSet<String> getFragmentNameSet();

    public abstract String getHost();
}
