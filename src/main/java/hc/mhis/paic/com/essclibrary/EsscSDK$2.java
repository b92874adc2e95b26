/*
 * Permission-granted callback that keeps the calling activity, a face request string and a
 * listener from construction. When permission is granted, it passes all three to the
 * face-detection activity's launcher. The list of granted permissions is not consulted.
 */
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;

import essclib.esscpermission.Action;

import hc.mhis.paic.com.essclibrary.activity.ESSCFaceDetectActivity;
import hc.mhis.paic.com.essclibrary.listener.PingAnFaceLitener;

import java.util.List;

class FaceDetectStartAction implements Action<List<String>> {

    final EsscSDK sdk;
    final Activity context;
    final String faceReq;
    final PingAnFaceLitener pingAnFaceLitener;

    public FaceDetectStartAction(EsscSDK sdk, Activity context, String faceReq, PingAnFaceLitener pingAnFaceLitener) {
        this.sdk = sdk;
        this.context = context;
        this.faceReq = faceReq;
        this.pingAnFaceLitener = pingAnFaceLitener;
    }

    @Override
    public void onAction(List<String> data) {
        ESSCFaceDetectActivity.toNextActivity(context,faceReq,pingAnFaceLitener);
    }
}
