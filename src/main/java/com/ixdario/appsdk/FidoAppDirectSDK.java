/*
 * Runs user registration and transaction authentication by pairing server round trips, made
 * through the DHDelegate given to init, with local verification through FidoAppSDK. Both flows
 * check input, look up the device JSON, send a first request and screen the reply by statusCode.
 * They then build a FidoIn (through GestureManager for type "03", else from uafRequest), tag its
 * FidoType and process it. Registration sends the local result back and stores the auth type per
 * user. Authentication instead returns the caller's content with the second request under "sign".
 */
package com.ixdario.appsdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Base64;

import com.ixdario.appsdk.config.FidoAppConfig;
import com.ixdario.appsdk.ui.AuthTypeSelectDialog;
import com.ixdario.appsdk.async.AuthenticationTask;
import com.ixdario.appsdk.async.CheckSupportTask;
import com.ixdario.appsdk.async.RegisterTask;
import com.ixdario.appsdk.commlib.api.FidoParam;
import com.ixdario.appsdk.commlib.api.FidoStatus;
import com.ixdario.appsdk.commlib.api.FidoType;
import com.ixdario.appsdk.commlib.api.IAppSDK;
import com.ixdario.appsdk.delegate.ActionDelegate;
import com.ixdario.appsdk.delegate.DHDelegate;
import com.ixdario.appsdk.direct.RequestController;
import com.ixdario.appsdk.utils.FidoUtil;
import com.ixdario.appsdk.utils.HexUtil;
import com.ixdario.appsdk.utils.Logger;
import com.ixdario.asm.fp.port.UserInterfaceParams;
import com.ixdario.fido.client.core.DigestHelper;
import com.belnenix.lib.FosAliveCallback;
import com.belnenix.lib.FosManager;
import com.xin.android.gmrzuacsdkdirect.R;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FidoAppDirectSDK {

    private final static String TAG = "FidoAppDirectSDK";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FidoAppDirectSDK instance;

    /**
     * Assigned in the constructor and used for genAuthResponseAttrs; the other request builders
     * are called as static methods on RequestController.
     */
    private static RequestController requestController;

    /**
     * Set by init; authentication and register return INVALID_PARAM while it is null, and it is
     * handed to ActionDelegate for every server exchange.
     */
    private DHDelegate mDHDelegate;

    /**
     * Shared by every call and loaded from the Activity or Context at the start of each public
     * operation. It supplies appId, generated transNo, the device unique id, the server address
     * and the auth type stored per user after a successful registration.
     */
    private static final FidoAppConfig mFidoParamModel = new FidoAppConfig();

    private FidoAppDirectSDK() {
        requestController = new RequestController();
    }

    /**
     * assign fidoType , instead of fidoClient . An unknown authType leaves fidoIn unchanged.
     */
    private FidoIn assignmentFidoTypeVal(FidoIn fidoIn, String authType) {

        // Codes match the authType values "00" to "03" used by both flows. A null authType makes
        // the string switch throw NullPointerException.
        switch (authType) {
            case "00":
                fidoIn.fidoType = FidoType.FINGER;
                break;
            case "01":
                fidoIn.fidoType = FidoType.IRIS;
                break;
            case "02":
                fidoIn.fidoType = FidoType.FACE;
                break;
            case "03":
                fidoIn.fidoType = FidoType.GESTURE;
                break;
            default:
                break;
        }
        return fidoIn;
    }

    /**
     * Returns null when the flow may go on, otherwise a finished result. An empty or null reply
     * gives NETWORKERROR, statusCode 1200 passes and 1404 gives NO_MATCH. Any other code, or text
     * that is not JSON with a statusCode, gives FIDOSERVER_ERROR. Example: {"statusCode":1404}
     * fails the 1200 test, matches 1404 and yields NO_MATCH.
     */
    private DirectFidoReInfo checkServerResponse(String response) {

        if (TextUtils.isEmpty(response)) {
            DirectFidoReInfo directFidoReInfo = new DirectFidoReInfo();
            directFidoReInfo.setStatus(DirectFidoStatus.NETWORKERROR);
            return directFidoReInfo;
        }

        if (!isServerMessageValid(response)) {
            DirectFidoReInfo directFidoReInfo = new DirectFidoReInfo();
            if (isServerMessageSpecificCode(response, 1404)) {
                directFidoReInfo.setStatus(DirectFidoStatus.NO_MATCH);
            } else {
                directFidoReInfo.setStatus(DirectFidoStatus.FIDOSERVER_ERROR);
            }
            return directFidoReInfo;
        }

        return null;
    }

    /**
     * Parses the reply again and compares its integer statusCode with errorCode; a JSON error is
     * logged and counts as no match.
     */
    private static boolean isServerMessageSpecificCode(String serverAttr, int errorCode) {
        boolean result = false;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(serverAttr);
            Object statusCodeValue = jsonObject.get("statusCode");
            int statusCode = (int) statusCodeValue;
            if (statusCode == errorCode) {
                result = true;
            }
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * check server message is valid or not
     */
    private static boolean isServerMessageValid(String serverAttr) {

        // Stays false when parsing fails or statusCode is missing, so checkServerResponse treats
        // such replies as server errors.
        boolean result = false;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(serverAttr);

            Object statusCodeValue = jsonObject.get("statusCode");
            int statusCode = (int) statusCodeValue;
            if (statusCode == 1200) {
                result = true;
            }
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Takes the uafRequest string from the server reply and hands it to the FidoIn builder; when
     * the field is missing or the reply is not JSON, the builder receives null.
     */
    private FidoIn getFidoIn(String response) {

        String fidoInJNO = null;
        // parse fidoIn string
        try {
            JSONObject reg = new JSONObject(response);
            fidoInJNO = reg.getString("uafRequest");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return FidoIn.Builder().setFidoIn(fidoInJNO);
    }

    public static FidoAppDirectSDK getInstance() {

        if (null == instance) {
            instance = new FidoAppDirectSDK();
        }
        return instance;
    }

    /**
     * Must run before authentication or register; passing null returns the SDK to the state where
     * both report INVALID_PARAM.
     */
    public void init(DHDelegate dhDelegate) {
        mDHDelegate = dhDelegate;
    }

    /**
     * Asynchronous authentication
     */
    public void authOperation(Activity activity, String userName, String content, final AuthenticationTask.IOnAuthenticationListener callback) {

        // Set before initFido on every authentication; regOperation does not set it.
        FidoParam.enableHideTransactionText(true);
        FidoParam fidoParam = new FidoParam();
        fidoParam.setLocation(IAppSDK.ClientLocation.LOCAL_CLIENT);
        FidoAppSDK.getInstance().initFido(activity, fidoParam);

        // register writes this value after a successful run. If getAuthType returns null the array
        // stays empty, and authentication later returns NO_MATCH.
        mFidoParamModel.loadConfig(activity);
        JSONArray authTypeArray = new JSONArray();
        String authType = mFidoParamModel.getAuthType(activity, userName);
        if (null != authType) {
            authTypeArray.put(authType);
        }
        // By position, generateId() fills transNo, "00" is transType and getUniqueId() is
        // deviceId.
        authenticationAsync(activity, userName, mFidoParamModel.getAppId(), mFidoParamModel.generateId()
                , "00", authTypeArray, mFidoParamModel.getUniqueId(activity), content, callback);
    }

    /**
     * Authenticate the user and return the content with its sign
     */
    public DirectFidoReInfo authentication(Activity activity, String userName, String appId, String transNo, String transType, JSONArray authTypeArray
            , String deviceId, String content) {

        // FAILED is the default. Checks run in a fixed order, so the first failing one decides the
        // status: missing delegate or activity, userName or content (INVALID_PARAM), then an empty
        // first auth type (NO_MATCH), then an unknown device (DEVICE_ID_INVALID).
        DirectFidoReInfo directFidoReInfo = new DirectFidoReInfo();
        directFidoReInfo.setStatus(DirectFidoStatus.FAILED);
        //---------------------参数判断--------------------------

        if (null == mDHDelegate) {
            directFidoReInfo.setStatus(DirectFidoStatus.INVALID_PARAM);
            return directFidoReInfo;
        }

        if (null == activity || TextUtils.isEmpty(userName) || TextUtils.isEmpty(content)) {
            if (TextUtils.isEmpty(userName)) {
            }
            if (TextUtils.isEmpty(content)) {
            }
            directFidoReInfo.setStatus(DirectFidoStatus.INVALID_PARAM);
            return directFidoReInfo;
        }

        // authTypeArray.get(0) must have value
        try {
            // A null authTypeArray throws NullPointerException here, which the catch turns into
            // NO_MATCH just like an empty array.
            if (authTypeArray.length() == 0 || TextUtils.isEmpty(authTypeArray.getString(0))) {
                directFidoReInfo.setStatus(DirectFidoStatus.NO_MATCH);
                return directFidoReInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
            directFidoReInfo.setStatus(DirectFidoStatus.NO_MATCH);
            return directFidoReInfo;
        }

        // The device JSON is passed to both request builders; null means deviceId is not known.
        JSONObject deviceJObj = FidoUtil.getDevices(activity, deviceId);
        if (deviceJObj == null) {
            directFidoReInfo.setStatus(DirectFidoStatus.DEVICE_ID_INVALID);
            return directFidoReInfo;
        }

        // content digest
        String digitstr = digest(content, true);
        // digitstr is the 32-character short digest of the raw text. originalContent keeps the
        // caller's text, which must be a JSON object because the final result is built from it.
        String originalContent = content;
        try {
            // content becomes the full hex digest, then the URL-safe Base64 of that hex text's
            // UTF-8 bytes without padding or line breaks. A 64-character hex digest, for example,
            // becomes 86 Base64 characters. This encoded value, not the raw text, goes into the
            // request and the gesture step.
            content = digest(content, false);
            content = new String(Base64.encode(content.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // ---------------------------------生成 server_request_first----------------------------------
        String serverReqAttr = RequestController.genAuthRequestAttrs(transNo, userName, appId, transType, authTypeArray, digitstr, content, deviceJObj);

        // --------------服务端receive
        ActionDelegate actionDelegate = new ActionDelegate();
        // First round trip; when mResult is false the call ends with NETWORKERROR and mResponse is
        // not read.
        actionDelegate.executeAuthReceive(serverReqAttr, mDHDelegate);
        if (!actionDelegate.mResult) {
            directFidoReInfo.setStatus(DirectFidoStatus.NETWORKERROR);
            return directFidoReInfo;
        }
        String serverResponse = actionDelegate.mResponse;
        Logger.e(TAG, "Auth First : " + serverResponse);

        // A non-null result is the final error status for this call.
        DirectFidoReInfo mDirectFidoReInfo = checkServerResponse(serverResponse);
        if (mDirectFidoReInfo != null) {
            return mDirectFidoReInfo;
        }

        // -----------uac authenticate----------------------------
        FidoIn fidoIn;
        String firstAuthType;

        try {
            // Only the first entry of authTypeArray picks the gesture or uafRequest path and the
            // FidoType; the whole array still goes to both request builders.
            firstAuthType = authTypeArray.getString(0);
        } catch (JSONException e) {
            e.printStackTrace();
            firstAuthType = "00";
        }
        // For gestures GestureManager assembles the FidoIn from the server reply. When it returns
        // null, isCancel is checked before isLock, so a state that is both cancelled and locked
        // reports CANCELED; any other null reports FAILED.
        if (firstAuthType.equals("03")) {
            fidoIn = GestureManager.getInstance().assembleFidoIn(activity, serverResponse, userName, transType, appId, content, false, false);
            if (fidoIn == null && GestureManager.getInstance().isCancel) {
                directFidoReInfo.setStatus(DirectFidoStatus.CANCELED);
                return directFidoReInfo;
            }
            if (fidoIn == null && GestureManager.getInstance().isLock) {
                directFidoReInfo.setStatus(DirectFidoStatus.GESTURE_ISLOCKED);
                return directFidoReInfo;
            }
            if (fidoIn == null) {
                directFidoReInfo.setStatus(DirectFidoStatus.FAILED);
                return directFidoReInfo;
            }
        } else {
            fidoIn = getFidoIn(serverResponse);
        }

        // assign fidoType
        fidoIn = assignmentFidoTypeVal(fidoIn, firstAuthType);

        // Authentication prompt hint; register sets a different string before its own process
        // call.
        UserInterfaceParams.setStringIdHintNormal(R.string.gmrz_auth_touch_finger_hint);

        // Runs local verification; any status other than SUCCESS is mapped to a DirectFidoReInfo
        // by FidoUtil and returned as it is.
        FidoReInfo responseUac = FidoAppSDK.getInstance().process(activity, fidoIn);
        if (responseUac.getStatus() != FidoStatus.SUCCESS) {
            directFidoReInfo = FidoUtil.transferFidoReInfo(responseUac);
            return directFidoReInfo;
        }

        // Unlike register, this second request is not sent to the server: it is built from the
        // local response and handed back to the caller as the "sign" field.
        String serverReqSecondAttr = requestController.genAuthResponseAttrs(responseUac.getMfacResponse(), transNo, userName, appId, authTypeArray, transType, digitstr, deviceJObj);

        directFidoReInfo.setStatus(DirectFidoStatus.SUCCESS);

        //------------------back contents original contents plus field sign
        try {
            // If the original content is not a JSON object, the status, already SUCCESS, is
            // overwritten with INVALID_PARAM and mfacResponse stays unset. Example: content
            // {"amount":"10"} comes back as that object plus a "sign" field holding the second
            // request.
            JSONObject result = new JSONObject(originalContent);
            result.put("sign", serverReqSecondAttr);
            directFidoReInfo.setMfacResponse(result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e(TAG, "generate server_request_second failed because:" + e.getMessage());
            directFidoReInfo.setStatus(DirectFidoStatus.INVALID_PARAM);
        }

        return directFidoReInfo;
    }

    public void authenticationAsync(Activity activity, String userName, String appId, String transNo
            , String transType, JSONArray authTypeArray, String deviceId, String content
            , AuthenticationTask.IOnAuthenticationListener callback) {

        // With a null callback no task starts and nothing reports back.
        if (null != callback) {
            AuthenticationTask task = new AuthenticationTask(userName, appId, transNo, transType, authTypeArray
                    , deviceId, content);
            task.setCallback(callback);
            task.execute(activity);
        }

    }

    /**
     * The digest covers content.getBytes() in the platform default charset. The short form needs
     * at least 48 hex characters, that is a digest of 24 or more bytes. Example: for a
     * 64-character hex digest, shortForm returns characters 16 through 47, 32 characters that
     * cover digest bytes 8 to 23.
     */
    public String digest(String content, boolean shortForm) {
        // hex digest of the content; the short form keeps hex characters 16 to 48
        byte[] digitByte = DigestHelper.digest(content.getBytes());
        String digitStr = HexUtil.bytesToHexString(digitByte);
        String digitstr;
        if (shortForm) {
            digitstr = digitStr.substring(16, 48);
        } else {
            digitstr = digitStr;
        }
        return digitstr;
    }

    /**
     * 注册
     */
    public void regOperation(Activity activity, String userName, final RegisterTask.IOnRegisterListener callback) {
        // Registration first checks what the device supports, and the result of that check picks
        // which auth type, if any, register receives.
        FidoParam fidoParam = new FidoParam();
        fidoParam.setLocation(IAppSDK.ClientLocation.LOCAL_CLIENT);
        FidoAppSDK.getInstance().initFido(activity, fidoParam);

        mFidoParamModel.loadConfig(activity);

        final String finalUserName = userName;
        CheckSupportTask checkSupportTask = new CheckSupportTask();
        checkSupportTask.setCallback(new CheckSupportTask.IOnCheckSupportListener() {
            @Override
            public void onCheckSupportDone(int checkVal) {

                // 0 reports BIO_NOTSUPPORT, 1 registers with "00" (tagged FINGER), 2 with "03"
                // (GESTURE), and 3 lets the user pick in a dialog. No branch handles any other
                // value, so the callback is then not called.
                switch (checkVal) {
                    case 0:
                        DirectFidoReInfo reInfo = new DirectFidoReInfo();
                        reInfo.setStatus(DirectFidoStatus.BIO_NOTSUPPORT);
                        callback.onRegisterDone(reInfo);
                        break;
                    case 1:
                        // Argument order differs from authenticationAsync: userName follows
                        // transNo. Here "00" is transType, the second "00" is authType and
                        // "01" is opType.
                        registerAsync(activity,
                                mFidoParamModel.getAppId(),
                                mFidoParamModel.generateId(),
                                finalUserName,
                                "00",
                                "00",
                                mFidoParamModel.getUniqueId(activity),
                                "01",
                                callback);

                        break;
                    case 2:
                        registerAsync(activity,
                                mFidoParamModel.getAppId(),
                                mFidoParamModel.generateId(),
                                finalUserName,
                                "00",
                                "03",
                                mFidoParamModel.getUniqueId(activity),
                                "01",
                                callback);
                        break;
                    case 3:
                        //双认证方式都支持
                        AuthTypeSelectDialog dialog = new AuthTypeSelectDialog(activity);
                        final AuthTypeSelectDialog finalDialog = dialog;
                        dialog.setListener(new AuthTypeSelectDialog.AuthTypeSelectListener() {
                            @Override
                            public void selectResult(String selectResult) {
                                // selectResult is passed unchanged as authType, which also decides
                                // the FidoType in register.
                                registerAsync(activity,
                                        mFidoParamModel.getAppId(),
                                        mFidoParamModel.generateId(),
                                        finalUserName,
                                        "00",
                                        selectResult,
                                        mFidoParamModel.getUniqueId(activity),
                                        "01",
                                        callback);
                            }
                        });
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // When selected is false at dismissal, the callback receives
                                // CANCELED.
                                if (!finalDialog.selected) {
                                    DirectFidoReInfo reInfo = new DirectFidoReInfo();
                                    reInfo.setStatus(DirectFidoStatus.CANCELED);
                                    callback.onRegisterDone(reInfo);
                                }
                            }
                        });
                        dialog.show();
                        break;
                }

            }
        });
        checkSupportTask.execute(activity);

    }

    /**
     * Two server round trips surround local registration. Input checks here test activity and
     * userName first and the delegate second, the reverse of authentication.
     */
    public DirectFidoReInfo register(Activity activity, String appId, String transNo, String userName, String transType, String authType
            , String deviceId, String opType) {

        DirectFidoReInfo directFidoReInfo = new DirectFidoReInfo();
        directFidoReInfo.setStatus(DirectFidoStatus.FAILED);
        if (null == activity || TextUtils.isEmpty(userName)) {
            directFidoReInfo.setStatus(DirectFidoStatus.INVALID_PARAM);
            return directFidoReInfo;
        }

        if (null == mDHDelegate) {
            directFidoReInfo.setStatus(DirectFidoStatus.INVALID_PARAM);
            return directFidoReInfo;
        }

        JSONObject deviceJObj = FidoUtil.getDevices(activity, deviceId);
        if (deviceJObj == null) {
            directFidoReInfo.setStatus(DirectFidoStatus.DEVICE_ID_INVALID);
            return directFidoReInfo;
        }

        // ---------------------------------生成 server_request_first----------------------------------
        String serverReqAttr = RequestController.genRegRequestAttrs(transNo, userName, appId, transType, authType, opType, deviceJObj);

        // --------------服务端receive
        ActionDelegate actionDelegate = new ActionDelegate();
        actionDelegate.executeRegReceive(serverReqAttr, mDHDelegate);
        if (!actionDelegate.mResult) {
            directFidoReInfo.setStatus(DirectFidoStatus.NETWORKERROR);
            return directFidoReInfo;
        }
        String serverResponse = actionDelegate.mResponse;
        Logger.e(TAG, "Register First : " + serverResponse);

        DirectFidoReInfo mDirectFidoReInfo = checkServerResponse(serverResponse);
        if (mDirectFidoReInfo != null) {
            return mDirectFidoReInfo;
        }

        // -----------uac Register----------------------------
        FidoIn fidoIn;

        // For gestures GestureManager builds the FidoIn with empty content. On null, isCancel
        // gives CANCELED and anything else gives FAILED; there is no lock check here.
        if (authType.equals("03")) {
            fidoIn = GestureManager.getInstance().assembleFidoIn(activity, serverResponse, userName, transType, appId, "", false, true);
            if (fidoIn == null && GestureManager.getInstance().isCancel) {
                directFidoReInfo.setStatus(DirectFidoStatus.CANCELED);
                return directFidoReInfo;
            }
            if (fidoIn == null) {
                directFidoReInfo.setStatus(DirectFidoStatus.FAILED);
                return directFidoReInfo;
            }
        } else {
            fidoIn = getFidoIn(serverResponse);
        }

        // assign fidoType
        fidoIn = assignmentFidoTypeVal(fidoIn, authType);

        UserInterfaceParams.setStringIdHintNormal(R.string.gmrz_touch_finger_hint);

        FidoReInfo responseUac = FidoAppSDK.getInstance().process(activity, fidoIn);
        if (responseUac.getStatus() != FidoStatus.SUCCESS) {

            directFidoReInfo = FidoUtil.transferFidoReInfo(responseUac);
            return directFidoReInfo;

        } else {
            Logger.e(TAG, "responseUac.getMfacResponse() : " + responseUac.getMfacResponse());
        }

        // elementId is always sent empty for registration.
        String elementId = "";
        String serverReqSecondAttr = RequestController.genRegResponseAttrs(responseUac.getMfacResponse(), transNo, userName, elementId, appId, transType, authType, opType, deviceJObj);

        // --------------服务端sendCmd
        ActionDelegate actionDelegate1 = new ActionDelegate();
        // The second round trip sends the local registration result, and its reply goes through
        // the same statusCode screen as the first.
        actionDelegate1.executeRegSend(serverReqSecondAttr, mDHDelegate);
        if (!actionDelegate1.mResult) {
            directFidoReInfo.setStatus(DirectFidoStatus.NETWORKERROR);
            return directFidoReInfo;
        }
        String server_response_second = actionDelegate1.mResponse;
        Logger.e(TAG, "server_response_second: " + server_response_second);

        DirectFidoReInfo mDirectFidoReInfoTwo = checkServerResponse(server_response_second);
        if (mDirectFidoReInfoTwo != null) {
            return mDirectFidoReInfoTwo;
        }

        directFidoReInfo.setStatus(DirectFidoStatus.SUCCESS);
        // Registration returns only a status; no response string reaches the caller.
        directFidoReInfo.setMfacResponse(null);

        // Stored only after both server replies pass, so a later authOperation for this user sends
        // this authType.
        mFidoParamModel.setAuthType(activity, userName, authType);

        return directFidoReInfo;
    }


    /**
     * Same null-callback rule as authenticationAsync. In the argument order userName comes after
     * transNo, unlike in authenticationAsync.
     */
    public void registerAsync(Activity activity, String appId, String transNo, String userName
            , String transType, String authType, String deviceId, String opType
            , final RegisterTask.IOnRegisterListener callback) {

        if (null != callback) {
            RegisterTask task = new RegisterTask(appId, transNo, userName, transType
                    , authType, deviceId, opType);
            task.setCallback(callback);
            task.execute(activity);
        }
    }

    /**
     * Start face living detection
     */
    public void startFosBioassay(Context context, FosAliveCallback callback) {
        // Loads the config before reading the server address, which is handed to FosManager
        // together with the callback.
        mFidoParamModel.loadConfig(context);
        FosManager manager = new FosManager(context,mFidoParamModel.getServerAddress(),callback);
    }
}
