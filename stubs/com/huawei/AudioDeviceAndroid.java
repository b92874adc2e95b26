// Stand-in for the SDK's HME audio device receiver (native audio engine, not served): no native side here.
package com.huawei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AudioDeviceAndroid extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
