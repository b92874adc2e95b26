/*
 * Static helpers that bind, unbind, start, stop and query Android services through the application
 * Context from Utils.getApp(). Name-based methods resolve the class with Class.forName and pass it
 * to the class-based methods. Those build an explicit Intent and hand it to the Intent-based
 * methods. Most helpers catch exceptions, print the stack trace and return false or nothing, but
 * unbindService and getRunningServiceNames let exceptions reach the caller.
 */
package com.ixdario.fido.client.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ServiceUtils {

    /**
     * Throws on any construction, so the class is used only through its static methods.
     */
    public ServiceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void bindServiceByName(@NonNull final String className,
                                         @NonNull final ServiceConnection conn,
                                         final int flags) {
        try {
            // An unknown class name is caught here and nothing is bound.
            bindServiceByClass(Class.forName(className), conn, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void bindServiceByClass(@NonNull final Class<?> cls,
                                          @NonNull final ServiceConnection conn,
                                          final int flags) {
        // The intent targets cls, built with the Context returned by Utils.getApp().
        Intent intent = new Intent(Utils.getApp(), cls);
        bindService(intent, conn, flags);
    }

    /**
     * original bindService
     */
    public static void bindService(@NonNull final Intent intent,
                                   @NonNull final ServiceConnection conn,
                                   final int flags) {
        try {
            Utils.getApp().bindService(intent, conn, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消服务绑定
     */
    public static void unbindService(@NonNull final ServiceConnection conn) {
        // Not wrapped in try, so an exception from unbinding a connection that is not bound
        // reaches the caller.
        Utils.getApp().unbindService(conn);
    }

    public static boolean isServiceRunningByClass(@NonNull final Class<?> cls) {
        return isServiceRunning(cls.getName());
    }

    public static boolean isServiceRunning(@NonNull final String className) {
        boolean isRunning = false;
        try {
            ActivityManager am =
                    (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(Integer.MAX_VALUE);
            if (infos == null || infos.size() == 0) return false;
            for (ActivityManager.RunningServiceInfo info : infos) {
                // Compares fully qualified class names, which is why isServiceRunningByClass
                // passes cls.getName(). Any exception leaves the result false.
                if (className.equals(info.service.getClassName())) {
                    isRunning = true;
                    break;
                }
            }
        } catch (Exception ignore) {}
        return isRunning;
    }

    public static void startServiceByName(@NonNull final String className) {
        try {
            startServiceByClass(Class.forName(className));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startServiceByClass(@NonNull final Class<?> cls) {
        Intent intent = new Intent(Utils.getApp(), cls);
        startService(intent);
    }


    /**
     * original startService
     *
     * @param intent The description of the Service to start.
     */
    public static void startService(Intent intent) {
        try {
            // setFlags replaces every flag already on the intent with
            // FLAG_INCLUDE_STOPPED_PACKAGES alone.
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            // From Android O on the service is started as a foreground service, so it must call
            // startForeground soon after it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Utils.getApp().startForegroundService(intent);
            } else {
                Utils.getApp().startService(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean stopServiceByName(@NonNull final String className) {
        try {
            // Returns false when the class cannot be found.
            return stopServiceByClass(Class.forName(className));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean stopServiceByClass(@NonNull final Class<?> cls) {
        Intent intent = new Intent(Utils.getApp(), cls);
        return stopService(intent);
    }

    /**
     * original {@link Context#stopService(Intent)}
     *
     * @return {@code true}: success<br>{@code false}: fail
     */
    public static boolean stopService(@NonNull final Intent intent) {
        try {
            // Passes through the Context result, and an exception also gives false.
            return Utils.getApp().stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Set<String> getRunningServiceNames() {
        ActivityManager am =
                (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(Integer.MAX_VALUE);
        // Returns null rather than an empty set when no services are reported. A class name
        // repeated across entries appears once in the set.
        if (infos == null || infos.size() == 0) return null;
        Set<String> names = new HashSet<>();
        for (ActivityManager.RunningServiceInfo info : infos) {
            names.add(info.service.getClassName());
        }
        return names;
    }
}
