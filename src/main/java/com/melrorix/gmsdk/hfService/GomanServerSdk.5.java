package com.melrorix.gmsdk.hfService;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrorix.gmsdk.common.OkHttpUtils;
import com.melrorix.gmsdk.entity.GMJsonResult;
import com.melrorix.gmsdk.response.MobiResponse;
import com.melrorix.gmsdk.response.SealEnum;
import com.melrorix.hoofooCommonSdk.HFException;
import com.melrorix.hoofooCommonSdk.HoofooCommonSdk;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国密服务端SDK
 */
public class GomanServerSdk {

    /**
     * 非驱动签名接口
     *
     * @param context            上下文
     * @param sealCode           印章编号
     * @param sealType           印章类型
     * @param userId             用户Id
     * @param pin                hf控件密码
     * @param signRequestNum     签章请求单号
     * @param companyId          公司Id
     * @param companyName        公司名称
     * @param fileName           文件名
     * @param systemId           印章系统地址（用于签名）
     * @param localSystemId      本地印章系统地址（用于请求签章文件合成）
     * @param thirdSystemId      第三方系统id
     * @param businessType       业务类型（可以为空）
     * @param operationType      操作类型
     * @param hashData           文档摘要的Base64
     * @param thirdSystemAddress 第三方系统地址
     */
    public MobiResponse noneDeviceSignNoInterface(Context context, String sealCode, String sealType, String userId,
                                                  String pin, String signRequestNum, String companyId,
                                                  String companyName, String fileName, String systemId,
                                                  String localSystemId, String thirdSystemId, String businessType,
                                                  String operationType, String hashData, String thirdSystemAddress) {

        // The parameter check runs before the HF SDK is touched. Every failure after it is
        // returned as a MobiResponse, so this method does not throw to its caller.
        try {
            // 校验必要参数
            if (isEmpty(systemId) || isEmpty(signRequestNum) || isEmpty(userId)
                    || isEmpty(pin) || isEmpty(fileName) || isEmpty(thirdSystemId)
                    || isEmpty(companyId) || isEmpty(companyName) || isEmpty(operationType)
                    || isEmpty(sealType) || isEmpty(hashData) || isEmpty(localSystemId)
                    || isEmpty(sealCode) || isEmpty(thirdSystemAddress)) {
                return MobiResponse.error(SealEnum.SDK_NONEDEVICESIGN.getCode(), "缺少必要参数", null);
            }

            // 获取hf-sdk的实例
            HoofooCommonSdk hfSdk = HoofooCommonSdk.GetInstance();

            // 初始化hf-sdk
            hfSdk.Init(context);

            // 用户认证
            hfSdk.VerifyPin(userId, pin);

            String localSystemUrl = !localSystemId.endsWith("/") ? localSystemId + "/" : localSystemId;
            String systemUrl = !systemId.endsWith("/") ? systemId + "/" : systemId;

            // 使用hf-sdk对文档摘要签名
            byte[] signBytes = hfSdk.SignData(systemUrl + "hftest", userId, pin, sealCode,
                    Base64.decode(hashData, Base64.NO_WRAP));

            // 进行base64编码
            String signBase64 = Base64.encodeToString(signBytes, Base64.NO_WRAP);

            // 封装传递本地印章系统的签章任务
            List<Map<String, String>> sealTaskList = new ArrayList<Map<String, String>>();
            // Exactly one task is sent. signDigest is the digest Base64 exactly as received, and
            // signValue is the Base64 of the HF signature over its decoded bytes.
            Map<String, String> sealTaskMap = new HashMap<String, String>();
            sealTaskMap.put("sealCode", sealCode);
            sealTaskMap.put("signValue", signBase64);
            sealTaskMap.put("signDigest", hashData);
            sealTaskList.add(sealTaskMap);

            // 调用非驱动签名接口
            String result = OkHttpUtils.builder().url(localSystemUrl + "pro-api/mg/sign/noneDriverFileSign")
                    .addParam("applyNum", signRequestNum)
                    .addParam("thirdSystemId", thirdSystemId)
                    .addParam("thirdSystemAddress", thirdSystemAddress)
                    .addParam("sealTaskList", sealTaskList)
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .addHeader("timeStamp", new Date().getTime())
                    .post(true)
                    .sync();

            // 返回结果封装
            GMJsonResult gmJsonResult = JSON.parseObject(result, GMJsonResult.class);
            List list = gmJsonResult.getData();
            boolean success = gmJsonResult.isSuccess();
            String message = gmJsonResult.getMessage();
            String errorCode = gmJsonResult.getErrorCode();

            // Server failure is checked first, then an empty data list, so list.get(0) is reached
            // only on a successful reply with at least one element. Only the first element's
            // signResult is returned, and any further elements are ignored.
            if (!success) {
                return MobiResponse.error(errorCode, SealEnum.SDK_SIGN_FILE_EXCEPTION.getMessage() + message, result);
            } else if (list.size() == 0) {
                return MobiResponse.error(SealEnum.SDK_SERVER_DATA_EXCEPTION.getCode(), SealEnum.SDK_SERVER_DATA_EXCEPTION.getMessage() + message, result);
            } else {
                // If the signResult key is missing, toString() throws NullPointerException, which
                // the generic catch reports as an "F错误信息" error.
                Map dataMap = (Map) list.get(0);
                String compositeFlieJson = dataMap.get("signResult").toString();

                // 封装返回结果
                Map<String, String> responseMap = new HashMap<String, String>();
                responseMap.put("signRequestNum", signRequestNum);
                responseMap.put("signResult", compositeFlieJson);

                return MobiResponse.success(responseMap);
            }

        } catch (HFException e) {
            // This HF code gets its own SDK_APP_PNULL response. Any other HF code is reported with
            // its numeric code and message under SDK_NONEDEVICESIGN.
            if (e.getCode() == 0xa00002e) {
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            }

            return MobiResponse.error(SealEnum.SDK_NONEDEVICESIGN.getCode(), "H错误信息" + e.getCode() + ";" + e.getMessage(), null);

        } catch (Exception e) {
            return MobiResponse.error(SealEnum.SDK_NONEDEVICESIGN.getCode(), "F错误信息：" + e.getMessage(), "");
        }
    }

