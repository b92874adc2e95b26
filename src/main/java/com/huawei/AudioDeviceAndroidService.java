/*
 * An Android service that, on creation, passes a class path string to a native method and stores
 * itself in static fields so other code can reach the running instance through getInstance. It
 * returns START_NOT_STICKY from onStartCommand and null from onBind, so clients cannot bind to it
 * and the system does not recreate it after killing it unless new start intents are pending.
 */
package com.huawei;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AudioDeviceAndroidService extends Service {
    /**
     * Holds a directly constructed object until onCreate overwrites it with the instance the
     * system started, so getInstance is non-null even before the service runs.
     */
    private static AudioDeviceAndroidService instance = new AudioDeviceAndroidService();
    private static Service mServie;
    private static AudioDeviceAndroid Boradcast = new AudioDeviceAndroid();
    
    public void onCreate() {
        HMEALogUtil.iLog("VoipService", "AudioDeviceAndroidService onCreate in");
        // The native setup runs before mServie and instance are pointed at this object.
        setAndroidObjects("com/huawei/AudioDeviceAndroid");
        mServie = this;
        instance = this;
        HMEALogUtil.iLog("VoipService", "AudioDeviceAndroidService onCreate out");
    }
    
    public void onDestroy() {
        HMEALogUtil.iLog("VoipService", "AudioDeviceAndroidService onDestroy in");
        
        HMEALogUtil.iLog("VoipService", "AudioDeviceAndroidService onDestroy out");
    }
    
    public int onStartCommand(Intent intent, int flags, int startId) {
        HMEALogUtil.iLog("VoipService", "AudioDeviceAndroidService onStartCommand");
        return START_NOT_STICKY;
    }
    
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    /**
     * Both branches return the field's value, so the result is null exactly when instance is null.
     */
    public static AudioDeviceAndroidService getInstance() {
        if (instance != null) {
            return instance;
        } else {
            return null;
        }
    }
    
    private native void setAndroidObjects(String path);
}
