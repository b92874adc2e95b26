/*
 * Gates the liveness screen on the camera permission; once it is granted, every path opens
 * ActionActNewUI and finishes this activity. Without it, onCreate requests it under code 1001. A
 * refusal shows a dialog: Settings opens the app's system settings under code 1000 and rechecks on
 * return, while Cancel reports -1001 through FosCallbackManager and closes. The two request codes
 * route the results, so they must stay distinct.
 */
package com.belnenix.lib;

import app.liveness.core.DialogHelper;
import app.liveness.core.FosCallbackManager;
import app.liveness.core.PermissionChecker;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.belnenix.lib.util.AWLogger;

public class PermissionActivity extends AppCompatActivity {
    /**
     * Only the camera is required; every check and request uses this same array.
     */
    public static final String[] requiredPermissions = {Manifest.permission.CAMERA};
    public PermissionChecker permissionHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionChecker(PermissionActivity.this);
        if (!permissionHelper.checkPermissions(requiredPermissions)) {
            ActivityCompat.requestPermissions(PermissionActivity.this, requiredPermissions, 1001);
        } else {
            Intent intent = new Intent(PermissionActivity.this, ActionActNewUI.class);
            intent.putExtra(ActionKeys.USER_NAME, "张三");
            startActivity(intent);
            // finish() removes this gate from the back stack, so Back from the next screen does
            // not return here.
            finish();
        }
    }

    /**
     * 跳转到设置页面
     */
    public void openAppSettings() {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.parse("package:" + getPackageName()));
        // Started for result so that onActivityResult can recheck the permission when the user
        // returns; the settings screen's own result code is not used.
        startActivityForResult(i, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AWLogger.d("onActivityResult " + requestCode);
        // Only the settings round trip is handled here. If permission is still missing, the
        // request runs again and its answer arrives in onRequestPermissionsResult.
        if (requestCode == 1000) {
            if (!permissionHelper.checkPermissions(requiredPermissions)) {
                ActivityCompat.requestPermissions(PermissionActivity.this, requiredPermissions, 1001);
            } else {
                Intent intent = new Intent(PermissionActivity.this, ActionActNewUI.class);
                intent.putExtra(ActionKeys.USER_NAME, "张三");
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or results that isGranted rejects, lead to the dialog, so the
        // user can retry through settings or give up.
        if (requestCode == 1001 && permissionHelper.isGranted(grantResults)) {
            AWLogger.d("授权通过");
            Intent intent = new Intent(PermissionActivity.this, ActionActNewUI.class);
            intent.putExtra(ActionKeys.USER_NAME, "张三");
            startActivity(intent);
            finish();
        } else {
            DialogHelper.showDialog(this,
                    getString(R.string.tips),
                    getString(R.string.tips_permission),
                    getString(R.string.setting),
                    getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            switch (which) {

                                case Dialog.BUTTON_POSITIVE:
                                    DialogHelper.dismiss();
                                    openAppSettings();
                                    break;
                                // Giving up reports -1001 with a null image to FosCallbackManager
                                // before closing.
                                case Dialog.BUTTON_NEGATIVE:
                                    // Button2的事件代码
                                    FosCallbackManager.getInstance().notifyResult(-1001, "请先应用授权", "", null);
                                    finish();
                            }
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
