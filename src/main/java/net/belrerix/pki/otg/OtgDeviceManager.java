/*
 * Watches USB OTG attach, detach and permission broadcasts, connects recognised devices through
 * DeviceHub, and clears DeviceBlacklist after each connect. A device is recognised only when its
 * vendor and product id match an entry loaded by loadConfiguredDevices, so that method must run
 * before events arrive or nothing matches. init stores the context, looks up UsbManager and
 * registers both receivers, which also creates the permission PendingIntent that later permission
 * requests use. When the user grants permission, the permission receiver rescans all attached
 * devices through connectAttachedDevice instead of connecting only the granted one.
 */
package net.belrerix.pki.otg;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.belrerix.pki.internal.core.device.DeviceBlacklist;
import net.belrerix.pki.internal.core.device.DeviceHub;
import net.belrerix.pki.internal.core.util.DeviceConfigManager;
import net.belrerix.pki.internal.core.util.LogUtil;
import net.belrerix.pki.crypto.android.bean.OTGConfigParams;
import net.belrerix.pki.crypto.android.bean.SupportiveDeviceConfigItem;

/**
 * <p>USB OTG设备管理器</p>
 * <p>监听并连接设备</p>
 */
public class OtgDeviceManager{

    /**
     * Vendor/product pairs accepted for connection; empty until loadConfiguredDevices fills it.
     */
    private ArrayList<UsbDeviceId> configuredDevices = new ArrayList<>();

    private Context context = null;

    PendingIntent permissionIntent = null;
    UsbManager usbManager = null;

    /**
     * Built eagerly when the class loads, so getInstance needs no locking.
     */
    private static OtgDeviceManager instance = new OtgDeviceManager();

    private OtgDeviceManager() {
    }

