/*
 * Bound service that relays liveness results to a client over AIDL. onBind registers the service
 * as LivenessManager.callback and returns a binder whose only call stores the client's
 * IResultListener. Results are Base64-encoded and forwarded, errors pass only their code, and both
 * are dropped when no listener is set.
 */
package cn.obdavio.sdk.wiiauth.senseid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import auth.sdk.internal.core.IResultListener;
import auth.sdk.internal.core.LvdtAidl;
import auth.sdk.internal.core.callback.ResultCallback;
import auth.sdk.internal.core.manager.liveness.LivenessManager;

public class SilentLvdtService extends Service implements ResultCallback {

    public LvdtBinder binder;
    public IResultListener listener;

    @Override
    public IBinder onBind(Intent intent) {
        LivenessManager lm = LivenessManager.getInstance();
        // Each bind replaces any earlier callback with this service.
        lm.callback = this;
        if (binder == null) {
            binder = new LvdtBinder();
        }
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        listener = null;
        binder = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        LivenessManager lm = LivenessManager.getInstance();
        // Cleared only if still this service, so a newer registration is not erased.
        if (lm.callback == this) {
            lm.callback = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResult(final byte[] result, String bestImageBase64) {
        IResultListener current = listener;
        if (current != null) {
            try {
                // NO_WRAP yields a single line; bestImageBase64 is not forwarded.
                current.onResult(Base64.encodeToString(result, Base64.NO_WRAP));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(final int code, String msg) {
        IResultListener current = listener;
        if (current != null) {
            try {
                // The message text is not forwarded.
                current.onError(code);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public class LvdtBinder extends LvdtAidl.Stub {
        @Override
        public void setListener(IResultListener listener) {
            SilentLvdtService.this.listener = listener;
        }
    }
}