    /**
     * 旧签章接口
     *
     * @param context 上下文
     * @param userId  用户Id
     * @param pin     hf控件密码
     * @param list    签章参数列表
     */
    public MobiResponse oldCreateSealTask(Context context, String userId, String pin, List<SignSeal> list) {

        // 校验必要参数
        if (isEmpty(userId) || isEmpty(pin) || isEmptys(list)) {
            return MobiResponse.error(SealEnum.SDK_CREATESEALTASK.getCode(), "缺少必要参数", null);
        }

        try {
            // 返回结果封装
            List signDataList = new ArrayList();

            // 调用HF接口签名用的实例对象
            HoofooCommonSdk hfSdk = HoofooCommonSdk.GetInstance();

            // 初始化调用hf-sdk
            hfSdk.Init(context);

            // 遍历签章参数列表
            for (SignSeal signSeal : list) {

                // 获取印章系统地址
                String systemId = signSeal.getSystemId();

                // The slash is added only to build the key name and the request URL. The
                // "systemId" request parameter below still sends the unmodified
                // signSeal.getSystemId().
                if (!systemId.endsWith("/")) {
                    systemId = systemId + "/";
                }

                // 验证PIN码
                hfSdk.VerifyPin(userId, pin);
                // The key name has the same form in every signing method: the slash-terminated
                // system URL followed by "hftest".
                String KEYNAME = systemId + "hftest";                   // 印章系统地址加上hftest
                // Base64解码待签数据
                byte[] temp = Base64.decode(signSeal.getStaySignData(), Base64.NO_WRAP);

                // 使用SDK进行签名
                byte[] signValueB = hfSdk.SignData(KEYNAME, userId, pin, signSeal.getSealId(), temp);

                // 将签名返回结果进行base64编码
                String signData = Base64.encodeToString(signValueB, Base64.NO_WRAP);


                // 调用本地印章系统进行签名结果的保存
                String result = OkHttpUtils.builder().url(systemId + "pro-api/mg/sign/saveSignValue")
                        .addParam("userId", userId).addParam("signValue", signData)
                        .addParam("sealCode", signSeal.getSealId()).addParam("applyNum", signSeal.getSignRequestNum())
                        .addParam("systemId", signSeal.getSystemId())
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("timeStamp", new Date().getTime())
                        .post(true)
                        .sync();

                GMJsonResult gmJsonResult = JSON.parseObject(result, GMJsonResult.class);
                boolean isSuccess = gmJsonResult.isSuccess();

                // The first failed save returns at once. Entries already saved on the server for
                // earlier SignSeal items stay saved, and their signatures are not returned to the
                // caller.
                if (!isSuccess) {
                    return MobiResponse.error("服务端返回异常：" + result, null);
                }

                Map signDataMap = new HashMap();
                signDataMap.put("signRequestNum", signSeal.getSignRequestNum());
                signDataMap.put("signData", signData);
                signDataList.add(signDataMap);
            }

            // Returned only when every item succeeded. The list holds one map per SignSeal, in
            // input order.
            return MobiResponse.success(signDataList);

        } catch (HFException e) {
            if (e.getCode() == 0xa00002e) {
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            }
            return MobiResponse.error(SealEnum.SDK_CREATESEALTASK.getCode(), "H错误信息：" + e.getCode() + ";" + e.getMessage(), null);
        } catch (Exception e) {
            // Generic failures here carry "sync" as data. The HF failures above carry null.
            return MobiResponse.error(SealEnum.SDK_CREATESEALTASK.getCode(), "F错误信息：" + e.getMessage(), "sync");
        }
    }

