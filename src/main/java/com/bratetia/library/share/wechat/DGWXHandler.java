/*
 * Sends shares to WeChat through its open SDK and reports the outcome to a ShareListener. onCreate
 * must run before share: it takes the WXConfig, sets the target platform from the config's name,
 * and creates and registers the IWXAPI. share checks installation and media support, stores the
 * listener and passes a WXShareRequest to shareTo, which sends a request for the matching scene.
 * The final result arrives later through the handler from getWXEventHandler, and onShareCallback
 * maps it onto the stored listener.
 */
package com.bratetia.library.share.wechat;

import android.content.Context;

import com.bratetia.library.share.code.DGShareException;
import com.bratetia.library.share.code.SharePlatform;
import com.bratetia.library.share.code.common.ShareErrorCode;
import com.ixdario.fido.client.core.AsyncTaskRunner;
import com.ixdario.fido.client.core.BaseShareAction;
import com.ixdario.fido.client.core.ShareConfigManager;
import com.ixdario.fido.client.core.ShareConfigManager.WXConfig;
import com.ixdario.fido.client.core.ShareListener;
import com.ixdario.fido.client.core.ShareMedia;
import com.ixdario.fido.client.core.ShareUtils;
import com.ixdario.fido.client.core.WXShareRequest;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享封装处理
 */
public class DGWXHandler extends BaseShareAction {

    /**
     * Created in onCreate; getWXApi returns null and shareTo cannot send until then.
     */
    private IWXAPI mWXApi;

    private WXConfig config;

    /**
     * Listener of the latest share call that passed the checks; onShareCallback reports to it, so
     * a newer share replaces the listener that an older pending result reaches.
     */
    private ShareListener dgShareListener;

    /**
     * Taken from the config name; it selects the scene in shareTo and is passed to every listener
     * callback.
     */
    private SharePlatform mPlatform;

    private IWXAPIEventHandler mEventHandler = new IWXAPIEventHandler() {
        @Override
        public void onResp(BaseResp baseResp) {
            // Only send-message responses are handled; any other response type is ignored.
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                onShareCallback((SendMessageToWX.Resp) baseResp);
            }
        }

        @Override
        public void onReq(BaseReq baseReq) {
        }
    };


    private boolean shareTo(WXShareRequest data) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(data.getTransactionType());
        req.message = data.getWXMediaMessage();
        // Any platform other than the three WeChat ones falls back to the session scene.
        switch (mPlatform) {
            case WX_SESSION:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case WX_TIME_LINE:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case WX_FAVORITE:
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
            default:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
        }
        // Each failure path reports through the listener and returns false without sending; the
        // message is checked before its mediaObject, which reads it.
        if (null == req.message) {
            AsyncTaskRunner.runOnMain(() -> getShareListener(dgShareListener).onShareFailure(mPlatform, new DGShareException(ShareErrorCode.UnKnowCode, "message = null")));
            return false;
        }
        if (null == req.message.mediaObject) {
            AsyncTaskRunner.runOnMain(() -> getShareListener(dgShareListener).onShareFailure(mPlatform, new DGShareException(ShareErrorCode.UnKnowCode, "mediaobject = null")));
            return false;
        }
        // true only means the request was handed to WeChat; success or cancellation is reported
        // later through onShareCallback.
        boolean result = mWXApi.sendReq(req);
        if (!result) {
            AsyncTaskRunner.runOnMain(() -> getShareListener(dgShareListener).onShareFailure(mPlatform, new DGShareException(ShareErrorCode.UnKnowCode, "当前分享类型内容有误，缺少设置参数或内容不合规")));
        }
        return result;
    }

    @Override
    public boolean isAbleToShare(ShareMedia data, SharePlatform type) {
        int mediaType = data.getShareType();
        // 类型 8 只能分享给微信好友，类型 64 不能分享到朋友圈
        if (mediaType == 8 && type != SharePlatform.WX_SESSION) {
            return false;
        } else if (mediaType == 64 && type == SharePlatform.WX_TIME_LINE) {
            return false;
        }
        // Media types other than 8 and 64, and the combinations allowed above, are decided by the
        // base class.
        return super.isAbleToShare(data, type);
    }

    @Override
    public boolean isInstalled() {
        return ShareUtils.isPackageInstalled("com.tencent.mm");
    }

    @Override
    public void onCreate(Context context, ShareConfigManager.ShareConfig config) {
        super.onCreate(context, config);
        this.config = (WXConfig) config;
        this.mPlatform = this.config.getName();
        // WXCallbackActivity calls onCreate again, so each call replaces the IWXAPI and
        // re-registers the app ID.
        mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), this.config.appId);
        mWXApi.registerApp(this.config.appId);
    }

    public IWXAPI getWXApi() {
        return mWXApi;
    }

    public IWXAPIEventHandler getWXEventHandler() {
        return mEventHandler;
    }

    public void onShareCallback(SendMessageToWX.Resp response) {
        // Unlike share's early failures, these callbacks run directly on the calling thread rather
        // than through AsyncTaskRunner.
        switch (response.errCode) {
            // ERR_SENT_FAILED falls through to ERR_COMM, so both report WeChat's errStr as the
            // message.
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                //发送失败
            case BaseResp.ErrCode.ERR_COMM:
                //普通错误类型
                getShareListener(dgShareListener).onShareFailure(mPlatform, new DGShareException(ShareErrorCode.ShareFailed, response.errStr));
                break;
            case BaseResp.ErrCode.ERR_BAN:
                //签名或权限被禁止
                getShareListener(dgShareListener).onShareFailure(mPlatform, new DGShareException(ShareErrorCode.ShareFailed, "请检查你的签名以及该平台Appkey权限."));
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                //不支持错误
                getShareListener(dgShareListener).onShareFailure(mPlatform, new DGShareException(ShareErrorCode.ShareFailed, "版本不支持"));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                getShareListener(dgShareListener).onShareCancel(mPlatform);
                break;
            case BaseResp.ErrCode.ERR_OK:
                //成功
                getShareListener(dgShareListener).onShareSuccess(mPlatform);
                break;
            default:
                // Any other code is reported with the code and text joined; e.g. errCode 5 with
                // errStr "x" gives "code:5msg:x".
                getShareListener(dgShareListener).onShareFailure(mPlatform, new DGShareException(ShareErrorCode.ShareFailed, "code:" + response.errCode + "msg:" + response.errStr));
                break;
        }
    }

    @Override
    public boolean share(ShareMedia data, ShareListener dgShareListener) {
        if (!isInstalled()) {
            // Early failures use the parameter listener, since the field is only set after both
            // checks pass.
            AsyncTaskRunner.runOnMain(() -> getShareListener(dgShareListener).onShareFailure(mPlatform, new DGShareException(ShareErrorCode.NotInstall)));
            return false;
        }
        if (!isAbleToShare(data, mPlatform)) {
            AsyncTaskRunner.runOnMain(() -> getShareListener(dgShareListener).onShareFailure(mPlatform, new DGShareException(ShareErrorCode.ShareDataTypeIllegal, "不支持的分享类型")));
            return false;
        }
        this.dgShareListener = dgShareListener;
        return shareTo(new WXShareRequest(data));
    }

    private String buildTransaction(String type) {
        // Appends the current milliseconds to the type; e.g. "img" at 12345 ms gives "img12345",
        // and a null type gives just "12345".
        return (type == null)
                ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }
}
