/*
 * Bridge function that opens a WeChat mini program. execute passes the JSON parameters to
 * handleNavigate. That method checks for xcx_id and an installed WeChat, then builds a launch
 * bundle. Without needRsp it launches and reports success at once. With needRsp it records the JS
 * method name on web hosts before registering a lifecycle callback, then launches with a listener
 * that maps WeChat's result to a fail or success call. The lifecycle callback and the launch share
 * the pending listener and result bundle held by the WxShareHandler singleton. That is how a
 * return with no result gets turned into a cancel.
 */
package com.bratetia.module.share.function;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.library.share.wechat.IWXResultListener;
import com.bratetia.module.bridge.DGBridgeCode;
import com.ixdario.fido.client.core.AppLog;
import com.ixdario.fido.client.core.BridgeCallback;
import com.ixdario.fido.client.core.BridgeFunction;
import com.ixdario.fido.client.core.BridgeSource;
import com.ixdario.fido.client.core.BundleBuilder;
import com.ixdario.fido.client.core.HandlerUtil;
import com.ixdario.fido.client.core.LifecycleCallback;
import com.ixdario.fido.client.core.WebPageHost;
import com.ixdario.fido.client.core.WxShareHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigateToMiniProgramFunction implements BridgeFunction {
    /**
     * Created once per instance and reused. Every registerLifecycleCallback call registers this
     * same object again.
     */
    public LifecycleCallback lifecycleCallback;

    @NonNull
    @Override
    public String getId() {
        return "navigateToMiniProgram";
    }

    /**
     * Builds the callback lazily on the first call only, but registers it with the source's UI
     * controller on every call.
     */
    public final void registerLifecycleCallback(BridgeSource source) {
        if (lifecycleCallback == null) {
            lifecycleCallback = new LifecycleCallback() {
                @Override
                public void onEvent(@Nullable Object obj) {
                    // Web page hosts are filtered by the last recorded JS method name. Sources
                    // that are not WebPageHost always go on to the check below.
                    if (source instanceof WebPageHost && !TextUtils.equals(((WebPageHost) source).pageConfig().getLastJSMethodName(), "navigateToMiniProgram")) {
                        return; //如果是来源于H5但是不是当前业务的回调时，拦截
                    }
                    AppLog.logObject("存在跳转微信授权，检查取消场景");
                    // No pending listener means no launch is waiting for a result, so there is
                    // nothing to cancel.
                    IWXResultListener iwxResultListener = WxShareHandler.getInstance().getListener();
                    if (iwxResultListener == null) {
                        return;
                    }
                    // Waits 1000 ms before deciding, so that a real WeChat result arriving soon
                    // after the event can win.
                    HandlerUtil.postDelayed(1000L, () -> notifyCancel());
                }

                // 延迟后仍无微信回调结果时，按用户取消通知监听者
                public void notifyCancel() {
                    // A stored result bundle means WeChat delivered a real result, so no cancel is
                    // sent and the listener is left as is.
                    if (WxShareHandler.getInstance().getResultBundle() != null) {
                        return;
                    }
                    IWXResultListener iwxResultListener = WxShareHandler.getInstance().getListener();
                    if (iwxResultListener != null) {
                        Bundle cancel = new Bundle();
                        // Code -2 is the value onResult treats as a cancel, so the pending call
                        // ends with USER_CANCEL.
                        cancel.putInt("wx_result_code", -2);
                        iwxResultListener.onResult(cancel);
                    }
                    // The listener is cleared whether or not one was found, so a later lifecycle
                    // event cannot fire it again.
                    WxShareHandler.getInstance().clearListener();
                }
            };
        }
        source.uiController().registerSourceLifecycleCallback(lifecycleCallback);
    }

    public void handleNavigate(@NonNull final BridgeSource caller, @NonNull JSONObject param, @NonNull BridgeCallback callback) {
        // A missing data object gives a null id and path, and type 0. optString returns an empty
        // string for an absent key, which the isEmpty check also rejects.
        JSONObject data = param.optJSONObject("data");
        String xcxId = data == null ? null : data.optString("xcx_id");
        String path = data == null ? null : data.optString("path");
        int type = data == null ? 0 : data.optInt("type");

        // The id is checked before WeChat installation, so a missing id is reported even when
        // WeChat is absent.
        if (TextUtils.isEmpty(xcxId)) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "xcx_id 不可为空");
            return;
        }

        if (!WxShareHandler.getInstance().isWXAppInstalled()) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "微信未安装");
            return;
        }

        // path can be null or empty here, and it is passed on unchanged.
        Bundle bundle = new BundleBuilder()
                .putString("wx_mini_program_gh_id", xcxId)
                .putString("wx_mini_program_page_path", path)
                .putInt("wx_mini_program_type", type)
                .build();

        // needRsp defaults to false when absent, which selects the fire-and-forget branch.
        if (param.optBoolean("needRsp")) {
            if (caller instanceof WebPageHost) {
                ((WebPageHost) caller).pageConfig().setLastJSMethodName("navigateToMiniProgram");
            }
            registerLifecycleCallback(caller);
            WxShareHandler.getInstance().launchMiniProgramWithListener(bundle, new IWXResultListener() {
                @Override
                public void onResult(Bundle extraInfo) {
                    // A bundle without a result code defaults to -2 and is reported as a user
                    // cancel.
                    int resultCode = extraInfo.getInt("wx_result_code", -2);
                    if (resultCode == -2) {
                        callback.onFail(DGBridgeCode.USER_CANCEL.getErrCode(), "用户取消");
                        return;
                    }
                    String retMsg = extraInfo.getString("wx_result_msg");
                    String extMsg = extraInfo.getString("wx_ext_data");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("errCode", resultCode).put("errMsg", retMsg).put("extMsg", extMsg);
                    } catch (JSONException ignored) {
                    }
                    // For example, code 0 with message ok gives data {"errCode":0,"errMsg":"ok"}.
                    // org.json drops a key whose value is null, so an absent ext data leaves out
                    // extMsg.
                    Map<String, String> resultMap = new HashMap<>();
                    resultMap.put("data", jsonObject.toString());
                    callback.onSuccess(resultMap);
                }
            });
        } else {
            // Success is reported right after the launch request, whatever then happens in WeChat.
            WxShareHandler.getInstance().launchMiniProgram(bundle);
            callback.onSuccess();
        }
    }


    @Override
    public void execute(@NonNull BridgeSource caller, @NonNull Object obj, @NonNull BridgeCallback callback) {
        // The cast assumes the bridge passes a JSONObject. Any other type throws
        // ClassCastException.
        JSONObject param = (JSONObject) obj;
        handleNavigate(caller, param, callback);
    }
}
