// Stand-in for the NetEase IM SDK (not served): the entry point; every service is answered by the in-process LocalImServer.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    /** Starts the SDK; with login info it logs in at once, as an automatic login does. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        LocalImServer.get().init(context, options);
        if (info != null) {
            LocalImServer.get().login(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz.isInstance(LocalImServer.get())) {
            return (T) LocalImServer.get();
        }
        throw new IllegalArgumentException("no IM service " + clazz.getName());
    }

    public static StatusCode getStatus() {
        return LocalImServer.get().getStatus();
    }
}
