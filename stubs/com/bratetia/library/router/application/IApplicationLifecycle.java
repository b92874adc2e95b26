// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.application;

import android.app.Application;

/** A module provider: created when its host starts, destroyed when the host is removed. */
public interface IApplicationLifecycle {

    void onCreate(Application app);

    void onDestroy();
}
