package com.belnenix.lib.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One collected face image posted to the liveness server; toString gives the JSON body.
 */
public class FaceAliveBean {
    private boolean need_sign;
    private String requestId;
    private long timestamp;
    private String license;
    private String image;

    public void setNeed_sign(boolean need_sign) {
        this.need_sign = need_sign;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("need_sign", need_sign).put("requestId", requestId)
                    .put("timestamp", String.valueOf(timestamp)).put("license", license).put("image", image).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
