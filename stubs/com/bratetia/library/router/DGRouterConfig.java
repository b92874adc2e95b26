// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router;

import android.app.Application;

public class DGRouterConfig {

    private final Application application;
    private final boolean autoRegisterModule;
    private final long notifyModuleChangedDelayTime;
    private final String defaultScheme;

    private DGRouterConfig(Builder builder) {
        application = builder.application;
        autoRegisterModule = builder.autoRegisterModule;
        notifyModuleChangedDelayTime = builder.notifyModuleChangedDelayTime;
        // A route given by host and path gets this scheme.
        defaultScheme = builder.defaultScheme == null || builder.defaultScheme.isEmpty()
                ? "router" : builder.defaultScheme;
    }

    public static Builder with(Application application) {
        return new Builder(application);
    }

    public Application getApplication() {
        return application;
    }

    public boolean isAutoRegisterModule() {
        return autoRegisterModule;
    }

    public long getNotifyModuleChangedDelayTime() {
        return notifyModuleChangedDelayTime;
    }

    public String getDefaultScheme() {
        return defaultScheme;
    }

    public static class Builder {

        private final Application application;
        private boolean autoRegisterModule;
        private long notifyModuleChangedDelayTime;
        private String defaultScheme;

        private Builder(Application application) {
            this.application = application;
        }

        /** Modules are always found through their generated classes here, so this changes nothing. */
        public Builder optimizeInit(boolean optimizeInit) {
            return this;
        }

        public Builder autoRegisterModule(boolean autoRegisterModule) {
            this.autoRegisterModule = autoRegisterModule;
            return this;
        }

        public Builder notifyModuleChangedDelayTime(long delayTime) {
            this.notifyModuleChangedDelayTime = delayTime;
            return this;
        }

        public Builder defaultScheme(String defaultScheme) {
            this.defaultScheme = defaultScheme;
            return this;
        }

        public DGRouterConfig build() {
            return new DGRouterConfig(this);
        }
    }
}
