/*
 * Answers getLastRspData by pairing the last JS method name kept in the web page's config with the
 * response data kept in DGAuthManager, returned as apiName and data. Both stored values are then
 * cleared, so each saved response is handed out once.
 */
package com.bratetia.auth.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.auth.DGAuthCode;
import com.bratetia.auth.DGAuthManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取 跳出 APP 前的 数据 广播的数据
 */
public class LastRspHandler extends BaseJsHandler {


    @NonNull
    @Override
    public String getEventName() {
        return "getLastRspData";
    }

    @Nullable
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull Object param) {
        JSONObject jsonObject = (JSONObject) param;
        String apiName = null;
        if (source instanceof WebPageHost) {
            NavigationPageInfo pageConfig = ((WebPageHost) source).pageConfig();
            apiName = pageConfig.getLastJsMethodName();
        }

        // A missing name, or a source that is not a WebPageHost, ends here with
        // DATA_DOES_NOT_EXIST and leaves any stored data in place.
        if(TextUtils.isEmpty(apiName)) {
            return Result2.failure(DGAuthCode.DATA_DOES_NOT_EXIST.code, "未找上次执行的方法");
        }
        Object lastData = DGAuthManager.getInstance().getLastJumpRspData();
        Object rspData = null;
        // JSON values go into a JSONObject so they nest as JSON; anything else, null included,
        // goes into a HashMap.
        if(lastData instanceof JSONObject || lastData instanceof JSONArray) {
            JSONObject ret = new JSONObject();
            try{
                ret.put("apiName", apiName);
                ret.put("data", lastData);
                rspData = ret;
            } catch (Exception e) {

            }
        } else {
            Map<String, Object> ret = new HashMap<>();
            ret.put("apiName", apiName);
            ret.put("data", lastData);
            rspData = ret;
        }
        Result2 result = Result2.success(rspData);

        DGAuthManager.getInstance().setLastJumpRspData(null);

        // 去除 上次的 jumpback api
        WebPageHost page = (WebPageHost) source;
        // Reaching this point means apiName came from a WebPageHost, so the cast above holds.
        page.pageConfig().setLastJsMethodName(null);

        return result;
    }
}
