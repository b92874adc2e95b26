/*
 * Holds a key and an arbitrary data value, serialized by Gson under "key" and "data", with
 * equality and hash over both fields.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.Nullable;
import com.google.gson.annotations.SerializedName;

public final class BridgeStorageResp2 {
    @SerializedName("key")
    @Nullable
    private final String key;
    @SerializedName("data")
    @Nullable
    private final Object data;


    public BridgeStorageResp2(@Nullable String key, @Nullable Object data) {
        this.key = key;
        this.data = data;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof BridgeStorageResp2) {
                BridgeStorageResp2 myResp = (BridgeStorageResp2) other;
                if (Intrinsics.areEqual(this.key, myResp.key)) {
                    if (Intrinsics.areEqual(this.data, myResp.data)) {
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

    @Override
    public int hashCode() {
        // Computed as hash(key) * 31 + hash(data), using 0 for a null field, so two null fields
        // give 0.
        int result = key == null ? 0 : key.hashCode();
        return result * 31 + (data == null ? 0 : data.hashCode());
    }

    @Override
    @NonNull
    public String toString() {
        return "BridgeStorageResp(key=" + key + ", data=" + data + ")";
    }
}
