/*
 * Manages one BLE GATT connection. The callback field tracks connection state, runs service
 * discovery after connecting, picks a write characteristic, turns on its notifications and reports
 * readiness through ReadyListener. Outgoing bytes go through write, which holds a one-permit
 * semaphore. Data of 20 bytes or fewer is sent at once. Longer data is split into 20-byte packets
 * that a main-thread handler sends one by one, each after onCharacteristicWrite acknowledges the
 * previous one. Notifications go to PacketSink and successful reads go to ReadCallback. A
 * disconnect clears the write characteristic, frees a pending chunked write, tells
 * ConnectionListener and closes the gatt.
 */
package com.ixdario.fido.client.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;

/**
 * 此类主要是对蓝牙连接的管理
 *
 */
public class BleManager {
    /**
     * Only enableNotification reads this, and it does nothing when the adapter is null, which is
     * what getDefaultAdapter returns on hardware without Bluetooth.
     */
    public final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();// 初始化用户手机的蓝牙设备
    /**
     * Assigned from outside. The connection callback calls discoverServices on this field rather
     * than on its own argument, so the field must already hold the connection when the connected
     * event arrives. close() resets it to null.
     */
    public BluetoothGatt gatt;// 用手机连接蓝牙设备的接口类
    /**
     * Set only when service discovery finds a matching characteristic, and cleared on disconnect.
     * While it is null, writeData does nothing and write returns false.
     */
    public BluetoothGattCharacteristic writeCharacteristic = null;// 手机向远程蓝牙设备发送数据配置类
    /**
     * One write runs at a time. The chunked path keeps the permit across several callbacks and
     * gives it back when the tail is acknowledged, when the length is an exact multiple of 20, or
     * on disconnect.
     */
    public final Semaphore writeLock = new Semaphore(1);// 保证同一时间只进行一次发送
    public final Context context;
    public ReadyListener readyListener;//发现服务结果回调
    public ConnectionListener connectionListener;//连接断开回调
    public PacketSink packetSink;//数据回调
    /**
     * Updated by the connection callback, and set to disconnected when discovery finds nothing
     * usable. write and disconnect act only in STATE_CONNECTED.
     */
    public int state = BluetoothProfile.STATE_DISCONNECTED;
    public ReadCallback readCallback;
    /**
     * Holds the callback for the packet currently in flight, which onCharacteristicWrite invokes.
     * It is non-null while a chunked write is pending, and the release paths check it so they do
     * not give back the permit twice.
     */
    public WriteCallback writeCallback;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public BleManager(Context context) {
        this.context = context;
    }

    public interface ReadyListener {
        //发现服务结果监听，是否发现了对应的Service及特征
        void onServicesReady(boolean ready);
    }

    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    public interface ConnectionListener {
        //蓝牙断开连接时回调
        void onDisconnected(boolean disconnected);
    }

    public void setPacketSink(PacketSink packetSink) {
        this.packetSink = packetSink;
    }

    /**
     * Sends one packet as an acknowledged write, so onCharacteristicWrite fires and runs the
     * callback. The size is not checked here and the semaphore is left alone. The log prints each
     * byte as two lowercase hex digits, e.g. 0x0A as 0a.
     */
    public void writeData(byte[] data, WriteCallback callback) {
        if (writeCharacteristic != null) {
            // Stored before the write is issued so that the acknowledgement finds it.
            this.writeCallback = callback;
            writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            writeCharacteristic.setValue(data);// 设置要发送的数据
            gatt.writeCharacteristic(writeCharacteristic);// 向BLE设备发送数据
            StringBuilder sb = new StringBuilder();
            for (byte aData : data) {
                sb.append(String.format(Locale.CHINA, "%02x", aData));
            }
            Logger3.log("BleManager:" + "发送数据：" + sb + "");
        }
    }

    public interface WriteCallback {
        //上一包数据写入完成
        void onWriteComplete();
    }

    /**
     * 断开 gatt 连接
     *
     * @return 总是 true
     */
    public boolean disconnect() {
        if (gatt != null) {
            // Only asks the stack to disconnect. The cleanup happens later, in
            // onConnectionStateChange, when STATE_DISCONNECTED arrives.
            if (state == BluetoothProfile.STATE_CONNECTED) {
                gatt.disconnect();
            }
        }
        return true;
    }

