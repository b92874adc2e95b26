// Stand-in for the WiiAuth liveness SDK's AIDL service interface (vendor SDK, not served); in-process only.
package cn.obdavio.sdk.wiiauth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import cn.obdavio.sdk.wiiauth.entities.AuthRequestContent;
import cn.obdavio.sdk.wiiauth.entities.WiiAuthConfigBean;

public interface IWiiAuthAidlInterface extends IInterface {

    void setIdAuthResultCallback(IIdAuthAidlListener listener);

    void setWiiAuthConfig(WiiAuthConfigBean config);

    void launchAuth(AuthRequestContent content);

    abstract class Stub extends Binder implements IWiiAuthAidlInterface {
        private static final String DESCRIPTOR = "cn.obdavio.sdk.wiiauth.IWiiAuthAidlInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service runs in the app's own process, so the binder is always the local object. */
        public static IWiiAuthAidlInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IWiiAuthAidlInterface ? (IWiiAuthAidlInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
