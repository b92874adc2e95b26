/*
 * Activity that captures a drawn gesture and returns it to its caller through setResult, driven by
 * extras from the launching intent. In registration mode the pattern must be drawn twice, and the
 * two drawings must match ignoring case, before RESULT_OK carries the pattern back. In
 * verification mode the SHA-256 of the pattern goes to GestureSafetyModel.matchGesture with
 * username, appId and transType, and the returned count decides between lockout, a remaining-tries
 * hint or success. Flow state lives in static fields that onCreate resets on each launch.
 */
package com.ixdario.asm.gesture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdario.asm.gesture.model.GestureSafetyModel;
import com.ixdario.asm.gesture.ui.GestureLockViewGroup;
import com.ixdario.asm.gesture.util.SHAUtil;

public class GestureLockActivity extends Activity {

    /** 相关属性KEY */
    public static final String KEY_APPID = "appId";
    public static final String KEY_TRANSTYPE = "transType";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_IS_REGISTER = "isRegister";
    // 传递参数中的交易信息文本
    public static final String KEY_TRANSACTION_TEXT = "KEY_TRANSACTION_TEXT";

    /** 成功获取密码
     *  KEY */
    public static final String KEY_GESTURE_PASSWORD = "KEY_GESTURE_PASSWORD";


    /** 密码错误超过最大限制
     * STATUS*/
    public static final int REQ_CODE_GESTURE_ERROR_LOCK = 400;

    /************************ 以下是属性参数 *******************************/
    /** 是否是注册 */
    private static boolean isReg;
    /** 注册-手势确认阶段*/
    private static int mVerifyCount = 2;
    /** 注册-手势密码第一遍绘制结果缓冲*/
    private static String mPassword;
    /** tag */
    private static final String TAG = "GestureLockActivity";


    /**
     * These are static like the fields above, so every instance shares them; onCreate reassigns
     * all three from the intent before any gesture is handled.
     */
    private static String username;
    private static String appId;
    private static String transType;
    private TextView tvHint;
    private TextView tvTransactionText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock);

        String transText = getIntent().getStringExtra(KEY_TRANSACTION_TEXT);
        isReg = getIntent().getBooleanExtra(KEY_IS_REGISTER, false);
        // The reset is needed because static values from an earlier launch would otherwise carry
        // over into this one.
        mVerifyCount = 2;
        mPassword = "";
        username = getIntent().getStringExtra(KEY_USERNAME);
        appId = getIntent().getStringExtra(KEY_APPID);
        transType = getIntent().getStringExtra(KEY_TRANSTYPE);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        tvTransactionText = (TextView) findViewById(R.id.tv_transaction_text);
        // Caller-supplied transaction text wins; otherwise the prompt depends on the mode.
        if(!TextUtils.isEmpty(transText)) {
          tvTransactionText.setText(transText);
        } else {
          if(isReg == true) {
            tvTransactionText.setText("请绘制手势");
          } else {
            tvTransactionText.setText("请进行手势验证");
          }
        }

        initViews();
    }

    private void initViews() {
        final GestureLockViewGroup mGestureLock = (GestureLockViewGroup)findViewById(R.id.gl_gesture_lock_view);

        if (isReg == true) {
          mGestureLock.setIsReg(true);
        } else {
          mGestureLock.setIsReg(false);
        }

        mGestureLock.setGetPasswordListener(new GestureLockViewGroup.IGetPasswordListener() {
          @Override
          public void onSwipeDone(String password) {
            if (isReg == true && mGestureLock.regIsVerify == true) {
              // The counter starts at 2. The first drawing drops it to 1 and is buffered, and the
              // second drops it to 0 and is compared with the buffer.
              mVerifyCount--;
              if (mVerifyCount == 1) {
                tvTransactionText.setText("请再次绘制手势");
                mPassword = password;
                Toast.makeText(GestureLockActivity.this, "再次确认", Toast.LENGTH_SHORT).show();
              } else if (mVerifyCount == 0 && mPassword.equalsIgnoreCase(password)) {
                mVerifyCount=2;
                Intent gesture = new Intent();
                gesture.putExtra(KEY_GESTURE_PASSWORD, password);
                setResult(RESULT_OK, gesture);
                finish();
              } else {
                // Reached on a mismatched second drawing; state returns to the first-drawing step.
                tvTransactionText.setText("请绘制手势");
                mVerifyCount = 2;
                mPassword = "";
                Toast.makeText(GestureLockActivity.this, "两次密码不同", Toast.LENGTH_SHORT).show();
              }
            } else {
                if(!isReg) {  // just for auth
                  // Only the hash is compared here, while a successful result still returns the
                  // raw pattern.
                  int remainTime = new GestureSafetyModel().matchGesture(GestureLockActivity.this,username,appId,transType,SHAUtil.SHA256(password));
                  // Zero or fewer remaining tries ends the activity with result code 400 and no
                  // pattern.
                  if (remainTime <= 0) {
                    Intent gesture = new Intent();
                    setResult(REQ_CODE_GESTURE_ERROR_LOCK, gesture);
                    finish();
                    return;
                  } else {
                    // A return of exactly 100 skips the hint and falls through to the success path
                    // below.
                    if (remainTime != 100) {  // remain tryTime
                      tvHint.setText("验证错误，剩余错误次数" + remainTime + "次");
                      return;
                    }
                  }
                }

              // This is also reached in registration mode when regIsVerify is false, which returns
              // the single drawing without confirmation.
              Intent gesture = new Intent();
              gesture.putExtra(KEY_GESTURE_PASSWORD, password);
              setResult(RESULT_OK, gesture);
              finish();
            }
          }
        });
    }
}
