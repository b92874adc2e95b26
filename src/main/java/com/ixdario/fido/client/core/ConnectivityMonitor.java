/*
 * Tracks whether the device has a connected network and which type it is, and reports both to a
 * ConnectivityListener. register records the current state without notifying, then subscribes to
 * the system connectivity broadcast and to app foreground changes. Either event ends in
 * updateState, which re-reads the state and calls the listener even when nothing changed.
 * unregister undoes both subscriptions, but only after a successful broadcast registration.
 */
package com.ixdario.fido.client.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;
import com.bratetia.library.base.FrameworkFacade;

public class ConnectivityMonitor {

    public static final String TAG = "ConnectivityMonitor";
    /**
     * Bound to the main looper, so the delayed refresh after a broadcast runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Context context;
    public final ConnectivityListener listener;

    /**
     * Last values read; register sets them without calling the listener, and updateState
     * overwrites them before each notification.
     */
    public boolean connected;
    public NetworkUtils.NetworkType networkType;
    public boolean registered;

    public final AppStatus.ForegroundListener foregroundListener = new AppStatus.ForegroundListener() {
        @Override
        public void onStatusChange() {
            AppLog.logDebug(
                    "vpn, receive app foreground from global，was = " + networkType
                            + ", " + connected);
            ConnectivityMonitor.this.updateState();
        }
    };

    public final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(@NonNull Context context, Intent intent) {
            // 延迟执行
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLog.logDebug(
                            "vpn, receive network change from global，was = " + networkType
                                    + ", " + connected);
                    updateState();
                }
            }, 500L);
        }
    };

    public ConnectivityMonitor(
            @NonNull Context context,
            @NonNull ConnectivityListener listener) {
        // Only the application context is kept, so an Activity passed in is not retained by the
        // monitor or its receiver registration.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public final void updateState() {
        networkType = NetworkUtils.getNetworkType();
        connected = isNetworkConnected(context);
        AppLog.logDebug(
                "vpn, receive network change from global now = " + networkType
                        + ", " + connected);
        listener.onConnectivityChanged(connected, networkType);
    }

    @SuppressLint("MissingPermission")
    public boolean isNetworkConnected(@NonNull Context ctx) {
        boolean is;
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A RuntimeException from the connectivity query is treated as connected rather than
        // offline.
        try {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            is = networkInfo != null && networkInfo.isConnected();
        } catch (RuntimeException e) {
            is = true;
        }
        return is;
    }

    public void register() {
        if (registered) {
            return;
        }
        connected = isNetworkConnected(context);
        networkType = NetworkUtils.getNetworkType();

        // registered becomes true only when registerReceiver succeeds. After a SecurityException
        // it stays false, so a later register call tries again, while the foreground listener
        // below is registered either way.
        try {
            context.registerReceiver(networkReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        } catch (SecurityException ignore) {
        }

        try {
            FrameworkFacade.INSTANCE.getAppStatus().register(foregroundListener);
        } catch (Exception exception) {
            AppLog.logWarn("register foreground fail ", exception);
        }
    }

    public void unregister() {
        if (!registered) {
            return;
        }
        // This call is not wrapped in a try block; only foreground listener failures are logged
        // and ignored.
        context.unregisterReceiver(networkReceiver);
        try {
            FrameworkFacade.INSTANCE.getAppStatus().unregister(foregroundListener);
        } catch (Exception exception) {
            AppLog.logWarn("unregister foreground fail ignore", exception);
        }
        registered = false;
    }

}
