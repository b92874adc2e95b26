/*
 * Runs Bluetooth LE scans through BluetoothAdapter.startLeScan and sends each result to three
 * places: a shared static device list, the constructor's scan listener and an optional
 * found-device listener. The constructor checks for BLE support and asks the adapter to turn on if
 * it is off. scanLeDevices starts or stops a scan and can schedule an automatic stop on the
 * handler. stopScan stops at once and reports the finish.
 */
package com.ixdario.fido.client.core;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

@TargetApi(21)
public class BluetoothScanner {
    /**
     * 已扫描到的设备
     */
    public static List<BluetoothDevice> scannedDevices = new ArrayList<>();
    public final BluetoothAdapter bluetoothAdapter;
    public BluetoothScanListener callback = null;
    /**
     * True between a start and a stop; the timed stop reads it so it acts only on a scan that is
     * still running.
     */
    public boolean scanning;
    public DeviceFoundListener listener; // 指定扫描到某个设备时候需要操作的回调
    public final Handler handler;
    public final Context context;
    public final BluetoothAdapter.LeScanCallback leScanCallback;

    public BluetoothScanner(Context context, BluetoothScanListener callback) {
        this.leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi,
                                 byte[] scanRecord) {

                // The static list is shared by all instances and appended on every result, so a
                // device seen repeatedly appears repeatedly; nothing in this class clears it.
                scannedDevices.add(device);

                BluetoothScanner.this.callback.onScanResult(device, rssi, scanRecord);

                if (listener != null) {
                    listener.onDeviceFound(device, rssi, scanRecord);
                }
            }
        };
        // new Handler() binds to the constructing thread's Looper, so the timed stop runs on that
        // thread.
        handler = new Handler();
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.context = context;
        this.callback = callback;
        checkBluetooth();
    }

    /**
     * 检查蓝牙
     *
     * @return 是否支持BLE
     */
    public final boolean checkBluetooth() {

        // Without the BLE feature it shows a toast and returns false. The constructor ignores the
        // return value, so construction still completes.
        if (!context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(context, "此手机不支持BLE", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A disabled adapter is asked to enable. The method returns true without waiting for the
        // adapter to turn on, and also returns true when the adapter is null.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }
        return true;
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Reports onScanFinished even if no scan was running, unlike the timed stop, which reports
        // only when scanning was true.
        scanLeDevices(false, 0);
        if (callback != null) {
            callback.onScanFinished();
        }
    }

    public final void scanLeDevices(final boolean enable, final long time) {
        // Clearing all pending handler work cancels any earlier timed stop, so each call restarts
        // or removes the timer.
        handler.removeCallbacksAndMessages(null);
        if (enable) {

            //定时任务，达到时间后终止扫描
            if (time > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scanning) {
                            scanning = false;
                            bluetoothAdapter.stopLeScan(leScanCallback);
                            bluetoothAdapter.cancelDiscovery();
                            if (callback != null) {
                                callback.onScanFinished();
                            }
                        }
                    }

                }, time);
            }
            scanning = true;
            bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            scanning = false;
            bluetoothAdapter.stopLeScan(leScanCallback);
        }

    }

    /**
     * 扫描到设备时的监听器接口
     */
    public interface DeviceFoundListener {
        /**
         * 扫描到设备
         */
        void onDeviceFound(BluetoothDevice bluetoothDevice, int rssi,
                           byte[] scanRecord);
    }
}
