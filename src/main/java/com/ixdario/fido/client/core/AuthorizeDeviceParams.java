/*
 * Request parameters for the "AuthorizeDevice" action, built on QCloudCommonParams. Callers fill
 * the six device fields through the setters. thisInterfaceParams hands those fields to the base
 * class as a key-sorted TreeMap, and toJson2 serializes the same six entries with Gson.
 * createParams builds a separate instance stamped with fixed version, region, host and service
 * values plus the current time in seconds.
 */
package com.ixdario.fido.client.core;

import com.google.gson.Gson;
import com.tencent.aai.capture.QCloudCommonParams;

import java.util.Map;
import java.util.TreeMap;

public class AuthorizeDeviceParams extends QCloudCommonParams {

    public String serialNumber;
    public String deviceNumber;
    public String subDeviceNumber;
    public String brand;
    public String operatingSystem;
    public long deviceTimestamp;

    /**
     * Returns a new AuthorizeDeviceParams, so the device fields of this instance are not carried
     * over; only the action comes from this object.
     */
    public QCloudCommonParams createParams() {
        QCloudCommonParams baseSource = new AuthorizeDeviceParams();
        baseSource.setAction(getAction());
        baseSource.setVersion("2019-08-23");
        baseSource.setRegion("ap-shanghai");
        // Milliseconds divided by 1000 give whole seconds, e.g. 12345 ms becomes 12.
        baseSource.setTimestamp(System.currentTimeMillis() / 1000);
        baseSource.setHost("tts.tencentcloudapi.com");
        baseSource.setService("tts");
        return baseSource;
    }

    @Override
    public String getAction() {
        return "AuthorizeDevice";
    }

    public String getBrand() {
        return this.brand;
    }

    public String getDeviceNumber() {
        return this.deviceNumber;
    }

    public long getDeviceTimestamp() {
        return this.deviceTimestamp;
    }

    public String getOperatingSystem() {
        return this.operatingSystem;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public String getSubDeviceNumber() {
        return this.subDeviceNumber;
    }

    public void setBrand(String mDeviceBrand) {
        this.brand = mDeviceBrand;
    }

    public void setDeviceNumber(String mDeviceNumber) {
        this.deviceNumber = mDeviceNumber;
    }

    public void setDeviceTimestamp(long mDeviceTimestamp) {
        this.deviceTimestamp = mDeviceTimestamp;
    }

    public void setOperatingSystem(String mDeviceOS) {
        this.operatingSystem = mDeviceOS;
    }

    public void setSerialNumber(String mSerialNumber) {
        this.serialNumber = mSerialNumber;
    }

    public void setSubDeviceNumber(String mSubDeviceNumber) {
        this.subDeviceNumber = mSubDeviceNumber;
    }

    public String toJson2() {
        // A TreeMap orders its keys alphabetically, so Gson writes Brand, DeviceNumber,
        // DeviceTimestamp, OperatingSystem, SerialNumber, SubDeviceNumber in that order whatever
        // the insertion order.
        Map map = new TreeMap();
        map.put("SerialNumber", this.serialNumber);
        map.put("DeviceNumber", this.deviceNumber);
        map.put("SubDeviceNumber", this.subDeviceNumber);
        map.put("DeviceTimestamp", Long.valueOf(this.deviceTimestamp));
        map.put("Brand", this.brand);
        map.put("OperatingSystem", this.operatingSystem);
        return new Gson().toJson(map);
    }

    @Override
    public Map thisInterfaceParams() {
        // Same keys and sort order as toJson2; the timestamp is autoboxed to Long here, which
        // gives the same entry type as the explicit Long.valueOf there.
        Map map = new TreeMap();
        map.put("SerialNumber", this.serialNumber);
        map.put("DeviceNumber", this.deviceNumber);
        map.put("SubDeviceNumber", this.subDeviceNumber);
        map.put("DeviceTimestamp", this.deviceTimestamp);
        map.put("Brand", this.brand);
        map.put("OperatingSystem", this.operatingSystem);
        return map;
    }
}
