package com.melrorix.gmsdk.hfService;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.melrorix.gmsdk.common.OkHttpUtils;
import com.melrorix.gmsdk.entity.GMJsonResult;
import com.melrorix.gmsdk.response.MobiResponse;
import com.melrorix.gmsdk.response.SealEnum;
import com.melrorix.hoofooCommonSdk.HFException;
import com.melrorix.hoofooCommonSdk.HoofooCommonSdk;
import com.melrorix.hoofooCommonSdk.KeyAttributes;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Client-side wrapper that pairs the local HoofooCommonSdk key operations with calls to the seal
 * server. Every public method returns a MobiResponse instead of throwing, so callers only inspect
 * the response code.
 */
public class GomanServerSdk {
    /**
     * 本地创建印章授权
     *
     * @param authUserId 授权人ID
     * @param systemId   系统id
     * @param pin        证书口令
     * @param sealCode   印章code
     * @param licenseeId 被授权人ID
     * @param companyId  单位id
     * @param authType   1-单位印鉴密码授权  2-单位经办人备案授权
     */
    public MobiResponse newSelfAuthpack(String authUserId, String systemId, String pin, String sealCode,
                                        String licenseeId, String companyId, String authType,
                                        Context context) {

        // Kept outside the try so the generic catch can return the last server body that was
        // received, or "" if no call completed.
        String result = "";
        try {
            // All seven arguments must be non-empty. Otherwise nothing is initialised or sent, and
            // a missing-parameter error is returned.
            if (!isEmpty(authUserId) && !isEmpty(systemId) && !isEmpty(pin) && !isEmpty(sealCode) && !isEmpty(licenseeId) && !isEmpty(companyId) && !isEmpty(authType)) {
                // Endpoint paths are appended directly, so "abc" must become "abc/" to form
                // "abc/pro-api/se/sealAuth/...".
                if (!systemId.endsWith("/")) {
                    systemId += "/";
                }
                //初始化SDK
                HoofooCommonSdk hoofooCommonSdk = HoofooCommonSdk.GetInstance();
                // Init must come before VerifyPin and any key operation. A wrong pin raises
                // HFException here, before any server request is made.
                hoofooCommonSdk.Init(context);
                //证书口令验证
                hoofooCommonSdk.VerifyPin(authUserId, pin);

                //判断授权方式
                if ("1".equals(authType)) {
                    /**1、单位印鉴密码授权*/
                    //1.1查看申请状态
                    result = OkHttpUtils.builder().url(systemId + "pro-api/se/sealAuth/judgeSealAuth")
                            .addParam("authId", authUserId)
                            .addParam("sealCode", sealCode)
                            .addParam("companyId", companyId)
                            .addHeader("Content-Type", "application/json; charset=utf-8")
                            .addHeader("timeStamp", new Date().getTime())
                            .post(true).sync();
                    // The server must answer errorCode "0" before a key package is built. Any
                    // other code aborts through the generic catch with this response body
                    // attached.
                    GMJsonResult parseObject = JSON.parseObject(result, GMJsonResult.class);
                    String errorCode = parseObject.getErrorCode();
                    if (!"0".equals(errorCode)) {
                        throw new RuntimeException("调用服务端-查看申请结果失败");
                    }
                    //1.2 调用hoofooSDK中的createKeyAuth()方法
                    KeyAttributes keyAttribute = hoofooCommonSdk.GetKeyAttribute(
                            systemId + "hftest", authUserId, pin, sealCode);
                    // The package's validity window is copied from the authorizer's own key, so
                    // the licensee gets the same notBefore/notAfter range.
                    long l = keyAttribute.expiredNotBefore;
                    long l1 = keyAttribute.expiredNotAfter;
                    // A random UUID with its four dashes removed gives 32 hex characters. It
                    // protects the key package and is sent to the server as "pin", never the
                    // authorizer's pin.
                    String replace = UUID.randomUUID().toString().replaceAll("-", "");
                    //授权给经办人
                    String keyPack = hoofooCommonSdk.CreateKeyAuth(systemId + "hftest",
                            authUserId, pin, sealCode, licenseeId, replace, l, l1, -1);
                    //1.3 授权包授权
                    result = OkHttpUtils.builder().url(systemId + "pro-api/se/sealAuth/legalRepresAuthSealMag")
                            .addParam("authId", authUserId)
                            .addParam("licenseeId", licenseeId)
                            .addParam("sealCode", sealCode)
                            .addParam("companyId", companyId)
                            .addParam("pin", replace)
                            .addParam("keyPack", keyPack)
                            .addHeader("Content-Type", "application/json; charset=utf-8")
                            .addHeader("timeStamp", new Date().getTime())
                            .post(true).sync();
                    GMJsonResult parseObject2 = JSON.parseObject(result, GMJsonResult.class);
                    String errorCode2 = parseObject2.getErrorCode();
                    if (!"0".equals(errorCode2)) {
                        throw new RuntimeException("服务端-印章普通管理权限授权失败");
                    }

                } else if ("2".equals(authType)) {
                    /** 2、单位经办人备案授权*/
                    //2.1盖章员授权申请
                    result = OkHttpUtils.builder().url(systemId + "pro-api/se/sealAuth/checkPermission")
                            .addParam("authorizerId", authUserId)
                            .addParam("sealCode", sealCode)
                            .addHeader("Content-Type", "application/json; charset=utf-8")
                            .addHeader("timeStamp", new Date().getTime())
                            .post(true).sync();
                    GMJsonResult parseObject3 = JSON.parseObject(result, GMJsonResult.class);
                    String errorCode3 = parseObject3.getErrorCode();
                    if (!"0".equals(errorCode3)) {
                        throw new RuntimeException("调用服务端-查看申请结果失败");
                    }
                    //2.2  调用sdk的createkeyAuth()方法
                    KeyAttributes keyAttribute2 = hoofooCommonSdk.GetKeyAttribute(systemId + "hftest", authUserId, pin, sealCode);
                    long l2 = keyAttribute2.expiredNotBefore;
                    long l3 = keyAttribute2.expiredNotAfter;
                    String replace2 = UUID.randomUUID().toString().replaceAll("-", "");
                    String keyPack3 = hoofooCommonSdk.CreateKeyAuth(systemId + "hftest", authUserId,
                            pin, sealCode, licenseeId, replace2, l2, l3, -1);
                    //2.3 授权包授权
                    result = OkHttpUtils.builder().url(systemId + "pro-api/se/sealAuth/authorize")
                            .addParam("authorizerId", authUserId)
                            .addParam("licenseeId", licenseeId)
                            .addParam("sealCode", sealCode)
                            .addParam("pin", replace2)
                            .addParam("keyPack", keyPack3)
                            .addHeader("Content-Type", "application/json; charset=utf-8")
                            .addHeader("timeStamp", new Date().getTime())
                            .post(true).sync();
                    GMJsonResult parseObject4 = JSON.parseObject(result, GMJsonResult.class);
                    String errorCode4 = parseObject4.getErrorCode();
                    if (!"0".equals(errorCode4)) {
                        throw new RuntimeException("服务端-印章普通管理权限授权失败");
                    }
                }
                // Reached after either branch completes, and also for an authType that is neither
                // "1" nor "2".
                return MobiResponse.success(null);
            } else {
                return MobiResponse.error(SealEnum.SDK_NEWSELFAUTHPACK.getCode(), "缺少必要参数", null);
            }

        } catch (HFException h) {
            // This HFException code gets its own SDK_APP_PNULL response. Every other SDK code is
            // reported with its number and message.
            if (h.getCode() == 167772206) {
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            }
            return MobiResponse.error(SealEnum.SDK_NEWSELFAUTHPACK.getCode(), "H错误信息：" + h.getCode() + ";" + h.getMessage(), null);
        } catch (Exception e) {
            // The data field carries the last server response, so a failed errorCode check can be
            // diagnosed from its body.
            return MobiResponse.error(SealEnum.SDK_NEWSELFAUTHPACK.getCode(), "F错误信息：" + e.getMessage(), result);
        }

    }


