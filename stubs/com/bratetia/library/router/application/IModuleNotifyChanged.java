// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.application;

import android.app.Application;

/** A provider told, after DGRouterConfig's notifyModuleChangedDelayTime, that the modules have started. */
public interface IModuleNotifyChanged {
    void onModuleChanged(Application app);
}
