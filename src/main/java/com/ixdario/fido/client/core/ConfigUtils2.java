/*
 * Sets the colorMode field of the given Android Configuration in place.
 */
package com.ixdario.fido.client.core;

import android.content.res.Configuration;

public final class ConfigUtils2 {

    public static void setColorMode(Configuration config, int mode) {
        config.colorMode = mode;
    }
}
