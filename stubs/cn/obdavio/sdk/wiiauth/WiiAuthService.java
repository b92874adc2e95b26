// Stand-in for the WiiAuth liveness service (action android.intent.action.wiiauth.service); no camera engine here.
package cn.obdavio.sdk.wiiauth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.obdavio.sdk.wiiauth.entities.AuthRequestContent;
import cn.obdavio.sdk.wiiauth.entities.AuthResultContent;
import cn.obdavio.sdk.wiiauth.entities.WiiAuthConfigBean;

/**
 * Keeps the caller's listener and config; a launch is answered at once with NO_ENGINE, since no
 * liveness engine runs on this host.
 */
public class WiiAuthService extends Service {

    /** Result code for "no liveness engine"; only 10000 counts as a passed check. */
    public static final int NO_ENGINE = 20001;

    private IIdAuthAidlListener listener;

    private final IWiiAuthAidlInterface.Stub binder = new IWiiAuthAidlInterface.Stub() {
        @Override
        public void setIdAuthResultCallback(IIdAuthAidlListener resultListener) {
            listener = resultListener;
        }

        @Override
        public void setWiiAuthConfig(WiiAuthConfigBean config) {
        }

        @Override
        public void launchAuth(AuthRequestContent content) {
            if (listener != null) {
                listener.onAuthResult(new AuthResultContent(NO_ENGINE, "liveness engine not available", null));
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
