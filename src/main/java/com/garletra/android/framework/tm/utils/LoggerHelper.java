/*
 * Forwards log lines by reflection to a static printLog(String, String, String) on a class looked
 * up once when this class loads. If that class is absent, the reference stays null and each
 * notification does nothing.
 */
package com.garletra.android.framework.tm.utils;

import java.lang.reflect.Method;

public class LoggerHelper {
    public static Class<?> mLoggerMasterClass = null;

    static {
        try {
            mLoggerMasterClass = Class.forName("com.ixdario.unit.logger.LoggerMaster");
        } catch (ClassNotFoundException e) {
        }
    }

    public static void notifyLogPrint(String logLevel, String tag, String message) {
        if (mLoggerMasterClass != null) {
            try {
                Method method = mLoggerMasterClass.getMethod("printLog", String.class, String.class, String.class);
                method.invoke(null, logLevel, tag, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
