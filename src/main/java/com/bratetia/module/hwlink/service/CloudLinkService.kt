/*
 * Runs a started Android service that, on its first start command, registers an AudioDeviceAndroid
 * receiver for wired-headset, Bluetooth, A2DP and SCO audio broadcasts. On destroy it unregisters
 * that receiver. The isRegistered flag ties these together, so repeated start commands register
 * once and destroy only unregisters a live registration. When the app's task is removed, it ends
 * any call held by CallStateHolder. Bound clients get the running instance through LocalBinder.
 */
package com.bratetia.module.hwlink.service

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Binder
import android.os.IBinder
import com.ixdario.fido.client.core.CallStateHolder
import com.ixdario.fido.client.core.LogUtil
import com.huawei.AudioDeviceAndroid
import com.huawei.ecterminalsdk.models.call.TsdkCall
import kotlin.LazyThreadSafetyMode

class CloudLinkService : Service() {

    companion object {
        private const val TAG = "HWCloudLink"

        /**
         * One shared instance per process, created on first access under a lock.
         */
        private val serviceProxy: Lazy<CloudLinkService> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CloudLinkService()
        }

        fun getService(): CloudLinkService = serviceProxy.value
    }

    /**
     * Created on first use and then reused, so registerReceiver and unregisterReceiver always
     * receive the same receiver object.
     */
    private val audioDeviceAndroid by lazy {
        AudioDeviceAndroid()
    }

    /**
     * Set true only after registerReceiver returns and false after unregisterReceiver;
     * onStartCommand and onDestroy read it to avoid double registration or unregistering nothing.
     */
    var isRegistered = false


    /**
     * Each bind returns a new LocalBinder, and every one resolves to this same service instance.
     */
    override fun onBind(intent: Intent?): IBinder {
        LogUtil.logMessage(TAG, "CloudLinkService onBind: ")
        return LocalBinder()
    }

    override fun onCreate() {
        LogUtil.logMessage(TAG, "CloudLinkService onCreate: ")
        isRegistered = false
        super.onCreate()
    }

    override fun onDestroy() {
        LogUtil.logMessage(TAG, "CloudLinkService onDestroy: ")
        if (isRegistered) unregisterAudioDeviceAndroid()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.logMessage(TAG, "CloudLinkService onStartCommand: ")

        // onStartCommand runs on every startService call, so the flag limits the receiver to one
        // registration.
        if (!isRegistered) registerAudioDeviceAndroid()

        // A non-zero flags value carries START_FLAG_REDELIVERY or START_FLAG_RETRY, meaning the
        // system is restarting or re-sending a start.
        if (flags > 0) {
            LogUtil.logMessage(TAG, "onStartCommand: 应用异常退出 Service重启")
        }

        // If the process is killed, the system recreates the service and redelivers the last
        // intent, which re-runs the registration above.
        return Service.START_REDELIVER_INTENT
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // With no current call the safe call skips endCall, and the log prints null.
        val tsdkCall: TsdkCall? = CallStateHolder.getInstance().tsdkCall
        LogUtil.logMessage("TAG", "onTaskRemoved: ${tsdkCall?.endCall()}")
        super.onTaskRemoved(rootIntent)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LogUtil.logMessage(TAG, "CloudLinkService onUnbind: ")
        return super.onUnbind(intent)
    }

    /**
     * Returns the live instance directly, so it works only for clients in the same process.
     */
    open inner class LocalBinder : Binder() {
        fun getService(): CloudLinkService = this@CloudLinkService
    }


    /**
     * 注册耳机监听广播
     */
    fun registerAudioDeviceAndroid() {
        LogUtil.logMessage(TAG, "registerAudioDeviceAndroid: ${packageName}")
        val filter = IntentFilter()
        filter.addAction("android.media.SCO_AUDIO_STATE_CHANGED")
        filter.addAction("android.bluetooth.headset.action.STATE_CHANGED")
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")
        filter.addAction("android.media.SCO_AUDIO_STATE_CHANGED")
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
        registerReceiver(
            audioDeviceAndroid,
            filter)
        // Set after registration so that, if registerReceiver throws, the flag stays false.
        isRegistered = true

    }

    fun unregisterAudioDeviceAndroid() {
        LogUtil.logMessage(TAG, "unRegisterAudioDeviceAndroid: ")
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, which is why onDestroy checks the flag first.
        unregisterReceiver(audioDeviceAndroid)
        isRegistered = false
    }

}
