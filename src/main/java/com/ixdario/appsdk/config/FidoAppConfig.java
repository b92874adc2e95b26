/*
 * Supplies configuration to the SDK's callers. loadConfig reads the app ID and server address once
 * from a JSON asset. The auth-type methods keep a per-user string through SpUtil in the
 * GMRZ_RECORD store, and helpers produce transaction IDs and a device ID. loadConfig must run
 * before getAppId or getServerAddress return anything but null.
 */
package com.ixdario.appsdk.config;

import android.app.Activity;
import android.content.Context;

import com.ixdario.appsdk.FidoAppSDK;
import com.ixdario.appsdk.FidoReInfo;
import com.ixdario.appsdk.commlib.api.FidoStatus;
import com.ixdario.appsdk.utils.AssetReader;
import com.ixdario.appsdk.utils.HexUtil;
import com.ixdario.appsdk.utils.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class FidoAppConfig {

    private String appId;

    private String serverAddress;

    /**
     * The ID is a 14-digit yyyyMMddHHmmss local timestamp followed by the hex form of four random
     * bytes. IDs made within the same second differ only in those random bytes.
     */
    public String generateId() {
        final Calendar cd = Calendar.getInstance();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        final String yyyyMMddHHmmss = sdf.format(cd.getTime());
        byte[] bytes = new byte[4];
        new Random().nextBytes(bytes);
        return yyyyMMddHHmmss + HexUtil.bytesToHexString(bytes);
    }

    public String getUniqueId(Activity activity) {
        FidoReInfo fidoReInfo = FidoAppSDK.getInstance().getUniquePsuedoID(activity);
        // Any status other than SUCCESS yields null, so callers must check for null.
        if (fidoReInfo.status == FidoStatus.SUCCESS) {
            return fidoReInfo.uniqueId;
        } else {
            return null;
        }
    }

    public String getAuthType(Context context, String userName) {
        return SpUtil.getString(context, "GMRZ_RECORD", "GMRZ_A_TYPE_" + userName);
    }

    public void loadConfig(Context context) {

        // Skips reloading once both values are set. If an earlier parse left either field null,
        // the next call reads the asset again.
        if (this.appId != null && this.serverAddress != null) {
            return;
        }

        String configText = AssetReader.read(context, "GmrzFidoConfig.txt");

        try {
            JSONObject jsonObject = new JSONObject(configText);

            this.appId = jsonObject.getString("appID");
            this.serverAddress = jsonObject.getString("fos-server.address");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same per-user key as getAuthType, so a later call for the same userName overwrites
     * the stored value.
     */
    public void setAuthType(Context context, String userName, String authType) {
        SpUtil.setString(context, "GMRZ_RECORD", "GMRZ_A_TYPE_" + userName, authType);
    }

    public String getAppId() {
        return appId;
    }

    public String getServerAddress() {
        return serverAddress;
    }

}
