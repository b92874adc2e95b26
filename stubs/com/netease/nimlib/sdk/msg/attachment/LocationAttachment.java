// Stand-in for the NetEase IM SDK (not served): a place carried by a message.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationAttachment implements MsgAttachment {
    private final double latitude;
    private final double longitude;
    private final String address;

    public LocationAttachment(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("lat", latitude).put("lng", longitude).put("title", address).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
