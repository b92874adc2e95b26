/*
 * Updates existing entries from JSON. applyHostConfig finds the entry named by "name" through
 * b(name) and overwrites its fields, or changes nothing when there is no name or no entry.
 * applySettings parses a whole object into a co model and copies its a and b onto the b field.
 */
package com.ixdario.fido.client.core;

import android.text.TextUtils;

import com.tencent.map.tools.json.JsonUtils;
import com.tencent.mapsdk.internal.cg;
import com.tencent.mapsdk.internal.co;
import com.tencent.mapsdk.internal.cq;
import com.tencent.mapsdk.internal.dj;

import org.json.JSONObject;

public final class HostConfigUpdater extends cg {

    public static final String NAME_KEY = "name";
    public static final String HOST_KEY = "host";
    public static final String HOST_TEST_KEY = "host_test";
    public static final String HTTPS_KEY = "https";
    public static final String STATUS_KEY = "status";

    public final void applyHostConfig(JSONObject object) {
        if (object == null) {
            return;
        }
        String name = object.optString(NAME_KEY, null);
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // A name with no matching entry is ignored, and no entry is created for it.
        dj hostConfig = (dj) this.b(name);
        if (hostConfig == null) {
            return;
        }

        // Missing keys fall back to status 1 and https true, so an object with only a name sets c
        // true, b true and a_6 false.
        int status = object.optInt(STATUS_KEY, 1);
        String host = object.optString(HOST_KEY, null);
        String testHost = object.optString(HOST_TEST_KEY, null);
        boolean https = object.optBoolean(HTTPS_KEY, true);

        // Status 0 clears c, status 2 sets both c and a_6, and any other nonzero value sets c
        // only.
        hostConfig.c = status != 0;
        hostConfig.b = https;
        // An empty or absent host string keeps the current d or e value.
        if (!TextUtils.isEmpty(host)) {
            hostConfig.d = host;
        }
        if (!TextUtils.isEmpty(testHost)) {
            hostConfig.e = testHost;
        }
        hostConfig.a_6 = status == 2;
    }

    public final void applySettings(JSONObject object) {
        co settings = JsonUtils.parseToModel(object, co.class);
        cq config = this.b;
        config.a = settings.a;
        config.b = settings.b;
    }
}
