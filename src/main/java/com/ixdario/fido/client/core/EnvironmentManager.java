package com.ixdario.fido.client.core;

import android.text.TextUtils;

/**
 * The environment (config type) whose tab bar the home page shows.
 */
public final class EnvironmentManager {
    public static final String YST = "yst";

    private static volatile String environment;

    private EnvironmentManager() {
    }

    public static void updateEnvironment(String type) {
        environment = type;
    }


    public static boolean isYstEnvironment() {
        return TextUtils.equals(YST, environment);
    }
}
