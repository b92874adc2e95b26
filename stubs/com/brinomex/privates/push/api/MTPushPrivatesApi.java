// Stand-in for the push SDK (not served). There is no push server: init registers the device locally
// (a registration id) and tells the app's receiver that the connection is up; badge and notification
// calls act on this device only; the alias is kept here and each alias call is answered to the receiver.
package com.brinomex.privates.push.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.brinomex.privates.common.component.MTCommonReceiver;
import com.brinomex.privates.core.api.MTCorePrivatesApi;

import java.util.List;

public final class MTPushPrivatesApi {
    static int badge;
    static String alias;

    private MTPushPrivatesApi() {}

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        MTCorePrivatesApi.register(app);
        send(app, new Intent(MTCommonReceiver.ACTION).putExtra(MTCommonReceiver.EXTRA_TYPE, MTCommonReceiver.TYPE_CONNECT)
                .putExtra(MTCommonReceiver.EXTRA_CONNECTED, true));
    }

    public static void setAlias(Context context, int sequence, String value) {
        alias = value;
        answerAlias(context, sequence);
    }

    public static void getAlias(Context context, int sequence) { answerAlias(context, sequence); }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        answerAlias(context, sequence);
    }

    static void answerAlias(Context context, int sequence) {
        send(context.getApplicationContext(), new Intent(MTCommonReceiver.ACTION)
                .putExtra(MTCommonReceiver.EXTRA_TYPE, MTCommonReceiver.TYPE_ALIAS).putExtra("code", 0)
                .putExtra("sequence", sequence).putExtra("alias", alias));
    }

    /** Delivers an SDK event to the app's receivers, after the current call returns. */
    static void send(Context app, Intent intent) {
        intent.setPackage(app.getPackageName());
        new Handler(Looper.getMainLooper()).post(() -> {
            List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
            for (ResolveInfo r : receivers) {
                app.sendBroadcast(new Intent(intent).setClassName(app, r.activityInfo.name));
            }
        });
    }

    public static void setNotificationBadge(Context context, int value) { badge = Math.max(0, value); }

    public static void resetNotificationBadge(Context context) { badge = 0; }

    public static int getNotificationBadge() { return badge; }

    public static void clearNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancelAll();
    }
}