    /**
     * 处理USB设备变化事件
     */
    private void handleUsbEvent(String action, UsbDevice device){
        //判断是否在列表中
        UsbDeviceId deviceId = new UsbDeviceId(device.getVendorId(), device.getProductId());
        // Unconfigured devices are ignored for attach and detach alike. Past this point, any event
        // other than an attach lacking permission, including a detach, goes to connectDevice.
        if (!this.isConfiguredDevice(deviceId, this.configuredDevices)) return;

        //获取权限
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action) && !usbManager.hasPermission(device)) {
            //请求权限，这是一个异步方法，请求完成后系统会发送USB_PERMISSION广播消息
            usbManager.requestPermission(device, permissionIntent);
        } else {
            //连接设备
            connectDevice(deviceId);
        }
    }

    /**
     * Static entry used by the attach receiver to route an event into the private handler of the
     * given manager.
     */
    public static void dispatch(OtgDeviceManager otgDeviceManager, String action, UsbDevice device) {
        otgDeviceManager.handleUsbEvent(action, device);
    }

    /**
     * 连接设备并初始化
     */
    private void connectDevice(UsbDeviceId deviceId) {
        final int vendorId = deviceId.vendorId;
        final int productId = deviceId.productId;
        // The connect runs on a new thread so the broadcast callback that triggered it returns
        // without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //连接设备并初始化
                DeviceHub.getInstance().connectOtg(vendorId, productId);
                DeviceBlacklist.getInstance().clear();
            }
        }).start();
    }

    /**
     * 是否是配置的识别设备
     */
    private boolean isConfiguredDevice(UsbDeviceId incoming, List<UsbDeviceId> configuredDevices) {
        // Matching is a linear scan for equal vendor and product ids; a null id or a null or empty
        // list always gives false. Example: incoming 4660/1 matches only an entry whose ids are
        // also 4660 and 1.
        if(incoming == null)return false;

        if (configuredDevices != null && configuredDevices.size() != 0) {
            for (int i = 0; i < configuredDevices.size(); ++i) {
                UsbDeviceId configuredDevice = configuredDevices.get(i);
                if (configuredDevice.vendorId == incoming.vendorId && incoming.productId == configuredDevice.productId) {
                    return true;
                }
            }
        }
        return false;
    }

    public static OtgDeviceManager getInstance() {
        return instance;
    }

    private BroadcastReceiver permissionReceiver = null;
    private BroadcastReceiver attachReceiver = null;
    /**
     * 注册USB监听广播接收器
     */
    private void registerReceivers(){
        if(permissionReceiver == null){
            permissionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                    String action = intent.getAction();
                    // Only this app's permission action is handled; the outcome comes from the
                    // granted flag the system adds to the intent.
                    if("com.Android.example.USB_PERMISSION".equals(action))
                    {
                        //定义同步锁
                        synchronized(this)
                        {
                            //通过intent对象获取USB设备对象
                            UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
                            {
                                //用户同意授权，进而连接设备
                                if(usbDevice != null){
                                    // A grant leads to a full rescan via connectAttachedDevice
                                    // instead of connecting the granted device directly.
                                    connectAttachedDevice();
                                }
                            }
                        }
                    }
                    }catch (Exception e){
                        e.printStackTrace();
                        LogUtil.exception("OTG",e);
                    }
                }
            };
            // FLAG_MUTABLE is used on Android 12 and later, where a mutability flag is required,
            // so the system can fill in the device and granted extras; setPackage keeps the
            // broadcast inside this app.
            permissionIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent("com.Android.example.USB_PERMISSION").setPackage(context.getPackageName()),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            IntentFilter permissionFilter = new IntentFilter("com.Android.example.USB_PERMISSION");
            context.registerReceiver(permissionReceiver, permissionFilter);
        }
        if(attachReceiver == null){
            attachReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        String action = intent.getAction();
                        UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        if(usbDevice == null){
                            return;
                        }
                        OtgDeviceManager.dispatch(OtgDeviceManager.this, action, usbDevice);
                    }catch (Exception e){
                        e.printStackTrace();
                        LogUtil.exception("OTG",e);
                    }
                }
            };
            IntentFilter attachFilter = new IntentFilter();
            attachFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            attachFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            context.registerReceiver(attachReceiver, attachFilter);
        }
    }

    /**
     * 加载兼容的设备配置
     */
    public void loadConfiguredDevices(){
        // A new list replaces the old one, so repeated loads do not accumulate, and config items
        // without OTG parameters are skipped. Example: two configs, one with OTG vid/pid and one
        // without, give a one-entry list.
        configuredDevices = new ArrayList<>();
        List<SupportiveDeviceConfigItem> supportedDevices = DeviceConfigManager.getInstance().getSupportiveDeviceConfigs();
        for(int i=0;i<supportedDevices.size();i++){
            SupportiveDeviceConfigItem tmp = supportedDevices.get(i);
            OTGConfigParams params = tmp.getOtgParams();
            if(params != null){
                UsbDeviceId deviceId = new UsbDeviceId(params.getVid(), params.getPid());
                configuredDevices.add(deviceId);
            }
        }
    }

    /**
     * 初始化OTG设备管理器
     */
    public void init(Context context){
        this.context = context;
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Without a UsbManager no receivers are registered and the permission PendingIntent stays
        // null.
        if (usbManager == null) return;
        registerReceivers();
    }

    /**
     * 连接已经插入的设备
     */
    public void connectAttachedDevice() {

        if(usbManager == null)return;
        //获取设备列表
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();

        //查找连接的设备
        int vendorId = 0;
        int productId = 0;
        if (!deviceList.isEmpty()) {
            Iterator iterator = deviceList.values().iterator();

            while(iterator.hasNext()) {
                UsbDevice usbDevice = (UsbDevice)iterator.next();
                UsbDeviceId current = new UsbDeviceId(usbDevice.getVendorId(), usbDevice.getProductId());
                if (this.isConfiguredDevice(current, this.configuredDevices)) {
                    // The first configured device found decides the outcome: if it lacks
                    // permission, a request is made and the method returns, to be called again by
                    // the permission receiver after a grant.
                    if (!this.usbManager.hasPermission(usbDevice)) {
                        this.usbManager.requestPermission(usbDevice, permissionIntent);
                        return;
                    }

                    vendorId = current.vendorId;
                    productId = current.productId;
                    break;
                }
            }
        }

        //未找到配置的设备时vid、pid均为0
        DeviceHub.getInstance().connectOtg(vendorId, productId);
        // Unlike connectDevice, this connect and blacklist clear run on the caller's thread,
        // including the permission receiver's.
        DeviceBlacklist.getInstance().clear();
    }

    /**
     * 注销监听广播
     */
    public void unregisterReceivers(){
        // Does nothing before init; each receiver is unregistered only if present and then set to
        // null, so a later registration creates it again.
        if(context == null)return;
        if(attachReceiver != null){
            context.unregisterReceiver(attachReceiver);
            attachReceiver = null;
        }
        if(permissionReceiver != null){
            context.unregisterReceiver(permissionReceiver);
            permissionReceiver = null;
        }
    }
}
