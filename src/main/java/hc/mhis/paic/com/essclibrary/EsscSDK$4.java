/*
 * Permission-granted callback that opens the code-scanning activity from the activity captured at
 * construction. It does not consult the list of granted permissions.
 */
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;

import essclib.esscpermission.Action;

import hc.mhis.paic.com.essclibrary.activity.ESSCScanCodeActivity;

import java.util.List;

class ScanCodeStartAction implements Action<List<String>> {
    final EsscSDK sdk;
    final Activity context;

    public ScanCodeStartAction(EsscSDK sdk, Activity context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void onAction(List<String> data) {
        ESSCScanCodeActivity.toScanActivity(context);
    }
}
