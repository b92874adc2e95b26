// Stand-in for the WiiAuth liveness SDK's AIDL result listener (vendor SDK, not served); in-process only.
package cn.obdavio.sdk.wiiauth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import cn.obdavio.sdk.wiiauth.entities.AuthResultContent;

public interface IIdAuthAidlListener extends IInterface {

    void onAuthResult(AuthResultContent result);

    abstract class Stub extends Binder implements IIdAuthAidlListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
