/*
 * Answers a bridge checkJsApi call with a map from each requested API name to whether the caller's
 * permission set contains it, after optional renaming through renameAPIKeys.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *   检查 jsApiList 中的各个接口是否可用。
 */
public class CheckJsApiHandler extends JsApiHandler<JSONObject> {
    @Override
    public BridgeResult handle(@NonNull BridgeSource source, @NonNull JSONObject args) {
        JSONObject apiMap = args.optJSONObject("renameAPIKeys");
        JSONArray checkList = args.optJSONArray("jsApiList");
        if (checkList == null || checkList.length() == 0) {
            return BridgeResult.error(-2, "jsApiList 不可为空");
        }
        if (apiMap == null) {
            apiMap = new JSONObject();
        }
        Set<String> permissions = BridgeHelper2.getPermissions(source);
        ApiResultBuilder builder = new ApiResultBuilder();
        String api;
        for (int i = 0; i < checkList.length(); i++) {
            api = checkList.optString(i);
            // A name without a rename entry maps to itself; for example, with renameAPIKeys {a:
            // b}, entry a is checked and reported as b.
            String finalApi = apiMap.optString(api, api);
            builder.put(finalApi, permissions.contains(finalApi));
        }
        return BridgeResult.success(builder.build());
    }

    @NonNull
    @Override
    public String getApiName() {
        return "checkJsApi";
    }
}
