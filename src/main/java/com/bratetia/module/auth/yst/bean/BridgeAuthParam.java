/*
 * Bridge request bean pairing a provider name with an auth payload and caller-supplied custom
 * data, which getData merges into the payload.
 */
package com.bratetia.module.auth.yst.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class BridgeAuthParam {
    private Map<String, Object> customData;
    private DGAuthContent data;
    private String provider;

    /**
     * Creates an empty payload when none was set, and on every call copies a non-null customData
     * onto it. A null customData leaves the payload's own map untouched.
     */
    public DGAuthContent getData() {
        if (this.data == null) {
            this.data = new DGAuthContent();
        }
        if (this.customData != null) {
            this.data.setCustomData(this.customData);
        }
        return this.data;
    }

    public Map<String, Object> getCustomData() {
        return this.customData;
    }

    public String getProvider() {
        return this.provider;
    }

    public void setCustomData(Map<String, Object> customData) {
        this.customData = customData;
    }

    public void setData(DGAuthContent data) {
        this.data = data;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
