// Stand-in for the push SDK (not served): the SDK's event receiver, which the app subclasses; it turns the
// stand-in's broadcasts into the callbacks below.
package com.brinomex.privates.common.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinomex.privates.core.api.WakeMessage;
import com.brinomex.privates.push.api.AliasMessage;
import com.brinomex.privates.push.api.CustomMessage;
import com.brinomex.privates.push.api.MobileNumberMessage;
import com.brinomex.privates.push.api.NotificationMessage;
import com.brinomex.privates.push.api.PlatformTokenMessage;
import com.brinomex.privates.push.api.TagMessage;

public class MTCommonReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.brinomex.privates.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CONNECTED = "connected";
    public static final String TYPE_CONNECT = "connect";
    public static final String TYPE_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String TYPE_ALIAS = "alias";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (TYPE_CONNECT.equals(type)) {
            onConnectStatus(context, intent.getBooleanExtra(EXTRA_CONNECTED, false));
        } else if (TYPE_NOTIFICATION_CLICKED.equals(type)) {
            onNotificationClicked(context, new NotificationMessage(intent.getStringExtra("messageId"),
                    intent.getStringExtra("title"), intent.getStringExtra("content"), intent.getStringExtra("extras")));
        } else if (TYPE_ALIAS.equals(type)) {
            onAliasMessage(context, new AliasMessage(intent.getIntExtra("code", 0), intent.getIntExtra("sequence", 0),
                    intent.getStringExtra("alias")));
        }
    }

    public void onConnectStatus(Context context, boolean connected) {}
    public void onAliasMessage(Context context, AliasMessage message) {}
    public void onTagMessage(Context context, TagMessage message) {}
    public void onMobileNumber(Context context, MobileNumberMessage message) {}
    public void onCustomMessage(Context context, CustomMessage message) {}
    public void onNotificationArrived(Context context, NotificationMessage message) {}
    public void onNotificationClicked(Context context, NotificationMessage message) {}
    public void onNotificationDeleted(Context context, NotificationMessage message) {}
    public void onNotificationStatus(Context context, boolean enabled) {}
    public void onPlatformToken(Context context, PlatformTokenMessage message) {}
    public void onWake(Context context, WakeMessage message) {}
}
