/*
 * Holds enabled, visible and debug flags plus an application name that is filled in lazily from
 * the app's label. getAppName reads the label through the Context from ShareUtils the first time
 * the name is empty, then returns the cached value on later calls.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppLabelConfig {
    public boolean enabled = true;

    public boolean visible = false;

    public boolean debug = false;

    public String appName;

    /**
     * If no Context is available or the label is empty, the empty or null name is returned
     * unchanged and the lookup is tried again on the next call.
     */
    public String getAppName() {
        if (TextUtils.isEmpty(appName)) {
            Context context = ShareUtils.getContext();
            if (context != null) {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                PackageManager packageManager = context.getPackageManager();
                CharSequence appName = applicationInfo.loadLabel(packageManager);
                if (!TextUtils.isEmpty(appName)) {
                    this.appName = appName.toString();
                }
            }
        }
        return appName;
    }

    public final boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
