// Stand-in for the HUAWEI SDK's HME audio device receiver (its native audio engine is not served): headset changes go to the engine's events.
package com.huawei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.huawei.ecterminalsdk.models.TsdkEngine;

public class AudioDeviceAndroid extends BroadcastReceiver {
    /** A wired headset plugged in or out is reported as device status 1 or 0. */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            int status = intent.getIntExtra("state", 0) == 1 ? 1 : 0;
            TsdkEngine.get().post(notify -> notify.onEvtCallDeviceStatusChange(status));
        }
    }
}