    /**
     * P7签名接口
     *
     * @param context  上下文
     * @param userId   用户Id
     * @param pin      hf控件密码
     * @param signData 待签字段的Base64
     * @param sealId   印章ID
     * @param systemId 印章系统地址
     * @param signType 签名类型（1普通签名，7P7签名）
     * @param certJson P7签名证书
     * @param IsDetach P7签名时使用，为空时默认true
     */
    public MobiResponse p7Sign(Context context, String userId, String pin, String signData, String sealId, String systemId,
                               String signType, String certJson, Boolean IsDetach) {

        // 校验必要参数
        if (isEmpty(userId) || isEmpty(pin) || isEmpty(signData) || isEmpty(sealId) || isEmpty(systemId)) {
            return MobiResponse.error(SealEnum.SDK_P7SIGN.getCode(), "缺少必要参数", null);
        }

        try {

            if (!systemId.endsWith("/")) {
                systemId = systemId + "/";
            }

            // 获取hf-sdk的实例
            HoofooCommonSdk hfSdk = HoofooCommonSdk.GetInstance();

            // 初始化hf
            hfSdk.Init(context);

            // 签名结果二进制
            byte[] signValueB;

            // 判断签名类型
            switch (signType) {
                // A null signType makes the switch throw NullPointerException. That, like any
                // value other than "1" or "7", ends in the generic catch as an "F错误信息" error.
                case "1"://普通签名
                    signValueB = hfSdk.P1SignData(systemId + "hftest", userId, pin, sealId, Base64.decode(signData, Base64.NO_WRAP));
                    break;
                case "7"://P7签名
                    if (isEmpty(certJson)) {
                        // certJson is required only for P7. The P1 branch ignores both certJson
                        // and IsDetach.
                        return MobiResponse.error(SealEnum.SDK_P7SIGN.getCode(), "p7签名缺少签名证书", null);
                    }
                    // A null IsDetach means a detached signature.
                    boolean isDetach = true;
                    if (IsDetach != null) isDetach = IsDetach.booleanValue();
                    signValueB = hfSdk.P7SignData(systemId + "hftest", userId, pin, sealId, Base64.decode(signData, Base64.NO_WRAP), certJson, isDetach);
                    break;
                default:
                    throw new RuntimeException("签名类型错误：" + signType);
            }
            // 将签名进行base64编码
            String signValue = Base64.encodeToString(signValueB, Base64.NO_WRAP);

            return MobiResponse.success(signValue);
        } catch (HFException e) {
            if (e.getCode() == 0xa00002e) {
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            }
            return MobiResponse.error(SealEnum.SDK_P7SIGN.getCode(), "H错误信息：" + e.getCode() + ";" + e.getMessage(), null);
        } catch (Exception e) {
            return MobiResponse.error(SealEnum.SDK_P7SIGN.getCode(), "F错误信息：" + e.getMessage(), null);
        }
    }

