/*
 * Auth payload bean read through Gson annotations, carrying route, token and process fields plus
 * three nested payloads of the same type under the keys "dabby", "mp" and "xdAuth". Face data is
 * held as a raw JsonElement and decoded only on request, either to text or to a DabbyFaceInfo
 * through the object from k40.g().a. Only customData has a setter, so the other fields are filled
 * by reflection such as Gson's.
 */
package com.bratetia.module.auth.yst.bean;

import androidx.annotation.Keep;

import com.ixdario.fido.client.core.k40;
import com.ixdario.fido.client.core.n31;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

@Keep
public class DGAuthContent {
    /**
     * The process field is a plain String, so nothing limits it to these two values.
     */
    public static final String PROCESS_CREATE = "create";
    public static final String PROCESS_FILLED_INFO = "filledinfo";
    private String businessExtraInfo;
    private DabbyBusinessInfo businessInfo;
    private Map<String, Object> customData;
    /**
     * The nested fields reuse this class, so a payload can nest blocks of the same shape to any
     * depth.
     */
    @SerializedName("dabby")
    private DGAuthContent dynamicDabby;
    @SerializedName("mp")
    private DGAuthContent dynamicMp;
    @SerializedName("xdAuth")
    private DGAuthContent dynamicTrusfortAuth;
    /**
     * Kept raw because the payload may send it either as a JSON string holding encoded text or as
     * an object. The two getters below accept both.
     */
    private JsonElement faceInfo;
    private String operationType;
    private String path;
    private String process;
    private String requestData;
    private String routeType;
    private DabbyAuthConfig sdkConfig;
    private String storeCode;
    private Map<String, Object> ticketData;
    private String token;
    /**
     * A primitive int, so a payload that omits it yields 0.
     */
    private int type;
    @SerializedName("xcx_id")
    private String xcxId;

    /**
     * Returns null when faceInfo is absent, when k40.g().a returns null, or when convert throws.
     * Exceptions are swallowed, so malformed face data looks the same as missing face data.
     */
    public DabbyFaceInfo getFaceInfoAsDabbyFaceInfo() {
        if (this.faceInfo == null) {
            return null;
        }
        n31 converter = k40.g().a(DabbyFaceInfo.class);
        if (converter == null) {
            return null;
        }
        try {
            // a primitive element holds the JSON text itself; anything else is serialized first
            return (DabbyFaceInfo) (
                    this.faceInfo.isJsonPrimitive() ? (Object) converter.convert(this.faceInfo.getAsString())
                            : converter.convert(this.faceInfo.toString()));
        } catch (Exception e) {
            return null;
        }
    }

    public String getFaceInfoAsString() {
        if (this.faceInfo == null) {
            return null;
        }
        // A JSON string whose content is {"a":1} gives that text unquoted. An object {"a":1} gives
        // the same text through toString.
        if (this.faceInfo.isJsonPrimitive()) {
            return this.faceInfo.getAsString();
        }
        return this.faceInfo.toString();
    }

    public String getBusinessExtraInfo() {
        return this.businessExtraInfo;
    }

    public DabbyBusinessInfo getBusinessInfo() {
        return this.businessInfo;
    }

    public Map<String, Object> getCustomData() {
        return this.customData;
    }

    public DGAuthContent getDynamicDabby() {
        return this.dynamicDabby;
    }

    public DGAuthContent getDynamicMp() {
        return this.dynamicMp;
    }

    public DGAuthContent getDynamicTrusfortAuth() {
        return this.dynamicTrusfortAuth;
    }

    public String getOperationType() {
        return this.operationType;
    }

    public String getPath() {
        return this.path;
    }

    public String getProcess() {
        return this.process;
    }

    public String getRequestData() {
        return this.requestData;
    }

    public String getRouteType() {
        return this.routeType;
    }

    public DabbyAuthConfig getSdkConfig() {
        return this.sdkConfig;
    }

    public String getStoreCode() {
        return this.storeCode;
    }

    public Map<String, Object> getTicketData() {
        return this.ticketData;
    }

    public String getToken() {
        return this.token;
    }

    public int getType() {
        return this.type;
    }

    public String getXcxId() {
        return this.xcxId;
    }

    /**
     * Also called by BridgeAuthParam.getData, which overwrites this map with the outer customData.
     */
    public void setCustomData(Map<String, Object> customData) {
        this.customData = customData;
    }

    @Override 
    public String toString() {
        // Nested payloads print through their own toString, so the output grows with nesting depth
        // and includes the token.
        return "DGAuthContent{customData=" + this.customData + ", token='" + this.token + "', xcxId='" + this.xcxId + "', path='" + this.path + "', type=" + this.type + ", operationType='" + this.operationType + "', businessExtraInfo='" + this.businessExtraInfo + "', businessInfo=" + this.businessInfo + ", sdkConfig=" + this.sdkConfig + ", faceInfo=" + this.faceInfo + ", ticketData=" + this.ticketData + ", requestData='" + this.requestData + "', routeType='" + this.routeType + "', dynamicTrusfortAuth=" + this.dynamicTrusfortAuth + ", dynamicMp=" + this.dynamicMp + ", dynamicDabby=" + this.dynamicDabby + ", storeCode='" + this.storeCode + "', process='" + this.process + "'}";
    }
}
