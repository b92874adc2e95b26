/*
 * Immutable event carrying platform details: app id, timestamp, network type, OS type and version,
 * SDK version and device id. Gson writes each field under the key in its SerializedName, so
 * renaming a field in Java leaves the JSON unchanged.
 */
package com.ixdario.fido.client.core;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * 平台系统信息
 *
 */
public class SdkInfo extends BaseEvent {
    @SerializedName("appid")
    public final int appId;
    @SerializedName("b")
    public final String timestamp;
    @SerializedName("network_type")
    public final String networkType;
    @SerializedName("d")
    public final int osType;
    @SerializedName("os_version")
    public final String osVersion;
    @SerializedName("sdk_version")
    public final String sdkVersion;
    @SerializedName("g")
    public final String deviceId;

    /**
     * clientVersion is stored as sdkVersion and sent under "sdk_version".
     */
    public SdkInfo(final int appId, final String timestamp, final String networkType,
                   final int osType, final String osVersion, final String clientVersion,
                   final String deviceId) {
        this.appId = appId;
        this.timestamp = timestamp;
        this.networkType = networkType;
        this.osType = osType;
        this.osVersion = osVersion;
        this.sdkVersion = clientVersion;
        this.deviceId = deviceId;
    }

    public int getAppId() {
        return appId;
    }
}
