// Stand-in for the push SDK (not served): the SDK's background service, which the app subclasses.
package com.brinomex.privates.common.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MTCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
