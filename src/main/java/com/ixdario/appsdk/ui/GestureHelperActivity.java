/*
 * A relay activity that launches the gesture screen and turns its result into shared state on the
 * GestureManager singleton. onCreate registers GestureLockActivity with request code 300 and
 * launches it with the intent extras. onActivityResult then sets isCancel or isLock, stores the
 * password or clears it, and finishes.
 */
package com.ixdario.appsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixdario.appsdk.GestureManager;
import com.ixdario.asm.gesture.GestureLockActivity;

public class GestureHelperActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String transactionText=getIntent().getStringExtra("KEY_TRANSACTION_TEXT");
        boolean isRegister=getIntent().getBooleanExtra("isRegister",false);
        String account=getIntent().getStringExtra("username");
        String appcode=getIntent().getStringExtra("appId");
        String transcode=getIntent().getStringExtra("transType");
        // Request code 300 must match the case in onActivityResult, or a successful result stores
        // no password.
        GestureManager.getInstance().setTargetActivityClazzAndReqCode(GestureLockActivity.class, 300);
        GestureManager.getInstance().launchTargetGestureActivity(this,account,appcode,transcode,transactionText,isRegister);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The finally block finishes the activity on every branch, including the early returns.
        try{
            // 取消验证
            if (RESULT_CANCELED == resultCode) {
                GestureManager.getInstance().isCancel=true;
                GestureManager.getInstance().cleanPassword();
                GestureManager.getInstance().releaseLock();
                return;
            }

            // 手势已锁定 400
            if(400==resultCode ){
                GestureManager.getInstance().isLock=true;
                GestureManager.getInstance().cleanPassword();
                GestureManager.getInstance().releaseLock();
                return;
            }

            // 手势密码验证失败
            if (RESULT_OK != resultCode) {
                GestureManager.getInstance().cleanPassword();
                GestureManager.getInstance().releaseLock();
                return;
            }

            // 手势密码验证成功
            switch (requestCode) {
                case 300://请求码 300
                    String password = data.getStringExtra("KEY_GESTURE_PASSWORD");
                    // Unlike the other branches, success neither clears the password nor calls
                    // releaseLock.
                    GestureManager.getInstance().setPassword(password);
                    break;
                default:
                    break;
            }
        }finally{
            finish();
        }


    }

    /**
     * Left empty so the back key cannot close the helper before a result arrives.
     */
    @Override
    public void onBackPressed() {

    }
}
