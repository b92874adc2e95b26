/*
 * Receives WeChat's callback intents and routes them to the DGWXHandler registered for WX_SESSION.
 * On create or on a new intent, it fetches that handler from ShareManager and re-runs its onCreate
 * with the WX_SESSION config. It then passes the intent to the handler's IWXAPI with this activity
 * as event handler, which triggers onReq or onResp. Both forward to the handler's event handler
 * and then finish the activity.
 */
package com.bratetia.library.share.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bratetia.library.share.code.SharePlatform;
import com.ixdario.fido.client.core.LogUtils2;
import com.ixdario.fido.client.core.ShareConfigManager;
import com.ixdario.fido.client.core.ShareManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信页面回调页
 */

public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    public final String TAG = WXCallbackActivity.class.getSimpleName();

    public DGWXHandler wxHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A null handler or any exception, including a failed cast, finishes the activity at
            // once.
            wxHandler = (DGWXHandler) ShareManager.getInstance().getShareAction(SharePlatform.WX_SESSION);
            if(wxHandler != null){
                wxHandler.onCreate(getApplicationContext(), ShareConfigManager.getConfig(SharePlatform.WX_SESSION));
                handleIntent(getIntent());
            } else {
                finish();
            }
        }catch (Exception e){
            LogUtils2.logError(e);
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; unlike onCreate, failures here are only
        // logged and the activity stays open.
        setIntent(intent);
        try {
            wxHandler = (DGWXHandler) ShareManager.getInstance().getShareAction(SharePlatform.WX_SESSION);
            if (wxHandler != null) {
                wxHandler.onCreate(getApplicationContext(), ShareConfigManager.getConfig(SharePlatform.WX_SESSION));
                handleIntent(intent);
            }
        } catch (Exception e) {
            LogUtils2.logWarning(e);
        }
    }


    @Override
    public void onReq(BaseReq baseReq) {
        try {
            if (wxHandler != null) wxHandler.getWXEventHandler().onReq(baseReq);
            finish();
        } catch (Exception e) {
            LogUtils2.logWarning(e);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A null handler or response skips forwarding, but finish still runs in every case.
        if (wxHandler == null || baseResp == null) {
        } else {
            try {
                wxHandler.getWXEventHandler().onResp(baseResp);
            } catch (Exception e) {
                LogUtils2.logWarning(e);
            }
        }
        finish();
    }

    /**
     * Requires wxHandler to be set; both callers check it first.
     */
    public void handleIntent(Intent intent) {
        wxHandler.getWXApi().handleIntent(intent, this);
    }
}
