// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl.service;

import android.app.Application;

/** Base of the per-host ServiceGenerated classes: onCreate registers the host's services. */
public abstract class ModuleServiceImpl {

    public void onCreate(Application application) {
    }

    public void onDestroy() {
    }

    public abstract String getHost();
}
