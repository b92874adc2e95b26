/*
 * Permission-denied callback that ignores the denied permission list and shows the SDK's short
 * toast asking the user to enable permissions first.
 */
package hc.mhis.paic.com.essclibrary;

import androidx.annotation.NonNull;

import essclib.esscpermission.Action;

import java.util.List;

class PermissionDeniedToastAction implements Action<List<String>> {
    final EsscSDK sdk;

    public PermissionDeniedToastAction(EsscSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onAction(@NonNull List<String> permissions) {
        sdk.showShortToast("请先开启权限");
    }
}
