/*
 * Collects a gesture from a UI screen and wraps its SHA-256 hash, together with a UAF request,
 * into a FidoIn. assembleFidoIn starts GestureHelperActivity and then blocks the calling thread on
 * a semaphore that starts with no permits. The UI unblocks it through setPassword or
 * userPressBack, which store or clear the shared password and then release one permit. For
 * verification, no remaining attempts sets isLock and returns null. For registration, the hashed
 * gesture is also stored through GestureSafetyModel.
 */
package com.ixdario.appsdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ixdario.appsdk.ui.GestureHelperActivity;
import com.ixdario.appsdk.util.Constant;
import com.ixdario.appsdk.utils.SHAUtil;
import com.ixdario.asm.gesture.model.GestureSafetyModel;

import java.util.concurrent.Semaphore;

import org.json.JSONException;
import org.json.JSONObject;

public class GestureManager {
    private static final String TAG = "GestureManager";

    public static final String KEY_TRANSACTION_TEXT = "KEY_TRANSACTION_TEXT";
    public static final String KEY_IS_REGISTER = "isRegister";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_APPID = "appId";
    public static final String KEY_TRANSTYPE = "transType";

    /**
     * Created lazily by getInstance, so every caller and the UI share one password, flag set and
     * semaphore.
     */
    private static GestureManager instance;
    private String password; // 保存UI传递过来的密码
    /**
     * Read only by launchTargetGestureActivity, so setTargetActivityClazzAndReqCode must be called
     * before that method.
     */
    private Class<?> targetActivityClazz;
    private int requestCode = 0;
    /**
     * Reset to false at the start of each non-test assembleFidoIn call; setCancel sets it.
     */
    public boolean isCancel = false;
    public boolean isLock = false; // 超过最大次数被锁定
    /**
     * Semaphore is a counting semaphore The semaphore is initially locked, which
     * means that the first call to P blocks until V is called by another
     * task(UI)
     */
    private Semaphore semLock = new Semaphore(0, true);

    /**
     * Private so that instances come only from getInstance.
     */
    private GestureManager() {

    }

    /**
     * On an interrupt the stored password is cleared and the interrupt status kept, so the caller
     * gets no gesture.
     */
    private void acquireLock() {
        try {
            // Waits until setPassword, userPressBack or releaseLock hands over a permit.
            semLock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            cleanPassword();
            Thread.currentThread().interrupt();
        }
    }

    public static GestureManager getInstance() {
        if (instance == null) {
            instance = new GestureManager();
        }
        return instance;
    }

    public void cleanPassword() {
        this.password = null;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Returns null if the JSON is malformed or has no "uafRequest" string; the exception is only
     * printed.
     */
    private FidoIn prepareFidoInForGesture(String fidoInJson, String gestureUVT, String username) {
        FidoIn fidoIn = null;
        try {
            JSONObject jObject = new JSONObject(fidoInJson);
            String uafRequest = jObject.getString("uafRequest");
            fidoIn = FidoIn.Builder().setFidoIn(uafRequest);
            fidoIn.setGestureUVT(gestureUVT);
            fidoIn.setUsername(username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fidoIn;
    }

    public FidoIn assembleFidoIn(final Activity activity, String fidoInJson, String username,
                                 String transType, String appId, String transText,
                                 boolean onlyForTest, boolean isRegister) {
        final GestureSafetyModel gsm = new GestureSafetyModel();
        String transactionText = "";
        // The text is decoded from Base64 only when it is non-empty and
        // Constant.HIDE_TRANSACTION_TEXT is false; otherwise the screen gets an empty string.
        if (!TextUtils.isEmpty(transText) && !Constant.HIDE_TRANSACTION_TEXT) {
            byte[] decodedText = Base64.decode(transText, Base64.DEFAULT);
            transactionText = new String(decodedText);
        }

        if (onlyForTest) {
            // The test path skips the screen and the semaphore, using the hash of a fixed gesture.
            return prepareFidoInForGesture(fidoInJson,
                    SHAUtil.SHA256("12345"),
                    username);
        }

        // Cleared so that flags from an earlier call do not carry over into this one.
        isCancel = false;
        isLock = false;

        // The remaining attempts are only checked for verification, not for registration
        if (!isRegister && gsm.getGestureRemainTime(activity, username, appId, transType) <= 0) {
            isLock = true;
            return null;
        } else {
            // startActivity returns at once, so the gesture is collected by waiting on the
            // semaphore below.
            launchTargetGestureHelperActivity(activity, username, appId, transType, transactionText, isRegister);

            // A permit released earlier and not yet consumed lets this return at once with
            // whatever password is stored.
            acquireLock();
            String gestureUVT = getPassword();
            if (!TextUtils.isEmpty(getPassword())) {
                gestureUVT = getPassword();
            }

            // A back press or an interrupted wait leaves the password null, which ends the flow
            // here.
            if (gestureUVT == null || TextUtils.isEmpty(gestureUVT)) {
                Log.wtf(TAG, "## GestureUVT is null ##");
                return null;
            }

            // The raw gesture is hashed before it is stored or put into the FidoIn, so neither
            // sees the raw gesture.
            gestureUVT = SHAUtil.SHA256(gestureUVT);
            if (isRegister) {
                gsm.addGesture(activity, username, appId, transType, gestureUVT);
            }

            return prepareFidoInForGesture(fidoInJson, gestureUVT, username);
        }
    }

    public void launchTargetGestureActivity(Activity activity, String username,
                                            String appId, String transType,
                                            String transText, boolean isRegister) {
        Intent intent = new Intent(activity, targetActivityClazz);
        intent.putExtra(KEY_TRANSACTION_TEXT, transText);
        intent.putExtra(KEY_IS_REGISTER, isRegister);
        intent.putExtra(KEY_USERNAME, username);
        intent.putExtra(KEY_APPID, appId);
        intent.putExtra(KEY_TRANSTYPE, transType);

        // The result arrives in the given activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
    public void launchTargetGestureHelperActivity(Activity activity, String username,
                                                  String appId, String transType,
                                                  String transText, boolean isRegister) {
        // The result comes back through setPassword or userPressBack, not through an activity
        // result.
        Intent intent = new Intent(activity, GestureHelperActivity.class);
        intent.putExtra(KEY_TRANSACTION_TEXT, transText);
        intent.putExtra(KEY_IS_REGISTER, isRegister);
        intent.putExtra(KEY_USERNAME, username);
        intent.putExtra(KEY_APPID, appId);
        intent.putExtra(KEY_TRANSTYPE, transType);

        activity.startActivity(intent);
    }

    public void releaseLock() {
        semLock.release();
    }

    public void setCancel() {
        this.isCancel = true;
    }

    public void setPassword(String gesturePassword) {
        // Stored before the release; the semaphore's release and acquire make the value visible to
        // the waiting thread.
        this.password = gesturePassword;
        releaseLock();
    }

    public void setTargetActivityClazzAndReqCode(Class<?> targetActivityClazz, int requestCode) {
        this.targetActivityClazz = targetActivityClazz;
        this.requestCode = requestCode;
    }

    public void userPressBack() {
        // Cleared first, so the woken thread reads null and assembleFidoIn returns null.
        cleanPassword();
        releaseLock();
    }
}