    /**
     * Write data to a BLE device
     *
     * @param data to be sent
     */
    public boolean write(final byte[] data) {
        // Semaphore(1) lets only one write run at a time: a short one holds it while it sends, a
        // chunked one until its last packet is acknowledged.
        try {
            writeLock.acquire();
        } catch (final InterruptedException ignored) {
            ignored.printStackTrace();
        }
        if (state == BluetoothProfile.STATE_CONNECTED) {
            if (writeCharacteristic != null) {
                // Null data gives back the permit before reporting failure.
                if (data == null) {
                    writeLock.release();
                    return false;
                }
                // 设置回复形式为没有回复, 有回复影响速度.
                writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                // The short path keeps the no-response type and releases the permit without
                // waiting for an acknowledgement. The chunked path goes through writeData, which
                // switches to WRITE_TYPE_DEFAULT so each packet is acknowledged.
                if (data.length <= 20) {
                    writeCharacteristic.setValue(data);// 设置要发送的数据
                    gatt.writeCharacteristic(writeCharacteristic);// 向BLE设备发送数据
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < data.length; i++) {
                        sb.append(String.format(Locale.CHINA, "%02x", data[i]));
                    }
                    Logger3.log("发送数据：" + sb + "");
                    writeLock.release();
                } else {
                    // 分包---------------------------
                    new Handler(context.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            // msg.what is the packet index, and each acknowledgement posts the
                            // next index back to this same handler on the main looper. For 45
                            // bytes, indices 0 and 1 send bytes 0-19 and 20-39, and index 2 sends
                            // the 5-byte tail.
                            Handler target = msg.getTarget();
                            int what = msg.what;
                            // data.length / 20 - 1 is the last full-packet index, e.g. 45 / 20 - 1
                            // = 1.
                            if (what <= data.length / 20 - 1) {
                                byte[] buffer = new byte[20];
                                // Copies exactly 20 bytes starting at what * 20, e.g. offset 20
                                // for index 1.
                                System.arraycopy(data, what * 20, buffer, 0, 20);
                                writeData(buffer, new WriteCallback() {
                                    @Override
                                    public void onWriteComplete() {
                                        // 上一包写入完成后发送下一包
                                        target.sendEmptyMessage(what + 1);
                                    }
                                });
                            } else if (what > data.length / 20 - 1) {
                                // The chain ends here: clearing the callback stops it, and the lock
                                // is released once the last packet is acknowledged. When length is
                                // a multiple of 20, such as 40, message 2 sends nothing and releases
                                // at once, unless a disconnect already cleared the callback and
                                // released it.
                                int oddNum = data.length % 20;
                                if (oddNum > 0) {
                                    byte[] buffer = new byte[oddNum];
                                    // The tail starts at length minus remainder, e.g. 45 - 5 = 40.
                                    System.arraycopy(data, data.length - oddNum, buffer, 0, oddNum);
                                    writeData(buffer, new WriteCallback() {
                                        @Override
                                        public void onWriteComplete() {
                                            writeCallback = null;
                                            writeLock.release();
                                        }
                                    });
                                } else if (writeCallback != null) {
                                    writeCallback = null;
                                    writeLock.release();
                                }
                            }
                        }
                    }.sendEmptyMessage(0);
                }
                // Returns true as soon as the chain is started, before any packet has gone out.
                return true;
            }
        }
        // Reached when not connected or when no write characteristic is set; the permit is given
        // back and the call fails.
        writeLock.release();
        return false;
    }

    /**
     * 1.通过这个方法开启（enable）/关闭（disable） 你设备的蓝牙通知
     * 2.在读取你设备的蓝牙数据是需要开启(enable)
     * 3.调用 gatt 的 writeDescriptor() 方法将改变写到你设备上
     * 4.监听哪些 characteristic 在蓝牙广播中被改变，需要调用 setCharacteristicNotification()
     */
    public static void enableNotification(BleManager manager, BluetoothGattCharacteristic characteristic, boolean enabled) {
        // Does nothing without an adapter or an open gatt.
        if ((manager.adapter == null) || (manager.gatt == null)) {
            return;
        }

        // 配置本地Android系统是否接收通知
        manager.gatt.setCharacteristicNotification(characteristic, enabled);

        // 向每个描述符写入开启通知的值
        List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
        // Each descriptor of the characteristic is written with ENABLE_NOTIFICATION_VALUE; the
        // enabled flag is used only by setCharacteristicNotification above.
        for (BluetoothGattDescriptor descriptor : descriptors) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            manager.gatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Returns at once if already closed. Afterwards gatt is null, so disconnect and
     * enableNotification become no-ops.
     */
    public void close() {
        if (gatt == null) return;
        gatt.close();
        gatt = null;
    }

    public interface ReadCallback {
        void onRead(byte[] data);
    }

    public interface PacketSink {
        //收到设备通知的数据
        void onPacket(byte[] data);
    }

    /**
     * BluetoothGatt的连接回调接口，用来连接蓝牙成功后，接着过滤设备
     */
    public final BluetoothGattCallback callback = new BluetoothGattCallback() {
        /**
         * 蓝牙状态变化：连接蓝牙
         *
         * @param gatt     the gatt
         * @param status   the status
         * @param newState the new state
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Writes stay refused, because writeCharacteristic is null, until onServicesDiscovered
            // picks a characteristic.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                state = BluetoothProfile.STATE_CONNECTED;
                BleManager.this.gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                state = BluetoothProfile.STATE_DISCONNECTED;
                // Clearing writeCharacteristic makes writeData do nothing and write return false
                // until services are found again. A chunked write still waiting for an
                // acknowledgement never gets it, so its lock is released here.
                writeCharacteristic = null;
                if (writeCallback != null) {
                    writeCallback = null;
                    writeLock.release();
                }
                // The listener is told before close() nulls gatt.
                if (connectionListener != null) connectionListener.onDisconnected(true);
                close();
            } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                state = BluetoothProfile.STATE_CONNECTING;
            } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                state = BluetoothProfile.STATE_DISCONNECTING;
            }
        }

        /**
         * 服务发现
         *
         * @param gatt   the gatt
         * @param status the status
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                //  遍历当前设备可用的服务, 判断是否为期望的服务
                Boolean isReady = false;
                // Iterates a copy of the service list. A service matches when its UUID text
                // contains fff0 in either case. Devices whose name contains one of the listed
                // substrings use the characteristic whose UUID timestamp is 0xFFF1; all other
                // devices, including those with a null name, use 0xFFF2.
                for (final BluetoothGattService service : new ArrayList<>(BleManager.this.gatt.getServices())) {
                    System.out.println(service.getUuid().toString());
                    if (service.getUuid().toString().contains("fff0") || service.getUuid().toString().contains("FFF0")) {
                        String name = BleManager.this.gatt.getDevice().getName();
                        if (name != null && (name.contains("UNISMES") || name.contains("HZ"))) {
                            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                                if (characteristic.getUuid().timestamp() == 0xFFF1) {
                                    // Every matching characteristic fires readyListener, and the
                                    // last match found stays as writeCharacteristic.
                                    isReady = true;
                                    writeCharacteristic = characteristic;
                                    enableNotification(BleManager.this, characteristic, true);
                                    if (readyListener != null) readyListener.onServicesReady(true);
                                }
                            }
                        } else {
                            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                                if (characteristic.getUuid().timestamp() == 0xFFF2) {

                                    isReady = true;
                                    writeCharacteristic = characteristic;
                                    enableNotification(BleManager.this, characteristic, true);
                                    if (readyListener != null) readyListener.onServicesReady(true);
                                }
                            }
                        }
                    }

                }
                //没发现服务,蓝牙断开
                if (!isReady) {
                    // With no match, the code disconnects and reports not ready. state is set here
                    // directly, and the later disconnect event still runs the cleanup in
                    // onConnectionStateChange.
                    if (state == BluetoothProfile.STATE_CONNECTED) {
                        BleManager.this.gatt.disconnect();
                        state = BluetoothProfile.STATE_DISCONNECTED;
                        if (readyListener != null) readyListener.onServicesReady(false);
                    }
                }
            } else {
                // Failed discovery reports not ready but leaves the connection open.
                System.out.println("onServicesDiscovered received: " + status);
                // 没有发现服务
                if (readyListener != null) readyListener.onServicesReady(false);
            }
        }

        /**
         * 读取
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Only successful reads reach ReadCallback; failures are dropped.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (readCallback != null)
                    readCallback.onRead(characteristic.getValue());
            }
        }

        /**
         * 写入
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Runs whatever the status, so a failed packet write still advances the chunk chain.
            if (writeCallback != null) {
                writeCallback.onWriteComplete();
            }
        }

        /**
         * 收到通知
         * @param gatt           the gatt
         * @param characteristic characteristic from which
         *                       notification came
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Logs the notified bytes as hex, then passes the raw array to PacketSink.
            byte[] arr = characteristic.getValue();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < arr.length; i++) {
                sb.append(String.format(Locale.CHINA, "%02x", arr[i]));
            }
            Logger3.log("onCharacteristicChanged" + "：" + sb);
            if (packetSink != null) {
                packetSink.onPacket(arr);
            }
        }

    };

}
