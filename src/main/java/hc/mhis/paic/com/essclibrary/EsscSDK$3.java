/*
 * Permission-denied callback with the same behaviour as the first one: it shows the SDK's short
 * permission toast and does not read the permission list.
 */
package hc.mhis.paic.com.essclibrary;

import androidx.annotation.NonNull;

import essclib.esscpermission.Action;

import java.util.List;

class PermissionDeniedToastActionTwo implements Action<List<String>> {
    final EsscSDK sdk;

    public PermissionDeniedToastActionTwo(EsscSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onAction(@NonNull List<String> permissions) {
        sdk.showShortToast("请先开启权限");
    }
}
