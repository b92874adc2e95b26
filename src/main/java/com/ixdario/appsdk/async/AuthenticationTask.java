/*
 * Runs a FIDO authentication call on a background thread and hands its result back on the main
 * thread. The constructor captures every request argument, and execute must be given the Activity
 * as its first parameter. doInBackground passes the Activity and the stored fields to the
 * FidoAppDirectSDK singleton's authentication method, and onPostExecute forwards the result to the
 * listener. Call setCallback before the task finishes, because a result that arrives with no
 * listener set is dropped.
 */
package com.ixdario.appsdk.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.ixdario.appsdk.DirectFidoReInfo;
import com.ixdario.appsdk.FidoAppDirectSDK;

import org.json.JSONArray;

public class AuthenticationTask extends AsyncTask<Object, Void, DirectFidoReInfo> {

    public interface IOnAuthenticationListener {
        void onAuthenticationDone(DirectFidoReInfo result);
    }

    private IOnAuthenticationListener callback;

    private String userName;
    private String appID;
    private String transNo;
    private String transType;
    private JSONArray authType;
    private String deviceId;
    private String transactionText;

    public AuthenticationTask(String userName, String appID, String transNo, String transType, JSONArray authType,
                              String deviceID, String transactionText) {
        this.userName = userName;
        this.appID = appID;
        this.transNo = transNo;
        this.transType = transType;
        this.authType = authType;
        this.deviceId = deviceID;
        this.transactionText = transactionText;
    }

    @Override
    public DirectFidoReInfo doInBackground(Object... params) {
        // params[0] must be an Activity: calling execute with no argument throws
        // ArrayIndexOutOfBoundsException, and any other type throws ClassCastException on the
        // background thread.
        Activity activity = (Activity) params[0];
        return FidoAppDirectSDK.getInstance().authentication(activity, userName, appID, transNo, transType, authType,
                deviceId, transactionText);
    }

    @Override
    public void onPostExecute(DirectFidoReInfo result) {
        if (callback != null) {
            callback.onAuthenticationDone(result);
        }
    }

    public void setCallback(IOnAuthenticationListener callback) {
        this.callback = callback;
    }
}
