// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.support;

import android.content.Context;

/** A service whose init is called when it is created at module start (ServiceAnno autoInit). */
public interface AutoInitializer {
    void init(Context context);
}
