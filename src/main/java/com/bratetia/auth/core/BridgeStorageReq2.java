/*
 * Carries a storage request that Gson maps through the SerializedName keys: a key, a JSON payload,
 * a scope list, a source, a sync flag, a public flag and a user id. Instances are immutable, equal
 * when all seven fields are equal, and hashed over the same seven fields.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.Nullable;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class BridgeStorageReq2 {
    @SerializedName("key")
    @Nullable
    private final String key;
    @SerializedName("data")
    @Nullable
    private final JsonElement data;
    @SerializedName("scope")
    @Nullable
    private final List<String> scope;
    @SerializedName("source")
    @Nullable
    private final String source;
    @SerializedName("sync")
    private final boolean sync;
    /**
     * Serialized under the JSON key "public", which is a Java keyword and so cannot be the field
     * name.
     */
    @SerializedName("public")
    private final boolean isPublic;
    /**
     * 用户id
     */
    @SerializedName("uid")
    @Nullable
    private final String uid;


    public BridgeStorageReq2(
            @Nullable String key,
            @Nullable JsonElement data,
            @Nullable List<String> scope,
            @Nullable String source,
            boolean sync,
            boolean isPublic,
            @Nullable String uid
    ) {
        this.key = key;
        this.data = data;
        this.scope = scope;
        this.source = source;
        this.sync = sync;
        this.isPublic = isPublic;
        this.uid = uid;
    }

    public BridgeStorageReq2() {
        // Mask 127 has bits 16 and 32 set, so the defaults are sync false and isPublic true, with
        // every other field null.
        this(null, null, null, null, false, false, null, 127);
    }

    /**
     * Bits of mask override the arguments: 16 forces sync to false and 32 forces isPublic to true,
     * and other bits are ignored. For example, mask 48 with sync true and isPublic false gives
     * sync false and isPublic true, while mask 0 keeps both as passed.
     */
    public BridgeStorageReq2(String key, JsonElement data, List scope, String source, boolean sync, boolean isPublic, String uid, int mask) {

        this(key, data, scope, source, (mask & 16) != 0 ? false : sync, (mask & 32) != 0 ? true : isPublic, uid);
    }

    @Nullable
    public final JsonElement getData() {
        return data;
    }

    @Nullable
    public final String getKey() {
        return key;
    }

    public final boolean isPublic() {
        return isPublic;
    }

    @Nullable
    public final List<String> getScope() {
        return scope;
    }

    @Nullable
    public final String getSource() {
        return source;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference is equal at once; otherwise the other object must be a
        // BridgeStorageReq2 matching on every field, with null equal only to null.
        if (this != other) {
            if (other instanceof BridgeStorageReq2) {
                BridgeStorageReq2 myReq = (BridgeStorageReq2) other;
                if (Intrinsics.areEqual(key, myReq.key)) {
                    if (Intrinsics.areEqual(data, myReq.data)) {
                        if (Intrinsics.areEqual(scope, myReq.scope)) {
                            if (Intrinsics.areEqual(source, myReq.source)) {
                                if (sync == myReq.sync) {
                                    if (isPublic == myReq.isPublic) {
                                        if (Intrinsics.areEqual(uid, myReq.uid)) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Nullable
    public final String getUid() {
        return uid;
    }

    @Override
    public int hashCode() {
        // Each step adds one field's hash (0 for null, 1 or 0 for the booleans) and multiplies by
        // 31; uid is added last without the multiply.
        int result = (key == null ? 0 : key.hashCode()) * 31;
        result = (result + (data == null ? 0 : data.hashCode())) * 31;
        result = (result + (scope == null ? 0 : scope.hashCode())) * 31;
        result = (result + (source == null ? 0 : source.hashCode())) * 31;
        result = (result + (sync ? 1 : 0)) * 31;
        result = (result + (isPublic ? 1 : 0)) * 31;
        result += uid == null ? 0 : uid.hashCode();
        return result;
    }


    @Override
    @NonNull
    public String toString() {
        // The public flag is printed under the label open, and the class name is printed without
        // its trailing 2.
        return "BridgeStorageReq(key=" + key + ", data=" + data + ", scope=" + scope + ", source=" + source + ", sync=" + sync + ", open=" + isPublic + ", uid=" + uid + ")";
    }
}
