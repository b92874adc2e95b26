package com.bratetia.auth.core;

import com.ixdario.fido.client.core.ay1;
import com.ixdario.fido.client.core.ic1;
import com.ixdario.fido.client.core.u22;
import com.google.gson.annotations.SerializedName;

/**
 * Key and data pair read and written by Gson. Data can be any object, so equality depends on that
 * object's own equals.
 */
public final class BridgeStorageResp2 {
    @SerializedName("key")
    @u22
    private final String key;
    @SerializedName("data")
    @u22
    private final Object data;


    public BridgeStorageResp2(@u22 String key, @u22 Object data) {
        this.key = key;
        this.data = data;
    }

    @Override
    public boolean equals(@u22 Object other) {
        if (this != other) {
            if (other instanceof BridgeStorageResp2) {
                BridgeStorageResp2 myResp = (BridgeStorageResp2) other;
                if (ic1.g(this.key, myResp.key)) {
                    if (ic1.g(this.data, myResp.data)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Computed as 31 * hash(key) + hash(data), with null counting as 0. Example: key and data both
     * null give 0.
     */
    @Override
    public int hashCode() {
        String str = this.key;
        int temp = str == null ? 0 : str.hashCode();
        int temp1 = temp * 31;
        Object obj = this.data;
        return temp1 + (obj == null ? 0 : obj.hashCode());
    }

    @Override
    @ay1
    public String toString() {
        return "BridgeStorageResp(key=" + key + ", data=" + data + ")";
    }
}
