// Stand-in for the Bugly crash-report SDK (not served): there is no report server; it keeps the user strategy
// and writes each uncaught and each reported exception to the app's files/crash folder.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public final class CrashReport {
    private static Context appContext;
    private static String appId;
    private static boolean debug;
    private static boolean recording;
    private static UserStrategy strategy;

    private CrashReport() {}

    public static class UserStrategy {
        private String deviceID, deviceModel, appChannel, appPackageName, appVersion;

        public UserStrategy(Context context) {}

        public String getDeviceID() { return deviceID; }
        public void setDeviceID(String v) { deviceID = v; }
        public String getDeviceModel() { return deviceModel; }
        public void setDeviceModel(String v) { deviceModel = v; }
        public String getAppChannel() { return appChannel; }
        public void setAppChannel(String v) { appChannel = v; }
        public String getAppPackageName() { return appPackageName; }
        public void setAppPackageName(String v) { appPackageName = v; }
        public String getAppVersion() { return appVersion; }
        public void setAppVersion(String v) { appVersion = v; }
    }

    public static void initCrashReport(Context context, String id, boolean isDebug, UserStrategy userStrategy) {
        appContext = context.getApplicationContext();
        appId = id;
        debug = isDebug;
        strategy = userStrategy != null ? userStrategy : new UserStrategy(context);
        if (!recording) { // the SDK's crash handler, before the one it found (on a phone, the runtime's: it ends the app)
            recording = true;
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                record("crash-", e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                } else {
                    e.printStackTrace(); // what the JVM does with no handler
                }
            });
        }
    }

    private static UserStrategy strategy(Context context) {
        if (strategy == null) strategy = new UserStrategy(context);
        return strategy;
    }

    public static void setDeviceId(Context context, String v) { strategy(context).setDeviceID(v); }
    public static void setDeviceModel(Context context, String v) { strategy(context).setDeviceModel(v); }
    public static void setAppChannel(Context context, String v) { strategy(context).setAppChannel(v); }
    public static void setAppPackage(Context context, String v) { strategy(context).setAppPackageName(v); }
    public static void setAppVersion(Context context, String v) { strategy(context).setAppVersion(v); }

    public static void testJavaCrash() {
        throw new RuntimeException("This Crash create for Test! You can go to Bugly see more detail!");
    }

    public static void postCatchedException(Throwable e) {
        Log.w("CrashReport", "caught exception", e);
        record("caught-", e);
    }

    private static void record(String kind, Throwable e) {
        if (appContext == null) return;
        File dir = new File(appContext.getFilesDir(), "crash");
        dir.mkdirs();
        try (PrintWriter w = new PrintWriter(new FileWriter(new File(dir, kind + System.currentTimeMillis() + ".txt")))) {
            e.printStackTrace(w);
        } catch (Exception ignored) {
            // nowhere else to report
        }
    }
}
