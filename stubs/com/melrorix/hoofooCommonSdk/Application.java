// Stand-in for the Hoofoo soft-key SDK (not served): one application (a user's key store) and its container names.
package com.melrorix.hoofooCommonSdk;

public class Application {
    public String appName;
    public String[] containerNames;

    public Application(String appName, String[] containerNames) {
        this.appName = appName;
        this.containerNames = containerNames;
    }
}
