/*
 * Process-wide registry that maps a bridge host name to its BridgeConfig and keeps a debug flag. A
 * config must be added before any source using its host is looked up, because a lookup of an
 * unknown host throws. isDebuggable returns the value from setDebuggable if one was set; otherwise
 * it reads the app's debuggable flag once, caches it, and needs setContext to have run first.
 */
package com.bratetia.auth.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class HostConfigRegistry {

    private final Map<String, BridgeConfig> hostConfigs = new HashMap<>();
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private Boolean debuggable;

    @SuppressLint("StaticFieldLeak")
    public static final class ConfigHolder {
        private static final HostConfigRegistry instance = new HostConfigRegistry();

        public static HostConfigRegistry getInstance() {
            return instance;
        }
    }

    public static HostConfigRegistry getInstance() {
        return ConfigHolder.getInstance();
    }

    private HostConfigRegistry() {
    }

    public void setContext(Context context) {
        // Only the application context is kept, so an activity passed in is not held by this
        // singleton.
        this.context = context.getApplicationContext();
    }

    public void addHostConfig(@NonNull BridgeConfig config) {
        // Configs are keyed by bridgeName, so adding a second config with the same name replaces
        // the first.
        hostConfigs.put(config.bridgeName, config);
    }

    @NonNull
    public BridgeConfig getHostConfig(@NonNull BridgeSource source) {
        return getHostConfig(source.sourceHost());
    }

    @NonNull
    public BridgeConfig getHostConfig(@NonNull String host) {
        BridgeConfig config = hostConfigs.get(host);
        // Throws for any host with no registered config, including the empty string a source
        // returns when it has no host, unless a config was added under that key.
        if (config == null)
            throw new NullPointerException("can not find host[" + host + "] config, please add first");
        return config;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public boolean isDebuggable() {
        if (debuggable == null) {
            boolean isDebug = false;
            try {
                // Tests the FLAG_DEBUGGABLE bit of the application flags. If the lookup fails,
                // false is cached just the same.
                if ((context.getApplicationContext().getPackageManager()
                        .getApplicationInfo(context.getPackageName(), 0).flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    isDebug = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            debuggable = isDebug;
        }
        return debuggable;
    }
}
