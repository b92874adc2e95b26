/*
 * Singleton that listens for an app-level NFC discovery broadcast and hands the tag carried in it
 * to DeviceHub for connection; register starts listening on the application context and unregister
 * stops it.
 */
package net.belrerix.pki.nfc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import net.belrerix.pki.internal.core.device.DeviceHub;
import net.belrerix.pki.internal.core.util.LogUtil;

/**
 * nfc广播接收器
 */
public class NfcReceiver {
    Context context;
    IntentFilter filter;
    private static NfcReceiver instance;

    private NfcReceiver() {
        filter = new IntentFilter();
        filter.addAction("net.belrerix.pki.nfc.DISCOVERED");
    }

    public static synchronized NfcReceiver getInstance(){
        if(instance == null){
            instance = new NfcReceiver();
        }
        return instance;
    }

    BroadcastReceiver receiver;
    /**
     * Builds the receiver only if none exists, so register after unregister gets a fresh one.
     */
    private void createReceiver(){
        if(receiver == null)receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Failures from reading the tag or connecting are logged and swallowed, so they
                // never escape onReceive.
                try {
                    if("net.belrerix.pki.nfc.DISCOVERED".equals(intent.getAction())) {
                        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                        DeviceHub.getInstance().connectNfc(tag);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.exception("NFC",e);
                }
            }
        };
    }

    public void unregister(){
        if(context == null)return;
        if(receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void register(Context context){
        if(context == null)return;
        // The application context is stored instead of the caller's, so the registration is not
        // tied to an activity's lifetime.
        this.context = context.getApplicationContext();
        createReceiver();
        this.context.registerReceiver(receiver, filter);
    }
}
