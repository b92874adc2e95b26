/*
 * Answers a page's query about which JS APIs it can call. It reads `jsApiList` and an optional
 * rename map from the JSON parameter and looks up the function registry bound to the source host.
 * The reply is a JSON object mapping each name, after renaming, to whether the registry offers it.
 */
package com.bratetia.auth.core;

import com.bratetia.auth.DGAuthCode;
import androidx.annotation.NonNull;

import com.bratetia.auth.utils.JsonBuilder;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取支持的 JS API 列表
 */
public class CheckJsApiHandler extends BaseJsHandler {
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull Object param) {
        // The cast throws `ClassCastException` if the caller passes anything other than a
        // `JSONObject`.
        JSONObject params = (JSONObject)param;
        // 获取重命名配置
        JSONObject renameKeys = params.optJSONObject("renameAPIKeys");
        // 获取 jsApiList 数组
        JSONArray jsApiList = params.optJSONArray("jsApiList");
        // A missing key and an empty array both fail with the invalid-parameter code before any
        // lookup.
        if (jsApiList == null || jsApiList.length() == 0) {
            return Result2.failure(DGAuthCode.INVALID_PARAMETER_TYPE.code, "jsApiList 不可为空");
        }

        // 默认为空对象
        if (renameKeys == null) {
            renameKeys = new JSONObject();
        }

        // 获取当前支持的方法
        String sourceHost = source.sourceHost();
        BridgeManager.getInstance();
        HostFunctionRegistry registry = HostFunctionRegistry.findBySourceHost(sourceHost);
        // With no registry for this host, the set is empty and every requested name reports false.
        Set<String> currentApiNames = registry == null ? new HashSet<>() : registry.getFunctionNames(null);
        // 构建响应
        JsonBuilder builder = new JsonBuilder();

        for (int index = 0; index< jsApiList.length(); index++) {
            // `optString` gives "" for a missing index and the string form of a non-string entry.
            // With renameAPIKeys {"a":"b"} and a list ["a"], the key checked and returned is "b".
            String js = jsApiList.optString(index);
            // 使用原始名作为默认新名
            String newName = renameKeys.optString(js, js);
            // 判断是否在实现的api中
            builder.put(newName, currentApiNames.contains(newName));
        }

        return Result2.success(builder.getJson());
    }

    @NonNull
    @Override
    public String getEventName() {
        return "checkJsApi";
    }
}
