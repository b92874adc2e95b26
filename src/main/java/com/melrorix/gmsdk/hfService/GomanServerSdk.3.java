package com.melrorix.gmsdk.hfService;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.melrorix.gmsdk.common.OkHttpUtils;
import com.melrorix.gmsdk.entity.GMJsonResult;
import com.melrorix.gmsdk.request.TakeoverSealP10;
import com.melrorix.gmsdk.response.MobiResponse;
import com.melrorix.gmsdk.response.SealEnum;
import com.melrorix.hoofooCommonSdk.Application;
import com.melrorix.hoofooCommonSdk.HFException;
import com.melrorix.hoofooCommonSdk.HoofooCommonSdk;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sdk调用底层顺序搭建
 */
public class GomanServerSdk {

    /**
     * 读取USBKEY中的应用容器信息
     */
    public MobiResponse enumApplication(Context context) {
        try {
            HoofooCommonSdk hoofooCommonSdk = HoofooCommonSdk.GetInstance();
            hoofooCommonSdk.Init(context);
            Application[] applicationArray = hoofooCommonSdk.EnumApplication();
            List<Map<String, Object>> result = new ArrayList<>();
            for (Application app : applicationArray) {
                Map<String, Object> map = new HashMap<>();
                List<Map<String, Object>> containerlist = new ArrayList<>();
                // Each container name is wrapped in its own single-key map, so the JSON gives a
                // list of objects rather than a list of strings.
                for (String containerName : app.containerNames) {
                    Map<String, Object> containerMap = new HashMap<>();
                    containerMap.put("containerName", containerName);
                    containerlist.add(containerMap);
                }
                map.put("appName", app.appName);
                map.put("containerNames", containerlist);
                result.add(map);
            }
            return MobiResponse.success(result);
        } catch (HFException e) {
            return MobiResponse.error(SealEnum.SDK_ENUMAPPLICATION.getCode(), "H错误信息：" + e.getCode() + ";" + e.getMessage(), null);
        } catch (Exception e2) {
            return MobiResponse.error(SealEnum.SDK_ENUMAPPLICATION.getCode(), "F错误信息：" + e2.getMessage(), null);
        }
    }

    /**
     * 创建印章容器，生成印章P10
     *
     * @param userId 法代ID-app印章|任意ID-系统印章
     * @param pin    PIN码
     * @param dn     P10 主题DN
     * @return String p10
     */
    public MobiResponse genSealP10(String userId, String systemId, String pin, String dn, String applyNum, Context context) {
        // All five arguments are required. An empty string counts as missing.
        if (isEmpty(userId) || isEmpty(systemId) || isEmpty(pin) || isEmpty(dn) || isEmpty(applyNum)) {
            return MobiResponse.error(SealEnum.SDK_GENSEALP10.getCode(), "缺少必要参数", null);
        }
        String systemid2;
        try {
            if (!systemId.endsWith("/")) {
                systemid2 = systemId + "/";
            } else {
                systemid2 = systemId;
            }
            HoofooCommonSdk hoofooCommonSdk = HoofooCommonSdk.GetInstance();
            hoofooCommonSdk.Init(context);
            boolean containsUserID = false;
            Application[] applicationArray = hoofooCommonSdk.EnumApplication();
            for (Application app : applicationArray) {
                if (app.appName.equals(userId)) {
                    containsUserID = true;
                }
            }
            // Verification is skipped when the device has no application named userId yet, so a
            // first-time user can create one with the given PIN.
            if (containsUserID) {
                hoofooCommonSdk.VerifyPin(userId, pin);
            }
            //创建容器，并生成P10数据
            String p10dataArray = hoofooCommonSdk.CreateContainerAndGenP10(systemid2 + "hftest", userId, pin, applyNum, dn);
            return MobiResponse.success(p10dataArray);
        } catch (HFException e) {
            // This HFException code is mapped to SDK_APP_PNULL, as in the other methods.
            if (e.getCode() == 167772206) {
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            }
            return MobiResponse.error(SealEnum.SDK_GENSEALP10.getCode(), "H错误信息：" + e.getCode() + "," + e.getMessage(), null);
        } catch (Exception e2) {
            return MobiResponse.error(SealEnum.SDK_GENSEALP10.getCode(), "H错误信息：" + e2.getMessage(), null);
        }
    }

