// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router;

import android.app.Application;

import com.bratetia.library.router.impl.application.DGModuleManager;
import com.bratetia.library.router.status.ComponentActivityStack;

public class DGComponent {

    private static DGRouterConfig sConfig;

    /** Starts every module of the build (see DGModuleManager), once. */
    public static synchronized void init(boolean isDebug, DGRouterConfig config) {
        if (sConfig != null) {
            return;
        }
        sConfig = config;
        config.getApplication().registerActivityLifecycleCallbacks(ComponentActivityStack.getInstance());
        if (config.isAutoRegisterModule()) {
            DGModuleManager.getInstance().registerAll();
            DGModuleManager.getInstance().notifyModuleChanged(config.getNotifyModuleChangedDelayTime());
        }
    }

    public static DGRouterConfig getConfig() {
        if (sConfig == null) {
            throw new IllegalStateException("DGComponent.init has not been called");
        }
        return sConfig;
    }

    public static Application getApplication() {
        return getConfig().getApplication();
    }

    private DGComponent() {
    }
}