    /**
     * 2.无感交互接口
     */
    public MobiResponse noneDeviceSign(
            Context context,
            String sealCode,
            String systemId,
            String signType,
            String signRequestNum,
            String userId,
            String pin,
            String fileName,
            String logicSystemId,
            String thirdCalls,
            String systemDomainName,
            String userCompanyId,
            String userCompanyName,
            String operateType,
            String sealType,
            String sealData,
            String localSystemId) {

        try {
            // All parameters except context and thirdCalls must be non-empty. thirdCalls is
            // forwarded as businessType even when empty.
            if (!isEmpty(systemId) && !isEmpty(signType) && !isEmpty(signRequestNum) && !isEmpty(userId) && !isEmpty(pin) &&
                    !isEmpty(fileName) && !isEmpty(logicSystemId) && !isEmpty(systemDomainName) &&
                    !isEmpty(userCompanyId) && !isEmpty(userCompanyName) && !isEmpty(operateType) && !isEmpty(sealType)
                    && !isEmpty(sealData) && !isEmpty(localSystemId) && !isEmpty(sealCode)) {
                //系统地址补全末尾的/
                if (!localSystemId.endsWith("/")) {
                    // localSystemId receives the three sign endpoints, while systemId is used only
                    // for the "hftest" key path passed to the SDK.
                    localSystemId += "/";
                }
                //系统地址补全末尾的/
                if (!systemId.endsWith("/")) {
                    systemId += "/";
                }
                //1.初始化SDK
                HoofooCommonSdk hoofooCommonSdk = HoofooCommonSdk.GetInstance();
                // Same order as in newSelfAuthpack. The pin is verified before the sign task is
                // submitted, so a bad pin creates no task on the server.
                hoofooCommonSdk.Init(context);
                //2.判断安全证书id和安全证书口令是否匹配
                hoofooCommonSdk.VerifyPin(userId, pin);
                //3.向本地电子印章系统提交签章申请
                String result = OkHttpUtils.builder().url(localSystemId + "pro-api/mg/sign/noneDriverSaveSignTask")
                        .addParam("userId", userId)
                        .addParam("companyId", userCompanyId)
                        .addParam("fileName", fileName)
                        .addParam("sealCode", sealCode)
                        .addParam("applyNum", signRequestNum)
                        .addParam("thirdSystemId", logicSystemId)
                        .addParam("thirdSystemAddress", systemDomainName)
                        .addParam("operateType", operateType)
                        .addParam("companyName", userCompanyName)
                        .addParam("businessType", thirdCalls)
                        .addParam("signType", signType)
                        .addParam("sealData", sealData)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("timeStamp", new Date().getTime())
                        .post(true).sync();
                GMJsonResult parseObject = JSON.parseObject(result, GMJsonResult.class);
                List data1 = parseObject.getData();
                boolean success = parseObject.isSuccess();
                String message = parseObject.getMessage();
                String errorCode = parseObject.getErrorCode();
                // A failed submission returns the server's own errorCode, not a SealEnum code.
                if (!success) {
                    return MobiResponse.error(errorCode, SealEnum.SDK_SAVE_SIGN_EXCEPTION.getMessage() + message, result);
                }
                // Only the first element of data is read below, so an empty list is rejected here.
                if (data1.size() == 0) {
                    return MobiResponse.error(SealEnum.SDK_SERVER_DATA_EXCEPTION.getCode(), SealEnum.SDK_SERVER_DATA_EXCEPTION.getMessage() + message, result);
                }
                //4.使用sdk提供的signData()实现签章申请任务中的数字摘要生成签名值
                String signValue = "";
                Map<String, Object> data2 = (Map<String, Object>) data1.get(0);
                // staySignData arrives as a JSON array string of Base64 digests. Each one is
                // signed separately.
                List<String> staySignData = JSON.parseArray(String.valueOf(data2.get("staySignData")), String.class);
                // Step 5 uses the request number returned by the server. Step 6 and the final
                // result use the caller's signRequestNum.
                String signRequestNum2 = String.valueOf(data2.get("signRequestNum"));
                List<Map> sealTaskList = new ArrayList<>();
                for (String s : staySignData) {
                    // The flag value 2 is Base64.NO_WRAP, so digests and signatures are handled
                    // without line breaks. A pin or key failure here leaves the already-created
                    // server task unsigned.
                    signValue = Base64.encodeToString(hoofooCommonSdk.SignData(systemId + "hftest", userId, pin, sealCode, Base64.decode(s, 2)), 2);
                    Map sealTask = new HashMap<>();
                    sealTask.put("sealCode", sealCode);
                    sealTask.put("signValue", signValue);
                    // The original digest string is returned next to its signature, so the server
                    // can match each value to its digest.
                    sealTask.put("signDigest", s);
                    sealTaskList.add(sealTask);
                }
                //5.向本地电子印章系统提交智印签署任务数据,完成智印签章签名
                String resultMap = OkHttpUtils.builder().url(localSystemId + "pro-api/mg/sign/noneDriverFileSign")
                        .addParam("applyNum", signRequestNum2)
                        .addParam("thirdSystemId", logicSystemId)
                        .addParam("thirdSystemAddress", systemDomainName)
                        .addParam("sealTaskList", sealTaskList)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("timeStamp", new Date().getTime())
                        .post(true).sync();
                GMJsonResult parseObject1 = JSON.parseObject(resultMap, GMJsonResult.class);
                List data3 = parseObject1.getData();
                boolean success1 = parseObject1.isSuccess();
                String message1 = parseObject1.getMessage();
                String errorCode1 = parseObject1.getErrorCode();
                String signResult = "";
                String signTime = "";
                if (!success1) {
                    return MobiResponse.error(errorCode1, SealEnum.SDK_SIGN_FILE_EXCEPTION.getMessage() + message1, resultMap);
                }

                if (data3.size() == 0) {
                    return MobiResponse.error(SealEnum.SDK_SERVER_DATA_EXCEPTION.getCode(), SealEnum.SDK_SERVER_DATA_EXCEPTION.getMessage() + message1, resultMap);
                }

                // Only the first entry is used, and it must contain both signResult and signTime.
                Map<String, Object> data4 = (Map<String, Object>) data3.get(0);


                signResult = data4.get("signResult").toString();
                signTime = data4.get("signTime").toString();

                //6.回推签章结果
                String stringObjectMap = OkHttpUtils.builder().url(localSystemId + "pro-api/mg/sign/noneDriverPushSignResult")
                        .addParam("userId", userId)
                        .addParam("companyId", userCompanyId)
                        .addParam("fileName", fileName)
                        .addParam("applyNum", signRequestNum)
                        .addParam("thirdSystemId", logicSystemId)
                        .addParam("thirdSystemAddress", systemDomainName)
                        .addParam("operateType", operateType)
                        .addParam("companyName", userCompanyName)
                        .addParam("businessType", thirdCalls)
                        .addParam("signTime", signTime)
                        .addParam("signResult", signResult)
                        .addParam("sealTaskList", sealTaskList)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("timeStamp", new Date().getTime())
                        .post(true).sync();
                // The same sealTaskList is pushed again together with the result and time from
                // step 5.
                GMJsonResult parseObject2 = JSON.parseObject(stringObjectMap, GMJsonResult.class);

                boolean success2 = parseObject2.isSuccess();
                String message2 = parseObject2.getMessage();
                String errorCode2 = parseObject2.getErrorCode();

                if (!success2) {
                    return MobiResponse.error(errorCode2, SealEnum.SDK_SIGN_VALUE_EXCEPTION.getMessage() + message2, stringObjectMap);
                }
                // On success, the caller receives its own request number and the server's
                // signResult.
                Map<String, Object> resultMapCallBack = new HashMap<>();
                resultMapCallBack.put("signRequestNum", signRequestNum);
                resultMapCallBack.put("signResult", signResult);
                return MobiResponse.success(resultMapCallBack);
            }
            return MobiResponse.error(SealEnum.SDK_NONEDEVICESIGN.getCode(), "缺少必要参数", null);

        } catch (HFException h) {
            // Mapped the same way as in newSelfAuthpack.
            if (h.getCode() == 167772206) {
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            }
            return MobiResponse.error(SealEnum.SDK_NONEDEVICESIGN.getCode(), "H错误信息" + h.getCode() + ";" + h.getMessage(), null);
        } catch (Exception e) {
            // Unlike newSelfAuthpack, no server body is attached on an unexpected failure.
            return MobiResponse.error(SealEnum.SDK_NONEDEVICESIGN.getCode(), "F错误信息：" + e.getMessage(), "");
        }
    }

}
