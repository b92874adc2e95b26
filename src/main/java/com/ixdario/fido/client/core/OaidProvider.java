/*
 * Returns the device OAID through OaidHelper, or null when the context is null or OaidHelper
 * reports no support; the support check is logged.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

public class OaidProvider implements ContextStringProvider {
    @Override
    public String getOaid(Context context) {
        if (context ==  null){
            return null;
        }
        boolean isSupported = OaidHelper.isSupported(context);
        DebugLogger.d("getOAID","isSupported",isSupported);
        if (!isSupported){
            return null;
        }
        return OaidHelper.getOaid(context);
    }
}
