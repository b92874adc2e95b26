/*
 * Wraps the resource loader taken from a PayConstants object and calls getStatus on it once at
 * construction. readPluginValue returns the loader's value for a name, or 0 when there is no
 * loader; destroy is forwarded only when a loader exists.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

public class ReaderPluginLoader {

    public static final String PRELOAD_TAG = "ReaderPluginPreLoad";

    public PayConstants.ResourceLoader plugin = null;

    public ReaderPluginLoader(Context context, PayConstants readerPlugin) {
        if(readerPlugin != null) {
            plugin = readerPlugin.getLoader();
        }

        if(plugin != null) {
            plugin.getStatus(context);
        }
    }

    public int readPluginValue(Context context, String name) {
        if(plugin == null)
            return 0;

        return plugin.load(context, name);
    }

    public void destroy() {
        if(plugin != null)
            plugin.destroy();
    }
}
