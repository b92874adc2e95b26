/*
 * Reads manifest meta-data values for the running application and for its activities, receivers
 * and services. Each lookup takes the application from the utilcode Utils holder. It asks that
 * application's PackageManager for the component info with GET_META_DATA, then turns the value
 * stored under the key into a string. The methods that take an instance pass its runtime class to
 * the matching ByClass method, which does the work. No lookup throws. A component that cannot be
 * resolved gives an empty string, and a missing key or missing meta-data bundle gives the string
 * "null".
 */
package com.ixdario.fido.client.core;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import androidx.annotation.NonNull;

public final class AppMetaDataUtils {

    /**
     * Calling this constructor always throws, so the class is only usable through its static
     * methods.
     */
    public AppMetaDataUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getAppMetaData(@NonNull String key) {
        PackageManager packageManager = com.blankj.utilcode.util.Utils.getApp()
                .getPackageManager();
        String value = "";
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(com.blankj.utilcode.util.Utils.getApp()
                    .getPackageName(), PackageManager.GET_META_DATA);
            // A meta-data integer such as 5 comes back as "5". An absent key yields the text
            // "null" rather than a null reference, so callers checking for a missing value must
            // compare against that string.
            value = String.valueOf(applicationInfo.metaData == null ? null : applicationInfo.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Uses the runtime class, so a subclass instance is looked up under the subclass's own
     * manifest entry.
     */
    public static String getActivityMetaData(@NonNull Activity activity, @NonNull String key) {
        return getActivityMetaDataByClass(activity.getClass(), key);
    }

    public static String getActivityMetaDataByClass(@NonNull Class<? extends Activity> activity,
            @NonNull String key) {
        PackageManager packageManager = com.blankj.utilcode.util.Utils.getApp()
                .getPackageManager();
        // Pairs the application's package with the class name; a class not declared in the
        // manifest ends in NameNotFoundException and the empty string.
        ComponentName componentName = new ComponentName(com.blankj.utilcode.util.Utils.getApp(), activity);
        String value = "";
        try {
            ActivityInfo activityInfo = packageManager.getActivityInfo(componentName,
                    PackageManager.GET_META_DATA);
            value = String.valueOf(activityInfo.metaData == null ? null : activityInfo.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getReceiverMetaData(@NonNull BroadcastReceiver receiver, @NonNull String key) {
        return getReceiverMetaDataByClass(receiver.getClass(), key);

    }

    public static String getReceiverMetaDataByClass(@NonNull Class<? extends BroadcastReceiver> receiver,
            @NonNull String key) {
        PackageManager packageManager = com.blankj.utilcode.util.Utils.getApp()
                .getPackageManager();
        ComponentName componentName = new ComponentName(com.blankj.utilcode.util.Utils.getApp(), receiver);
        String value = "";
        try {
            // The platform describes receivers with ActivityInfo, so that type is correct here.
            ActivityInfo receiverInfo = packageManager.getReceiverInfo(componentName,
                    PackageManager.GET_META_DATA);
            value = String.valueOf(receiverInfo.metaData == null ? null : receiverInfo.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getServiceMetaData(@NonNull Service service, @NonNull String key) {
        return getServiceMetaDataByClass(service.getClass(), key);
    }

    public static String getServiceMetaDataByClass(@NonNull Class<? extends Service> service,
            @NonNull String key) {
        PackageManager packageManager = com.blankj.utilcode.util.Utils.getApp()
                .getPackageManager();
        ComponentName componentName = new ComponentName(com.blankj.utilcode.util.Utils.getApp(), service);
        String value = "";
        try {
            ServiceInfo serviceInfo = packageManager.getServiceInfo(componentName,
                    PackageManager.GET_META_DATA);
            value = String.valueOf(serviceInfo.metaData == null ? null : serviceInfo.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }
}
