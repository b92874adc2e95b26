/*
 * Handles the license query reply for an AuthEntryActivity and decides whether authentication can
 * go on. With code 0 and a non-empty license list, the first entry's liveness type must be one of
 * two accepted values. Every entry is then saved, and the flow moves to the liveness screen for
 * the "lvdt" entry type or to startAuth otherwise. A reply with a single non-empty license string
 * is applied instead. Every other reply, and a transport failure, dismisses loading, reports an
 * error code suited to the entry type and finishes the activity.
 */
package com.ixdario.fido.client.core;

import android.text.TextUtils;

import authsdk.core.internal.result.callback.ResultNotifier;
import cn.obdavio.framework.okhttp3.Call;
import cn.obdavio.sdk.wiiauth.activities.AuthEntryActivity;
import cn.obdavio.sdk.wiiauth.activities.LvdtActivity3;
import cn.obdavio.sdk.wiiauth.net.bean.resp.NewLicenseResp;
import cn.obdavio.sdk.wiiauth.util.controller.FaceDetectController;

/**
 * 查询 License 的响应处理
 */

public class LicenseResponseHandler extends ResponseCallback {
    public final AuthEntryActivity activity;
    public LicenseResponseHandler (AuthEntryActivity activity){
        this.activity=activity;
    }

    @Override
    public void onResponse(Object response, String msg, int code) {
        NewLicenseResp newLicenseResp= (NewLicenseResp) response;
        if (code==0){
            if (newLicenseResp.getLicenseList()!=null&&!newLicenseResp.getLicenseList().isEmpty()) {
                String lvdtType = newLicenseResp.getLicenseList().get(0).getLvdtType();
                // Only the first entry's type is checked. Both accepted values pass the type to
                // FaceDetectController, and any other value takes the error path before anything
                // is saved.
                switch (lvdtType) {
                    case "zoloz":
                        FaceDetectController.getInstance().setLivenessType(lvdtType);
                        break;
                    case "cloudWalk":
                        FaceDetectController.getInstance().setLivenessType(lvdtType);
                        break;
                    default:
                        //处理异常
                        LoadingHelper.dismiss();
                        // The error report depends on entry type. "lvdt" sends only notifyResult,
                        // with a null token and the code's message; other types both report and
                        // notify with the cert token. The same steps repeat for the two later
                        // failure branches.
                        if (activity.entryType.equals("lvdt")) {
                            ResultNotifier.notifyResult(null,0x271B, ResultNotifier.messageFor(0x271B));
                        } else {
                            ResultNotifier.reportResult(activity.authParams.getCertToken(), 0x271B);

                            ResultNotifier.notifyAuthResult(activity.authParams.getCertToken(), 0x271B);

                        }
                        activity.finish();
                        return;
                }
                // Every entry is saved under its own type, not only the first one checked above.
                for (NewLicenseResp.LicenseListBean licenseListBean : newLicenseResp.getLicenseList()) {
                    AuthEntryActivity.saveLicense(activity, licenseListBean.getLvdtType(), licenseListBean);
                }
                if (activity.entryType.equals("lvdt")) {
                    // Loading is dismissed here only on the liveness branch; the startAuth branch
                    // does not dismiss it in this method.
                    LoadingHelper.dismiss();
                    LvdtActivity3.start(activity, activity.certTokenParams.getCertToken(), activity.certTokenParams.getCertTokenSignature());

                } else {
                    activity.startAuth();
                }
            }else if (newLicenseResp.getLicense()!=null&&!TextUtils.isEmpty(newLicenseResp.getLicense().getLicenseStr())){
                // Fallback for a reply that carries one license object instead of a list. This
                // branch neither dismisses loading nor finishes the activity.
                AuthEntryActivity.applyLicense(activity,newLicenseResp.getLicense());
            }else {
                //处理异常
                LoadingHelper.dismiss();
                if (activity.entryType.equals("lvdt")) {
                    ResultNotifier.notifyResult(null,0x271B, ResultNotifier.messageFor(0x271B));
                } else {
                    ResultNotifier.reportResult(activity.authParams.getCertToken(), 0x271B);

                    ResultNotifier.notifyAuthResult(activity.authParams.getCertToken(), 0x271B);

                }
                activity.finish();
                return;
            }
        }else {
            //处理异常
            LoadingHelper.dismiss();
            if (activity.entryType.equals("lvdt")) {
                ResultNotifier.notifyResult(null,0x271B, ResultNotifier.messageFor(0x271B));
            } else {
                ResultNotifier.reportResult(activity.authParams.getCertToken(), 0x271B);

                ResultNotifier.notifyAuthResult(activity.authParams.getCertToken(), 0x271B);

            }
            activity.finish();
            return;
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        LoadingHelper.dismiss();
        // A transport failure uses a separate code and always takes the report-and-notify path,
        // whatever the entry type.
        String certToken = AuthEntryActivity.getAuthParams(activity).getCertToken();

        ResultNotifier.reportResult(certToken, 0x2714);

        ResultNotifier.notifyAuthResult(activity.authParams.getCertToken(), 0x2714);

        activity.finish();
    }
}