    /**
     * 法代印章 生成印章p10
     * 法代印章 超级管理员权限接管
     *
     * @param pin             初始PIN码
     * @param takeoverSealP10 待生成P10的印章列表（申请编号与DN）
     */
    public MobiResponse genTakeoverSealP10(Context context, String userId, String systemId, String pin, List<TakeoverSealP10> takeoverSealP10) {
        // An empty seal list is rejected along with the missing strings.
        if (isEmpty(userId) || isEmpty(systemId) || isEmptys(takeoverSealP10) || isEmpty(pin)) {
            return MobiResponse.error(SealEnum.SDK_GENTAKEOVERSEALP10.getCode(), "缺少必要参数", null);
        }
        try {
            if (!systemId.endsWith("/")) {
                systemId += "/";
            }
            HoofooCommonSdk hoofooCommonSdk = HoofooCommonSdk.GetInstance();
            hoofooCommonSdk.Init(context);
            //创建容器，并生成P10数据
            for (TakeoverSealP10 tp : takeoverSealP10) {
                String p10dataArray = hoofooCommonSdk.CreateContainerAndGenP10(systemId + "hftest", userId, pin, tp.getApplyNum(), tp.getDn());
                tp.setP10(p10dataArray);
                tp.setApplyNum(tp.getApplyNum());
            }
            return MobiResponse.success(takeoverSealP10);
        } catch (HFException e2) {
            if (e2.getCode() == 167772206) {
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            }
            return MobiResponse.error(SealEnum.SDK_GENTAKEOVERSEALP10.getCode(), "H错误信息：" + e2.getCode() + ";" + e2.getMessage(), null);
        } catch (Exception e) {
            return MobiResponse.error(SealEnum.SDK_GENTAKEOVERSEALP10.getCode(), "F错误信息：" + e.getMessage(), null);
        }
    }

    /**
     * 根据设备唯一标识向各服务端查询印章SealCode和公钥
     *
     * @param urls 服务地址列表
     */
    public MobiResponse getCurrentSealcodeAndPubkey(Context context, String[] urls) {
        String sealCodeAndPubkey = "";
        try {
            List<Object> sealCodeAndPubKeys = new ArrayList<>();
            HoofooCommonSdk hoofooCommonSdk = HoofooCommonSdk.GetInstance();
            hoofooCommonSdk.Init(context);
            String deviceId = hoofooCommonSdk.GetDeviceFingerPrint();

            // The servers are queried in order and their data lists are concatenated. The first
            // reply whose errorCode is not "0" returns an error and drops what was gathered. An
            // empty array yields an empty success list.
            for (String url : urls) {
                if (!url.endsWith("/")) {
                    url += "/";
                }
                sealCodeAndPubkey = OkHttpUtils.builder().url(url + "pro-api/se/seal/querySealCodeByDeviceId")
                        .addParam("deviceId", deviceId)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("timeStamp", new Date().getTime())
                        .post(true).sync();
                GMJsonResult jsonResult = JSON.parseObject(sealCodeAndPubkey, GMJsonResult.class);
                if (!"0".equals(jsonResult.getErrorCode())) {
                    return MobiResponse.error("服务端请求失败", sealCodeAndPubkey);
                }
                // A reply with null data fails here and goes to the generic error below.
                sealCodeAndPubKeys.addAll(jsonResult.getData());
            }
            return MobiResponse.success(sealCodeAndPubKeys);
        } catch (HFException e) {
            return MobiResponse.error(SealEnum.SDK_GETCURRENTSEALCODEANDPUBKEY.getCode(), "H错误信息：" + e.getCode() + ";" + e.getMessage(), null);
        } catch (Exception e2) {
            // Only this error response carries "sync" as its data.
            return MobiResponse.error(SealEnum.SDK_GETCURRENTSEALCODEANDPUBKEY.getCode(), "F错误信息：" + e2.getMessage(), "sync");
        }
    }

    /**
     * 获取USB_KEY存储的设备唯一标识
     */
    public MobiResponse getDeviceFingerPrint(Context context) {
        try {
            HoofooCommonSdk hoofooCommonSdk = HoofooCommonSdk.GetInstance();
            hoofooCommonSdk.Init(context);
            String deviceFingerPrint = hoofooCommonSdk.GetDeviceFingerPrint();
            return MobiResponse.success(deviceFingerPrint);
        } catch (HFException e) {
            return MobiResponse.error(SealEnum.SDK_GETDEVICEFINGERPRINT.getCode(), "H错误信息：" + e.getCode() + ";" + e.getMessage(), null);
        } catch (Exception e2) {
            return MobiResponse.error(SealEnum.SDK_GETDEVICEFINGERPRINT.getCode(), "F错误信息：" + e2.getMessage(), null);
        }
    }

    /**
     * 根据用户ID判断是否存在当前用户应用，返回设备ID和应用名
     */
    public MobiResponse getUserContainer(Context context, String userId) {
        try {
            HoofooCommonSdk hoofooCommonSdk = HoofooCommonSdk.GetInstance();
            hoofooCommonSdk.Init(context);
            String deviceId = hoofooCommonSdk.GetDeviceFingerPrint();
            // The return value is ignored. The call only checks that userId's application exists,
            // signalled by whether it throws.
            hoofooCommonSdk.EnumContainer("", userId);
            Map<String, Object> session = new HashMap<>();
            session.put("deviceId", deviceId);
            // appName echoes the requested userId, not a name read from the device.
            session.put("appName", userId);
            return MobiResponse.success(session);
        } catch (HFException e) {
            if (e.getCode() == 167772206) {
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            }
            return MobiResponse.error(SealEnum.SDK_GETUSERCONTAINER.getCode(), "H错误信息：" + e.getCode() + ";" + e.getMessage(), null);
        } catch (Exception e2) {
            return MobiResponse.error(SealEnum.SDK_GETUSERCONTAINER.getCode(), "f错误信息：" + e2.getMessage(), null);
        }
    }

