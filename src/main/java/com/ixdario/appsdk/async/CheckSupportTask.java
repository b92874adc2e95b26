/*
 * Checks on a background thread whether fingerprint and gesture authenticators are available, and
 * reports the combination as a bit mask on the main thread. doInBackground calls the FidoAppSDK
 * singleton's checkSupport once for each type and counts only a SUCCESS status as support.
 * onPostExecute passes the mask to the listener when one has been set. The Activity is the first
 * execute parameter.
 */
package com.ixdario.appsdk.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.ixdario.appsdk.FidoAppSDK;
import com.ixdario.appsdk.commlib.api.FidoStatus;
import com.ixdario.appsdk.commlib.api.FidoType;

public class CheckSupportTask extends AsyncTask<Object, Void, Integer> {

    /**
     * The flags are separate bits, so a caller can test each one with &: finger is 1, gesture is
     * 2, both is 3 and none is 0.
     */
    public static final int ENABLE_TYPE_NOTHING = 0;
    public static final int ENABLE_TYPE_FINGER = 1;
    public static final int ENABLE_TYPE_GESTURE = 1 << 1;
    public static final int ENABLE_TYPE_BOTH = ENABLE_TYPE_FINGER | ENABLE_TYPE_GESTURE;

    public interface IOnCheckSupportListener {
        void onCheckSupportDone(int result);
    }

    private IOnCheckSupportListener callback;

    @Override
    public Integer doInBackground(Object... params) {
        Activity activity = (Activity) params[0];

        boolean supportFinger = FidoAppSDK.getInstance().checkSupport(activity, FidoType.FINGER).getStatus() == FidoStatus.SUCCESS;
        boolean supportGesture = FidoAppSDK.getInstance().checkSupport(activity, FidoType.GESTURE).getStatus() == FidoStatus.SUCCESS;

        int enableType;

        // The chain gives the same value as OR-ing the flags. For example, if fingerprint is
        // supported and gesture is not, the result is 1.
        if (supportFinger && supportGesture) {
            enableType = ENABLE_TYPE_BOTH;
        } else if (supportFinger) {
            enableType = ENABLE_TYPE_FINGER;
        } else if (supportGesture) {
            enableType = ENABLE_TYPE_GESTURE;
        } else {
            enableType = ENABLE_TYPE_NOTHING;
        }

        return enableType;
    }

    @Override
    public void onPostExecute(Integer result) {
        if (callback != null) {
            callback.onCheckSupportDone(result);
        }
    }

    public void setCallback(IOnCheckSupportListener callback) {
        this.callback = callback;
    }
}
