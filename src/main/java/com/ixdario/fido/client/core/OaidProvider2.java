/*
 * Reads the OAID through an OaidHelper that is set up lazily on the first call with a non-null
 * context. It remembers whether setup reported support.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

/**
 * 获取oaid
 */
public class OaidProvider2 implements ContextStringProvider {
    public boolean initialized = false;
    public boolean oaidSupported = false;
    public OaidHelper oaidClient;

    public static final int STATUS_OK = 1;

    @Override
    public String getOaid(Context ctx) {
        if (ctx == null) {
            return null;
        }
        // Setup runs once. initialized is set even when init does not return STATUS_OK, so an
        // unsupported result is kept and init is never retried.
        if (!initialized) {
            oaidClient = new OaidHelper();
            final int ret = oaidClient.init(ctx, null);
            oaidSupported = ret == STATUS_OK;
            initialized = true;
        }
        DebugLogger.d("getOAID", "isSupported", oaidSupported);
        if (oaidSupported && oaidClient.isAvailable()) {
            return oaidClient.getOaid();
        }
        return null;
    }
}
