/*
 * Builds JSON request bodies for registration, authentication, identify, delete, status,
 * device-support and token-result calls, and posts them to endpoints under a shared base URL. Most
 * public methods pair a gen*Attrs builder with HttpDirectUtil.doTlsPost on urlMFAS plus a fixed
 * path, and return whatever that post returns. The static base URL and the per-instance settings
 * must be set through setUrlMFAS before any request is built. Instance builders add a signed
 * "license" block when settings allow it, while the static builders never do.
 */
package com.ixdario.appsdk.direct;

import android.text.TextUtils;

import com.ixdario.appsdk.utils.HttpDirectUtil;
import com.ixdario.appsdk.utils.Logger;
import com.ixdario.appsdk.utils.SignUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestController {
    private static final String TAG = "RequestController";
    /**
     * Static, so calling either setUrlMFAS on any instance changes the base URL for every
     * instance. Each endpoint is made by plain concatenation: a base ending "/v1" plus "/reg/send"
     * gives ".../v1/reg/send", and a base ending in a slash yields a double slash.
     */
    private static String urlMFAS;

    /**
     * Per instance, and only setUrlMFAS(Settings) assigns it. While it is null, or its cloudKey or
     * cloudSecret is empty, the instance builders send no license block.
     */
    private Settings settings;


    /**
     * Sends an add-UVI request to the server.
     *
     * @param transactionId
     * @param accountNo
     * @return server response
     */
    public String receiveUafAddUviRquest(String transactionId, String accountNo) {
        // The body is built and posted in one step, and the account number travels under the
        // "additionuvi" key rather than "userName".
        return HttpDirectUtil.doTlsPost(urlMFAS + "/reg/adduvi", genAddUviRquestAttrs(transactionId, accountNo), "application/json; charset=UTF-8");
    }
    /**
     * Generates the attributes for an add-UVI request.
     *
     * @return request attributes composed of the inputs.
     */
    private String genAddUviRquestAttrs(String transactionId, String accountNo) {
        // Same layout as the other builders: a root object holding a "context" object, plus an
        // optional "license" object. The context is attached before it is filled; org.json keeps
        // the reference, so fields put into it afterwards still appear in the output.
        JSONObject attributesRoot = new JSONObject();
        JSONObject contextElm = new JSONObject();
        JSONObject licenseElm = new JSONObject();

        try {
            attributesRoot.put("context", contextElm);
            contextElm.put("transNo", transactionId).put("additionuvi", accountNo);

            // TextUtils.isEmpty treats null and "" alike, so both key and secret must hold at
            // least one character for the license to be added.
            if (settings != null &&
                    !TextUtils.isEmpty(settings.cloudKey) &&
                    !TextUtils.isEmpty(settings.cloudSecret)) {
                // build license info
                attributesRoot.put("license", licenseElm);
                // Blanks are stripped from key and secret by SignUtil.replaceBlank before use. The
                // sign is derived from the finished context and the cleaned secret, so it must
                // come after every context field; a field added later would travel unsigned.
                licenseElm.put("appKey", SignUtil.replaceBlank(settings.cloudKey))
                        .put("sign", SignUtil.makeSign(contextElm, SignUtil.replaceBlank(settings.cloudSecret)));

            }
            return attributesRoot.toString();
        } catch (JSONException e) {
            // A JSONException ends the try early, and the stack trace and the log line below are
            // its only trace. The caller then gets null, which the public senders hand on to
            // doTlsPost as is.
            e.printStackTrace();
        }

        Logger.e(TAG, "Problems constructing registration request attributes");
        return null;
    }


    /**
     * Generates the attributes for a authentication request.
     *
     * @return request attributes composed of the inputs.
     */
    private String genAuthRequestAttrs(String srcTransId, String username, String appID, String transType, String authType, String challenge, String transactionText, JSONObject devices) {
        JSONObject attributesRoot = new JSONObject();
        JSONObject contextElm = new JSONObject();
        JSONObject licenseElm = new JSONObject();

        try {
            attributesRoot.put("context", contextElm);
            // On Android's org.json a null value removes the key, so any null argument simply
            // leaves that field out of the context.
            contextElm
                    .put("transNo", srcTransId)
                    .put("userName", username)
                    .put("appID", appID)
                    .put("transType", transType)
                    .put("authType", authType)
                    .put("challenge", challenge)
                    .put("devices", devices);
            // transactionText is optional: null or empty leaves the key out. When present it is
            // put before signing, so the sign covers it.
            if (!TextUtils.isEmpty(transactionText)) {
                contextElm.put("transactionText", transactionText);
            }
            if (settings != null &&
                    !TextUtils.isEmpty(settings.cloudKey) &&
                    !TextUtils.isEmpty(settings.cloudSecret)) {
                // build license info
                attributesRoot.put("license", licenseElm);
                licenseElm.put("appKey", SignUtil.replaceBlank(settings.cloudKey))
                        .put("sign", SignUtil.makeSign(contextElm, SignUtil.replaceBlank(settings.cloudSecret)));
            }
            return attributesRoot.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.e(TAG, "Problems constructing auth request attributes");
        return null;
    }

    /**
     * Generates the attributes for a authentication request with several auth types, without license info.
     *
     * @return request attributes composed of the inputs.
     */
    public static String genAuthRequestAttrs(String srcTransId, String username, String appID, String transType, JSONArray authType, String challenge, String transactionText, JSONObject devices) {
        // Static, so it cannot read settings, and requests built here never carry a license block.
        // The JSONArray authType is what separates this overload from the private String one.
        JSONObject attributesRoot = new JSONObject();
        JSONObject contextElm = new JSONObject();
        JSONObject licenseElm = new JSONObject();

        try {
            attributesRoot.put("context", contextElm);
            contextElm
                    .put("transNo", srcTransId)
                    .put("userName", username)
                    .put("appID", appID)
                    .put("transType", transType)
                    .put("authType", authType)
                    .put("challenge", challenge)
                    .put("devices", devices);
            if (!TextUtils.isEmpty(transactionText)) {
                contextElm.put("transactionText", transactionText);
            }
            return attributesRoot.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.e(TAG, "Problems constructing auth request attributes");
        return null;
    }


    /**
     * Generates the attributes for a regDelete request.
     *
     * @return request attributes composed of the inputs.
     */
    private String genDregRequestAttrs(String srcTransId, String accountID, String appID, String transType, String deviceId, String authType, String from) {
        JSONObject attributesRoot = new JSONObject();
        JSONObject contextElm = new JSONObject();
        JSONObject licenseElm = new JSONObject();

        try {
            attributesRoot.put("context", contextElm);
            // Deleting one registration names a single authType and carries transType, deviceID
            // and a "from" value.
            contextElm.put("transNo", srcTransId)
                    .put("userName", accountID)
                    .put("appID", appID)
                    .put("transType", transType)
                    .put("deviceID", deviceId)
                    .put("authType", authType)
                    .put("from", from);

            if (settings != null &&
                    !TextUtils.isEmpty(settings.cloudKey) &&
                    !TextUtils.isEmpty(settings.cloudSecret)) {
                // build license info
                attributesRoot.put("license", licenseElm);
                licenseElm.put("appKey", SignUtil.replaceBlank(settings.cloudKey))
                        .put("sign", SignUtil.makeSign(contextElm, SignUtil.replaceBlank(settings.cloudSecret)));
            }
            return attributesRoot.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.e(TAG, "Problems constructing dreg request attributes");
        return null;
    }

    /**
     * Body for the delete-all call: like the single delete but without transType, and with the
     * auth types given as a JSONArray so several can be named in one request.
     */
    private String genDregAllRequestAttrs(String srcTransId, String accountID, String appID, String deviceId, JSONArray authType, String from) {
        JSONObject attributesRoot = new JSONObject();
        JSONObject contextElm = new JSONObject();
        JSONObject licenseElm = new JSONObject();

        try {
            attributesRoot.put("context", contextElm);
            contextElm.put("transNo", srcTransId)
                    .put("userName", accountID)
                    .put("appID", appID)
                    .put("deviceID", deviceId)
                    .put("authType", authType)
                    .put("from", from);

            if (settings != null &&
                    !TextUtils.isEmpty(settings.cloudKey) &&
                    !TextUtils.isEmpty(settings.cloudSecret)) {
                // build license info
                attributesRoot.put("license", licenseElm);
                licenseElm.put("appKey", SignUtil.replaceBlank(settings.cloudKey))
                        .put("sign", SignUtil.makeSign(contextElm, SignUtil.replaceBlank(settings.cloudSecret)));
            }
            return attributesRoot.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.e(TAG, "Problems constructing dregAll request attributes");
        return null;
    }

    /**
     * Generates the attributes for a identify request.
     *
     * @return request attributes composed of the inputs.
     */
    private String genIdentifyRequestAttrs(String transNo, String appID, String authType) {
        JSONObject attributesRoot = new JSONObject();
        JSONObject contextElm = new JSONObject();
        JSONObject licenseElm = new JSONObject();

        try {
            attributesRoot.put("context", contextElm);
            // The identify request carries no userName; only transaction number, appID and
            // authType go into the signed context.
            contextElm.put("transNo", transNo)
                    .put("appID", appID)
                    .put("authType", authType);

            if (settings != null &&
                    !TextUtils.isEmpty(settings.cloudKey) &&
                    !TextUtils.isEmpty(settings.cloudSecret)) {
                // build license info
                attributesRoot.put("license", licenseElm);
                licenseElm.put("appKey", SignUtil.replaceBlank(settings.cloudKey))
                        .put("sign", SignUtil.makeSign(contextElm, SignUtil.replaceBlank(settings.cloudSecret)));
            }

            return attributesRoot.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.e(TAG, "Problems constructing registration request attributes");
        return null;
    }

    /**
     * Generates the attributes for a identify response.
     *
     * @return request attributes composed of the inputs.
     */
    private String genIdentifyResponseAttrs(String uafResult, String appID, String transNo, String userName, String authType) {
        JSONObject attributesRoot = new JSONObject();
        JSONObject payloadElm = new JSONObject();
        JSONObject licenseElm = new JSONObject();

        try {
            // uafResponse sits on the root beside context, not inside it, so the sign below covers
            // only the context fields and not the UAF result.
            attributesRoot.put("uafResponse", uafResult);
            attributesRoot.put("context", payloadElm);
            payloadElm.put("transNo", transNo)
                    .put("userName", userName)
                    .put("authType", authType)
                    .put("appID", appID);

            if (settings != null &&
                    !TextUtils.isEmpty(settings.cloudKey) &&
                    !TextUtils.isEmpty(settings.cloudSecret)) {
                // build license info
                attributesRoot.put("license", licenseElm);
                licenseElm.put("appKey", SignUtil.replaceBlank(settings.cloudKey))
                        .put("sign", SignUtil.makeSign(payloadElm, SignUtil.replaceBlank(settings.cloudSecret)));
            }

            return attributesRoot.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.e(TAG, "Problems constructing registration request attributes");
        return null;
    }

    /**
     * Generates the attributes for a registration request.
     *
     * @return request attributes composed of the inputs.
     */
    public static String genRegRequestAttrs(String transactionId, String username, String appID, String transType, String authType, String opType, JSONObject devices) {
        // Static and without a license block, unlike most builders here, so receiveUafRegRquest
        // always posts an unsigned registration request whatever settings holds.
        JSONObject attributesRoot = new JSONObject();
        JSONObject contextElm = new JSONObject();
        JSONObject licenseElm = new JSONObject();

        try {
            attributesRoot.put("context", contextElm);
            contextElm.put("transNo", transactionId)
                    .put("userName", username)
                    .put("appID", appID)
                    .put("transType", transType)
                    .put("authType", authType)
                    .put("opType", opType)
                    .put("devices", devices);

            return attributesRoot.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.e(TAG, "Problems constructing registration request attributes");
        return null;
    }

    /**
     * Generates the attributes for a registration response.
     *
     * @param uafResult
     * @param transactionId
     * @return response attributes composed of the inputs.
     */
    public static String genRegResponseAttrs(String uafResult, String transactionId, String userName, String mobile, String appID, String transType, String authType, String opType, JSONObject devices) {
        JSONObject attributesRoot = new JSONObject();
        JSONObject payloadElm = new JSONObject();
        JSONObject licenseElm = new JSONObject();

        try {
            // uafResponse goes on the root next to context. This static builder adds no license,
            // so sendUafRegResponse posts it without appKey or sign.
            attributesRoot.put("uafResponse", uafResult);
            attributesRoot.put("context", payloadElm);
            payloadElm.put("transNo", transactionId)
                    .put("userName", userName)
                    .put("appID", appID)
                    .put("transType", transType)
                    .put("authType", authType)
                    .put("opType", opType)
                    .put("devices", devices);
            // mobile is optional
            if (!TextUtils.isEmpty(mobile)) {
                // TextUtils.isEmpty skips both null and "", so an empty mobile never reaches the
                // server as an empty string.
                payloadElm.put("mobile", mobile);
            }


            return attributesRoot.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.e(TAG, "Problems constructing registration response attributes");
        return null;
    }

    /**
     * Queries the registration status of the user.
     *
     * @return server response
     */
    public String checkUserStatus(String transactionId, String userName, String appId, JSONArray transType, JSONArray authType, JSONObject devices) {
        // transType and authType are arrays here, so one status query can name several transaction
        // and auth types. The builder signs the context when settings allow.
        String request = genRegStatusRequestAttrs(transactionId, userName, appId, transType, authType, devices);

        return HttpDirectUtil.doTlsPost(urlMFAS + "/reg/status", request, "application/json; charset=UTF-8");
    }

    /**
     * Generates the attributes for a registration status request.
     *
     * @return request attributes composed of the inputs.
     */
    private String genRegStatusRequestAttrs(String transactionId, String username, String appID, JSONArray transType, JSONArray authType, JSONObject devices) {
        JSONObject attributesRoot = new JSONObject();
        JSONObject contextElm = new JSONObject();
        JSONObject licenseElm = new JSONObject();
        try {
            attributesRoot.put("context", contextElm);
            contextElm.put("transNo", transactionId)
                    .put("userName", username)
                    .put("appID", appID)
                    .put("transType", transType)
                    .put("authType", authType)
                    .put("devices", devices);
            if (settings != null &&
                    !TextUtils.isEmpty(settings.cloudKey) &&
                    !TextUtils.isEmpty(settings.cloudSecret)) {
                // build license info
                attributesRoot.put("license", licenseElm);
                licenseElm.put("appKey", SignUtil.replaceBlank(settings.cloudKey))
                        .put("sign", SignUtil.makeSign(contextElm, SignUtil.replaceBlank(settings.cloudSecret)));
            }
            return attributesRoot.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.e(TAG, "Problems constructing check reg status attributes");
        return null;
    }

    /**
     * Authentication服务接受内容生成请求
     *
     * @return server response
     */
    public String receiveUafAuthReg(String srcTransId, String username, String appID, String transType, String authType, String challenge, String transactionText, JSONObject devices) {
        // A String authType resolves to the private instance builder, so this request can carry a
        // license block.
        String request = genAuthRequestAttrs(srcTransId, username, appID, transType, authType, challenge, transactionText, devices);

        return HttpDirectUtil.doTlsPost(urlMFAS + "/auth/receive", request, "application/json; charset=UTF-8");
    }

    /**
     * Authentication服务接受内容生成请求
     *
     * @return server response
     */
    public String receiveUafAuthReg(String srcTransId, String username, String appID, String transType, JSONArray authType, String challenge, String transactionText, JSONObject devices) {
        // A JSONArray authType resolves to the static builder, which never adds a license, so this
        // variant goes out without appKey or sign even when settings are set.
        String request = genAuthRequestAttrs(srcTransId, username, appID, transType, authType, challenge, transactionText, devices);
        return HttpDirectUtil.doTlsPost(urlMFAS + "/auth/receive", request, "application/json; charset=UTF-8");
    }

    /**
     * deleterecord服务接受内容生成请求
     *
     */
    public String receiveUafDreg(String srcTransId, String accountID, String appID, String transType, String deviceId, String authType, String from) {
        // If the builder fails, its null result is posted as is to "/reg/delete".
        String request = genDregRequestAttrs(srcTransId, accountID, appID, transType, deviceId, authType, from);

        return HttpDirectUtil.doTlsPost(urlMFAS + "/reg/delete", request, "application/json; charset=UTF-8");
    }

    public String receiveUafDregAll(String srcTransId, String accountID, String appID, String deviceId, JSONArray authType, String from) {
        // Same flow as the single delete, but the body lacks transType and is posted to
        // "/reg/deleteall".
        String request = genDregAllRequestAttrs(srcTransId, accountID, appID, deviceId, authType, from);

        return HttpDirectUtil.doTlsPost(urlMFAS + "/reg/deleteall", request, "application/json; charset=UTF-8");
    }


    /**
     * 创建交易发送数据，提交给服务端
     *
     * @return server response
     */
    public String sendUafAuthResp(String uafResult, String srcTransId, String userName, String appID, JSONArray authTypes, String transType, String challenge, JSONObject devices) {
        // srcTransId becomes "transNo" in the context, and the authTypes array is sent under the
        // singular key "authType".
        String request = genAuthResponseAttrs(uafResult, srcTransId, userName, appID, authTypes, transType, challenge, devices);

        return HttpDirectUtil.doTlsPost(urlMFAS + "/auth/send", request, "application/json; charset=UTF-8");
    }


    /**
     * Generates the attributes for an authentication response.
     *
     * @return response attributes composed of the inputs.
     */
    public String genAuthResponseAttrs(String uafResult, String transactionId, String username, String appID, JSONArray authTypes, String transType, String challenge, JSONObject devices) {
        // Public instance method, so callers can also build this body themselves. It signs the
        // context when settings allow, leaving the root-level uafResponse outside the sign.
        JSONObject attributesRoot = new JSONObject();
        JSONObject contextElm = new JSONObject();
        JSONObject licenseElm = new JSONObject();
        try {
            // build request
            attributesRoot.put("uafResponse", uafResult);
            attributesRoot.put("context", contextElm);
            contextElm.put("transNo", transactionId)
                    .put("userName", username)
                    .put("appID", appID)
                    .put("authType", authTypes)
                    .put("transType", transType)
                    .put("challenge", challenge)
                    .put("devices", devices);

            if (settings != null &&
                    !TextUtils.isEmpty(settings.cloudKey) &&
                    !TextUtils.isEmpty(settings.cloudSecret)) {
                // build license info
                attributesRoot.put("license", licenseElm);
                licenseElm.put("appKey", SignUtil.replaceBlank(settings.cloudKey))
                        .put("sign", SignUtil.makeSign(contextElm, SignUtil.replaceBlank(settings.cloudSecret)));
            }

            return attributesRoot.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.e(TAG, "Problems constructing auth response attributes");
        return null;
    }

    /**
     * Sends the identify response to the server.
     *
     * @param uafResult
     * @param appID
     * @param transactionId
     * @return server response
     */
    public String sendUafIdentifyResponse(String uafResult, String appID, String transactionId, String userName, String authType) {
        // appID is passed before transactionId, matching the builder's own parameter order.
        String request = genIdentifyResponseAttrs(uafResult, appID, transactionId, userName, authType);

        return HttpDirectUtil.doTlsPost(urlMFAS + "/idauth/send", request, "application/json; charset=UTF-8");
    }

    /**
     * @param opType
     * @param appID
     * @param authType
     * @return server response
     */
    public String receiveUafRegRquest(String transactionId, String username, String appID, String transType, String authType, String opType, JSONObject devices) {
        // Calls the static registration builder, so no license is ever attached here; the body is
        // posted to "/reg/receive".
        String request = genRegRequestAttrs(transactionId, username, appID, transType, authType, opType, devices);

        return HttpDirectUtil.doTlsPost(urlMFAS + "/reg/receive", request, "application/json; charset=UTF-8");
    }

    /**
     * Requests an identify challenge from the server.
     *
     * @return server response
     */
    public String receiveUafIdentifyRquest(String transctionID, String appID, String authType) {
        // The identify challenge request carries no user name, only the transaction number, appID
        // and authType.
        String request = genIdentifyRequestAttrs(transctionID, appID, authType);

        return HttpDirectUtil.doTlsPost(urlMFAS + "/idauth/receive", request, "application/json; charset=UTF-8");
    }

    public String sendUafRegResponse(String uafResult, String transactionId, String userName, String mobile, String appID, String transType, String authType, String opType, JSONObject devices) {
        // Parameters pass straight through, in the same order, to genRegResponseAttrs, and the
        // response is posted to "/reg/send".
        String request = genRegResponseAttrs(uafResult, transactionId, userName, mobile, appID, transType, authType, opType, devices);

        return HttpDirectUtil.doTlsPost(urlMFAS + "/reg/send", request, "application/json; charset=UTF-8");
    }

    /**
     * Stores the settings for this instance and copies their urlMFAS into the static base URL
     * shared by all instances. Later instance builders read these settings to decide on the
     * license block.
     */
    public void setUrlMFAS(Settings settings) {
        this.settings = settings;
        RequestController.urlMFAS = settings.urlMFAS;
    }

    /**
     * Replaces only the shared base URL and leaves settings as they were, so an instance that
     * never got Settings keeps sending requests without a license.
     */
    public void setUrlMFAS(String url) {
        RequestController.urlMFAS = url;
    }

    /**
     * mfas 接口2，查询设备是否支持交易能力
     *
     * @param transNo   交易流水号
     * @param authType
     * @param transType
     * @param appId
     * @param devices   终端信息
     * @return server response
     */
    public String checkDeviceAbility(String transNo, JSONArray authType, JSONArray transType, String appId, JSONObject devices) {
        // urlMFAS must be set and non-empty here, since its last character is read directly.
        String urlHead = urlMFAS;
        String endNum = urlHead.substring(urlHead.length() - 1);
        String url;
        // a base url ending in "1" is switched to version 2
        if (TextUtils.isDigitsOnly(endNum) && Integer.valueOf(endNum) == 1) {
            // For a base ending "/v1", endNum is "1", so the last character is cut and
            // "2/device/support" appended, giving ".../v2/device/support". A base ending "/v3"
            // takes the else branch and becomes ".../v3/v2/device/support", as does any base
            // ending in a letter.
            url = urlHead.substring(0, urlHead.length() - 1) + "2/device/support";
        } else {
            url = urlHead + "/v2/device/support";
        }
        // The support body carries transNo, the authType and transType arrays, appID and devices,
        // and is signed when settings allow.
        String request = genSupportRequestAttrs(transNo, authType, transType, appId, devices);
        return HttpDirectUtil.doTlsPost(url, request, "application/json; charset=UTF-8");
    }

    /**
     * Generates the attributes for a device support request.
     *
     * @param transNo
     * @param authType
     * @param transType
     * @param appId
     * @param devices
     * @return request attributes composed of the inputs.
     */
    private String genSupportRequestAttrs(String transNo, JSONArray authType, JSONArray transType, String appId, JSONObject devices) {
        JSONObject params = new JSONObject();
        JSONObject contextElm = new JSONObject();
        JSONObject licenseElm = new JSONObject();
        try {
            params.put("context", contextElm);
            contextElm.put("transNo", transNo)
                    .put("authType", authType)
                    .put("transType", transType)
                    .put("appID", appId)
                    .put("devices", devices);
            if (settings != null && !TextUtils.isEmpty(settings.cloudKey) && !TextUtils.isEmpty(settings.cloudSecret)) {
                // build license info
                params.put("license", licenseElm);
                licenseElm.put("appKey", SignUtil.replaceBlank(settings.cloudKey))
                        .put("sign", SignUtil.makeSign(contextElm, SignUtil.replaceBlank(settings.cloudSecret)));
            }
            return params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.e(TAG, "Problems constructing support request attributes");
        return null;
    }

    /**
     * 根据token重新获取一次交易结果
     *
     * @param token
     * @return server response
     */

    public String receiveUafVerifytoken(String token) {
        // Unlike the gen*Attrs builders, this method builds and posts in one place and never
        // returns null from a build failure. On a JSONException it only logs, then still posts
        // whatever the root held by then.
        String url = urlMFAS + "/result/request";
        JSONObject attributesRoot = new JSONObject();
        JSONObject contextElm = new JSONObject();
        JSONObject licenseElm = new JSONObject();
        try {
            attributesRoot.put("context", contextElm);
            // Only the token goes into the context, so the sign covers just that one field.
            contextElm.put("token", token);

            if (settings != null &&
                    !TextUtils.isEmpty(settings.cloudKey) &&
                    !TextUtils.isEmpty(settings.cloudSecret)) {
                // build license info
                attributesRoot.put("license", licenseElm);
                licenseElm.put("appKey", SignUtil.replaceBlank(settings.cloudKey))
                        .put("sign", SignUtil.makeSign(contextElm, SignUtil.replaceBlank(settings.cloudSecret)));
            }
        } catch (JSONException e) {
            e.printStackTrace();

            Logger.e(TAG, "Problems constructing dregAll request attributes");
        }

        return HttpDirectUtil.doTlsPost(url, attributesRoot.toString(), "application/json; charset=UTF-8");
    }
}
