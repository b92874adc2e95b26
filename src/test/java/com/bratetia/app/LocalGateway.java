package com.bratetia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import standin.AppGateway;
import standin.AuthServer;

/** For tests: the app gateway stand-in on a free port, with the app's gateway settings pointed at it. */
public final class LocalGateway {

    public static AppGateway start() throws Exception {
        AppGateway gateway = new AppGateway(new AuthServer("dgyss-app", "http://127.0.0.1/app/callback", 0).start(), 0).start();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Bundle meta = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(app).applicationInfo.metaData;
        String manifestGateway = meta.getString("DG_STAT_URL");
        String local = gateway.baseUrl().substring(0, gateway.baseUrl().length() - 1);
        for (String key : meta.keySet()) {
            Object value = meta.get(key);
            if (value instanceof String && ((String) value).startsWith(manifestGateway)) {
                meta.putString(key, local + ((String) value).substring(manifestGateway.length()));
            }
        }
        return gateway;
    }

    /** The next activity the given one starts, running the main thread (its clock stands still) while the local servers answer. */
    public static Intent nextStarted(Activity from) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private LocalGateway() {
    }
}