    /**
     * 查询设备列表
     *
     * @param userId        用户Id
     * @param sealSystemUrl 印章系统地址
     */
    public MobiResponse queryDeviceList(String userId, String[] sealSystemUrl) {

        // 校验必要参数
        if (isEmpty(userId) || isEmpty(sealSystemUrl)) {
            return MobiResponse.error("缺少必要参数", null);
        }

        String result = "";
        try {
            // 依次向各印章系统获取设备列表，返回第一个成功的结果

            for (String sealSystemUrlTemp : sealSystemUrl) {

                if (!sealSystemUrlTemp.endsWith("/")) {
                    sealSystemUrlTemp = sealSystemUrlTemp + "/";
                }

                result = OkHttpUtils.builder().url(sealSystemUrlTemp + "pro-api/se/userSeal/findDevice")
                        .addParam("userId", userId)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("timeStamp", new Date().getTime())
                        .post(true)
                        .sync();

                // 将印章系统返回的设备列表封装
                GMJsonResult jsonResult = JSON.parseObject(result, GMJsonResult.class);

                // Device and seal queries judge success by errorCode "0", not by isSuccess() as
                // the signing calls do.
                if ("0".equals(jsonResult.getErrorCode())) {
                    List data = jsonResult.getData();

                    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                    for (Object obj : data) {
                        // Each element is reparsed from its string form so it can be read as a
                        // JSONObject. Only the four keys below are copied, and a key the server
                        // omits is stored as null.
                        JSONObject jsonObject = JSON.parseObject(obj.toString());
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("deviceId", jsonObject.getString("deviceId"));                                         // 1 deviceId
                        map.put("deviceName", jsonObject.getString("deviceName"));                                     // 2 deviceName
                        map.put("userId", jsonObject.getString("userId"));                                             // 3 userId
                        map.put("status", jsonObject.getString("status"));                                             // 4 status

                        list.add(map);
                    }
                    return MobiResponse.success(list);
                }

            }
            // Reached only when every URL answered with an errorCode other than "0".
            return MobiResponse.error("调用服务端获取设备列表失败", null);
        } catch (Exception e) {
            return MobiResponse.error("F错误信息,获取设备列表失败：" + e.getMessage(), null);
        }
    }

    /**
     * 查询印章列表
     *
     * @param userId        用户Id
     * @param sealSystemUrl 印章系统地址
     */
    public MobiResponse querySealInfoList(String userId, String sealSystemUrl) {

        // 校验必要参数
        if (isEmpty(userId) || isEmpty(sealSystemUrl)) {
            return MobiResponse.error("缺少必要参数", null);
        }

        try {

            if (!sealSystemUrl.endsWith("/")) {
                sealSystemUrl = sealSystemUrl + "/";
            }

            String result = OkHttpUtils.builder().url(sealSystemUrl + "pro-api/se/seal/querySealInfoListByUserId")
                    .addParam("userId", userId)
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .addHeader("timeStamp", new Date().getTime())
                    .post(true)
                    .sync();

            // 将印章系统返回的印章列表封装
            GMJsonResult jsonResult = JSON.parseObject(result, GMJsonResult.class);

            if ("0".equals(jsonResult.getErrorCode())) {
                List data = jsonResult.getData();

                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                for (Object obj : data) {
                    JSONObject jsonObject = JSON.parseObject(obj.toString());
                    String signRequestNum = jsonObject.getString("applyNum");
                    Map<String, String> map = new HashMap<String, String>();
                    // The server's roleType is exposed to callers under the key authType.
                    map.put("authType", jsonObject.getString("roleType"));                                              // 授权类型
                    map.put("sealCode", jsonObject.getString("sealCode"));                                             // 印章编号
                    map.put("sealData", jsonObject.getString("sealData"));                                             // 印章数据
                    map.put("sealName", jsonObject.getString("sealName"));                                             // 印章名称
                    map.put("systemId", jsonObject.getString("systemId"));                                                  // 印章系统地址

                    list.add(map);
                }

                return MobiResponse.success(list);

            }

            // A reply with an errorCode other than "0" is thrown and caught just below, so the
            // caller sees this text after the "F错误信息：" prefix.
            throw new RuntimeException("调用服务端获取印章列表失败");

        } catch (Exception e) {
            return MobiResponse.error("F错误信息：" + e.getMessage(), null);
        }

    }

    /**
     * 重置pin
     *
     * @param userId  用户Id
     * @param pin     pin值
     * @param context 上下文
     */
    public MobiResponse resetPin(String userId, String pin, Context context) {

        // 校验必要参数
        if (isEmpty(userId) || isEmpty(pin)) {
            return MobiResponse.error(SealEnum.SDK_RESETPIN.getCode(), "缺少必要参数", null);
        }

        try {
            // 调用hf接口重置pin值
            HoofooCommonSdk hfSdk = HoofooCommonSdk.GetInstance();
            hfSdk.Init(context);
            // This goes through the HF SDK only, with no call to the seal system. On success the
            // data is an empty string.
            hfSdk.UnblockPIN(userId, pin);

            return MobiResponse.success("");
        } catch (HFException e) {
            if (e.getCode() == 0xa00002e) {
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            }
            return MobiResponse.error(SealEnum.SDK_RESETPIN.getCode(), "H错误信息：" + e.getCode() + ";" + e.getMessage(), null);
        } catch (Exception e) {
            return MobiResponse.error(SealEnum.SDK_RESETPIN.getCode(), "F错误信息：" + e.getMessage(), null);
        }
    }
}
