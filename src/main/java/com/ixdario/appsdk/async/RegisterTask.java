/*
 * Runs a FIDO registration call on a background thread and delivers its result on the main thread.
 * The constructor stores the request fields, and execute takes the Activity as its first
 * parameter. doInBackground passes them in this order to the FidoAppDirectSDK singleton's register
 * method. onPostExecute hands the result to the listener only when setCallback has supplied one.
 * Unlike the authentication task, authType here is a single String rather than a JSONArray.
 */
package com.ixdario.appsdk.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.ixdario.appsdk.DirectFidoReInfo;
import com.ixdario.appsdk.FidoAppDirectSDK;

public class RegisterTask extends AsyncTask<Object, Void, DirectFidoReInfo> {

    public interface IOnRegisterListener {
        void onRegisterDone(DirectFidoReInfo result);
    }

    private String appID;
    private String transNo;
    private String userName;
    private String transType;
    private String authType;
    private String deviceId;
    private String forceRegOpType;

    private IOnRegisterListener callback;

    public RegisterTask(String appID, String transNo, String userName, String transType, String authType,
                        String deviceID, String forceRegOpType) {
        this.appID = appID;
        this.transNo = transNo;
        this.userName = userName;
        this.transType = transType;
        this.authType = authType;
        this.deviceId = deviceID;
        this.forceRegOpType = forceRegOpType;
    }

    @Override
    public DirectFidoReInfo doInBackground(Object... params) {
        Activity activity = (Activity) params[0];
        return FidoAppDirectSDK.getInstance().register(activity, appID, transNo, userName, transType, authType,
                deviceId, forceRegOpType);
    }

    @Override
    public void onPostExecute(DirectFidoReInfo result) {
        if (callback != null) {
            callback.onRegisterDone(result);
        }
    }

    public void setCallback(IOnRegisterListener callback) {
        this.callback = callback;
    }
}