    /**
     * 创建签章任务上传签章值；非设备异常时回退到旧版流程
     *
     * @param signRequestNum 申请编号
     * @param signSeals      待签印章及待签数据
     */
    public MobiResponse newCreateSealTask(Context context, String userId, String pin, String signRequestNum, String systemId, List<SignSeal> signSeals, String localSystemId) {
        // signRequestNum and localSystemId are optional here. A null signRequestNum is passed
        // through to the server and into every result.
        if (isEmpty(userId) || isEmpty(pin) || isEmptys(signSeals) || isEmpty(systemId)) {
            return MobiResponse.error(SealEnum.SDK_CREATESEALTASK.getCode(), "缺少必要参数", null);
        }
        try {
            List<Map<String, Object>> results = new ArrayList<>();
            HoofooCommonSdk hoofooCommonSdk = HoofooCommonSdk.GetInstance();
            hoofooCommonSdk.Init(context);
            // The PIN is verified once before signing, so a wrong PIN fails before any seal is
            // signed or uploaded.
            hoofooCommonSdk.VerifyPin(userId, pin);
            //新版本从签章参数中获取systemId
            if (!systemId.endsWith("/")) {
                systemId += "/";
            }
            List<Map<String, String>> sealTaskList = new ArrayList<>();
            Map<String, String> sealTaskMap;
            for (SignSeal signSeal : signSeals) {
                // staySignData must be Base64 without line breaks. It is decoded for signing and
                // sent as signDigest unchanged, and the signature is Base64-encoded the same way.
                String signData = Base64.encodeToString(
                        hoofooCommonSdk.SignData(systemId + "hftest",
                                userId, pin,
                                signSeal.getSealId(),
                                Base64.decode(signSeal.getStaySignData(), Base64.NO_WRAP)
                        ),
                        Base64.NO_WRAP);
                sealTaskMap = new HashMap<>();
                sealTaskMap.put("sealCode", signSeal.getSealId());
                sealTaskMap.put("signValue", signData);
                sealTaskMap.put("signDigest", signSeal.getStaySignData());
                sealTaskList.add(sealTaskMap);
                Map<String, Object> result = new HashMap<>();
                result.put("signRequestNum", signRequestNum);
                result.put("signData", signData);
                result.put("sealId", signSeal.getSealId());
                result.put("staySignData", signSeal.getStaySignData());
                results.add(result);
            }

            //sealTaskList本地和线上区分调用,localSystemId有值且与systemId不一致时再上传一次
            String sync = OkHttpUtils.builder().url(systemId + "pro-api/mg/sign/saveSignValue")
                    .addParam("userId", userId)
                    .addParam("applyNum", signRequestNum)
                    .addParam("systemId", systemId)
                    .addParam("sealTaskList", sealTaskList)
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .addHeader("timeStamp", new Date().getTime())
                    .post(true).sync();
            GMJsonResult gmJsonResult = JSON.parseObject(sync, GMJsonResult.class);
            // A rejected upload is thrown rather than returned, so the generic catch below sends
            // it to the old flow.
            if (!gmJsonResult.isSuccess()) {
                throw new RuntimeException("创建签章任务失败；服务端异常 向上兼容；跳过错误信息");
            }
            // The second upload runs only when localSystemId is non-empty and differs from the
            // slash-terminated systemId. If it fails, the first server has already stored the
            // values and the fallback still runs.
            if (!isEmpty(localSystemId) && !systemId.equals(localSystemId)) {
                sync = OkHttpUtils.builder().url(localSystemId + "pro-api/mg/sign/saveSignValue")
                        .addParam("userId", userId)
                        .addParam("applyNum", signRequestNum)
                        .addParam("systemId", localSystemId)
                        .addParam("sealTaskList", sealTaskList)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("timeStamp", new Date().getTime())
                        .post(true).sync();
                gmJsonResult = JSON.parseObject(sync, GMJsonResult.class);
                if (!gmJsonResult.isSuccess()) {
                    throw new RuntimeException("创建签章任务失败；本地印章服务系统返回信息异常 向上兼容；跳过错误信息");
                }
            }
            return MobiResponse.success(results);
        } catch (HFException e) {
            // This HFException code is reported as SDK_APP_PNULL. Every other device error keeps
            // its code and message in the text.
            if (e.getCode() == 167772206) {
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            }
            return MobiResponse.error(SealEnum.SDK_CREATESEALTASK.getCode(), "H错误信息：" + e.getCode() + ";" + e.getMessage(), null);
        } catch (Exception e2) {
            // Any non-HFException ends up here, including the two RuntimeExceptions thrown above
            // for a rejected upload. Each seal is stamped with the request number and systemId,
            // and the old flow is retried. systemId carries the added "/" only if the failure came
            // after it was appended.
            for (SignSeal signSeal : signSeals) {
                signSeal.setSignRequestNum(signRequestNum);
                signSeal.setSystemId(systemId);
            }
            return oldCreateSealTask(context, userId, pin, signSeals);
        }
    }

}
