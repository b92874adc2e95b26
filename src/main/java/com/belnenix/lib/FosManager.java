/*
 * Starts a liveness flow from app code. The constructor checks its inputs, registers this manager
 * with the FosCallbackManager singleton and launches PermissionActivity. An empty server URL or a
 * null context is reported at once through callback with code -1002, and no activity starts.
 */
package com.belnenix.lib;

import app.liveness.core.FosCallbackManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class FosManager {

    public String serverUrl;
    public FosAliveCallback aliveListener;

    public FosManager(Context context, String serverUrl, FosAliveCallback callback) {
        this.aliveListener = callback;
        // The listener is stored first, so this early error still reaches it; registration is
        // skipped on this path.
        if (TextUtils.isEmpty(serverUrl)){
            callback(-1002,"服务地址不能为空","","");
            return;
        }
        this.serverUrl = serverUrl;

        FosCallbackManager.getInstance().setManager(this);
        Intent intent;
        if (context != null) {
            if (context instanceof Activity) {
                intent = new Intent(context, PermissionActivity.class);
                intent.putExtra(ActionKeys.USER_NAME, "张三");
            } else {
                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
                // context.
                intent = new Intent(new Intent(context, PermissionActivity.class));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(ActionKeys.USER_NAME, "张三");
                context = context.getApplicationContext();
            }
            context.startActivity(intent);
        } else {
            callback(-1002,"上下文不能为空","","");
        }
    }

    /**
     * With a null listener, every report does nothing.
     */
    public void callback(int errorCode, String message, String signature, String image) {
        if (this.aliveListener != null) {
            this.aliveListener.aliveCallback(errorCode, message, signature, image);
        }
    }
}
