// Stand-in for the NetEase IM SDK (not served): what the app hands the SDK at start.
package com.netease.nimlib.sdk;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public UserInfoProvider userInfoProvider;
    public MessageNotifierCustomization messageNotifierCustomization;
    /** The activity a tap on a message notification opens; null posts no notification. */
    public Class<? extends Activity> notificationEntrance;
}
