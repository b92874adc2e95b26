/*
 * Singleton bridge to the WeChat open SDK. It lazily creates and registers an IWXAPI with the app
 * ID from the WX session config, launches mini programs and customer-service chats, and acts as
 * the IWXAPIEventHandler for responses. A mini-program launch clears the previous result and
 * stores the listener. When a response later reaches onResp through handleIntent with this
 * handler, it is packed into a Bundle, kept in resultBundle and passed to the listener.
 * ShareUtils.setContext should run before the first getInstance, because the constructor builds
 * the API with that context.
 */
package com.ixdario.fido.client.core;

import android.content.Intent;
import android.os.Bundle;

import com.bratetia.library.share.code.SharePlatform;
import com.bratetia.library.share.wechat.IWXResultListener;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

public class WxShareHandler implements IWXAPIEventHandler {
    public IWXAPI api;
    public Bundle resultBundle;
    public IWXResultListener listener;

    public WxShareHandler() {
        api = getApi();

    }

    /**
     * Creates and registers the API only on first use; later calls return the same instance. The
     * config for SharePlatform.WX_SESSION is cast to WXConfig to read the app ID.
     */
    public IWXAPI getApi() {
        if (api == null) {
            String appID = ((ShareConfigManager.WXConfig) ShareConfigManager.getConfig(SharePlatform.WX_SESSION)).appId;
            api = WXAPIFactory.createWXAPI(ShareUtils.getContext(), appID);
            api.registerApp(appID);
        }
        return api;
    }

    /**
     * The instance is built when getInstance first touches this holder class, not when
     * WxShareHandler itself loads.
     */
    public static class InstanceHolder {
        public static WxShareHandler INSTANCE = new WxShareHandler();
    }

    public static WxShareHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Bundle getResultBundle() {
        return resultBundle;
    }

    public IWXResultListener getListener() {
        return listener;
    }

    public boolean isWXAppInstalled() {
        return getApi().isWXAppInstalled();
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return getApi().handleIntent(intent, handler);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only mini-program launch responses are handled. The result code, error text and extMsg
        // go under fixed keys, and every other response type is ignored.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProgramResp.extMsg;
            Bundle bundle = new Bundle();
            bundle.putInt("wx_result_code", baseResp.errCode);
            bundle.putString("wx_result_msg", baseResp.errStr);
            bundle.putString("wx_ext_data", extraData);
            resultBundle = bundle;
            if (listener != null) {
                listener.onResult(bundle);
            }
        }
    }

    public void launchMiniProgramWithListener(Bundle bundle, IWXResultListener listener) {
        if (resultBundle != null) {
            resultBundle = null;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The bundle supplies the mini program's original id, the page path and a type that
        // defaults to 0 when absent.
        req.userName = bundle.getString("wx_mini_program_gh_id"); // 填小程序原始id
        req.path = bundle.getString("wx_mini_program_page_path");
        req.miniprogramType = bundle.getInt("wx_mini_program_type", 0);
        // The listener ends up held in a plain field. It stays referenced until clearListener or
        // the next launch replaces it.
        this.listener = new WeakReference<IWXResultListener>(listener).get();
        getApi().sendReq(req);
    }

    public void launchMiniProgram(Bundle bundle) {
        launchMiniProgramWithListener(bundle, null);
    }

    public boolean openCustomerServiceChat(String corpId, String url) {
        // Reads the api field set by the constructor. Returns false without sending when the
        // installed WeChat reports a supported API level below the customer-service threshold.
        int supportSdkVersion = api.getWXAppSupportAPI();
        if (supportSdkVersion >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = corpId; //企业ID
            req.url = url; //客服URL
            api.sendReq(req);
            return true;
        }
        return false;
    }


    /**
     * Stops onResp from forwarding results; resultBundle is still updated.
     */
    public void clearListener() {
        listener = null;
    }

    public void clearResultBundle() {
        resultBundle = null;
    }
}
