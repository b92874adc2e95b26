/*
 * Forwards log lines by reflection to a static printLog on an optional logger class that is
 * resolved once at class load; without that class, notifyLogPrint does nothing.
 */
package com.ixdario.android.uaf.framework.service.utils;

import java.lang.reflect.Method;

public class LoggerHelper {
    public static Class<?> mLoggerMasterClass;

    static {
        try {
            mLoggerMasterClass = Class.forName("com.ixdario.unit.logger.LoggerMaster");
        } catch (ClassNotFoundException e) {
        }
    }

    public static void notifyLogPrint(String action, String devInfo, String msg) {
        if (mLoggerMasterClass != null) {
            try {
                Method method = mLoggerMasterClass.getMethod("printLog", String.class, String.class, String.class);
                // The null target works only because printLog is static; any failure is just
                // printed.
                method.invoke(null, action, devInfo, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
