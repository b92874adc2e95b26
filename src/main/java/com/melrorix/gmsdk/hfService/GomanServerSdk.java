package com.melrorix.gmsdk.hfService;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrorix.gmsdk.common.OkHttpUtils;
import com.melrorix.gmsdk.entity.GMJsonResult;
import com.melrorix.gmsdk.request.OldLegalAuthInfo;
import com.melrorix.gmsdk.request.TakeoverApplyNum;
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

public class GomanServerSdk {

    private static GomanServerSdk gomanServerSdk = null;

    /**
     * Created lazily on the first call; every later call returns that same instance.
     */
    public static GomanServerSdk GetInstance() {
        if (gomanServerSdk == null)
            gomanServerSdk = new GomanServerSdk();

        return gomanServerSdk;
    }

    private String generateUUID() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }


    // 判断是否为空
    public static boolean isEmpty(Object obj) {
        // Only a null or an empty String counts as empty. A blank string such as " " passes.
        if (obj == null || "".equals(obj)) {
            return true;
        }
        return false;
    }

    // 判断第一个列表是否为空
    public static boolean isEmptys(List... obj) {
        // Only the first list is checked. With no arguments at all the result is false.
        if (obj.length > 0 && (obj[0] == null || obj[0].size() == 0)) {
            return true;
        }
        return false;
    }
    /**
     * 修改pin码
     * @param userId    用户id
     * @param pin   需要修改的密码
     * @param originalPin 原始密码
     * @param context   上下文
     */
    public MobiResponse ModifyPin(String userId, String pin, String originalPin, Context context) {
        if (isEmpty(userId) || isEmpty(pin) || isEmpty(originalPin) || isEmpty(context)) {
            return MobiResponse.error(SealEnum.SDK_MODIFYPIN.getCode(), "缺少必要参数", null);
        }

        try {
            HoofooCommonSdk obj = HoofooCommonSdk.GetInstance();
            obj.Init(context);

            obj.ChangePIN(userId, originalPin, pin);
            return MobiResponse.success("");

        } catch (HFException e) {
            // Only HF code 0x0A00002E maps to SDK_APP_PNULL. Every other HF code is reported with
            // its code and message.
            if (e.getCode() == 0x0A00002E) {
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            } else {
                return MobiResponse.error(SealEnum.SDK_MODIFYPIN.getCode(), "H错误信息："+e.getCode() + ";" + e.getMessage(), null);
            }
        } catch (Exception e) {
            return MobiResponse.error(SealEnum.SDK_MODIFYPIN.getCode(), "F错误信息：" + e.getMessage(), null);
        }
    }

    /**
     * 法代印章超级管理权限接管
     * @param userId 用户id
     * @param systemId 服务地址
     * @param companyId 公司id
     * @param pin   密码
     * @param oldLegalSealModel    需要接管的印章成品
     * @param legalName    需要接管的法代姓名
     * @param takeoverApplyNumList  申请号信息
     * @param oldLegalAuthInfoList  原法人授权信息
     * @param context   上下文
     */
    public MobiResponse authTakeover(String userId, String systemId, String companyId, String pin, String oldLegalSealModel,
                                     String legalName, List<TakeoverApplyNum> takeoverApplyNumList, List<OldLegalAuthInfo> oldLegalAuthInfoList, Context context) {
        // legalName, oldLegalSealModel and context are not checked here, and oldLegalAuthInfoList
        // may be null.
        if (isEmpty(userId) || isEmpty(systemId) || isEmpty(companyId) || isEmpty(pin) || isEmptys(takeoverApplyNumList)) {
            return MobiResponse.error(SealEnum.SDK_AUTHTAKEOVER.getCode(), "缺少必要参数", null);
        }

        // Declared outside the try so the generic catch can return the raw server reply with the
        // error.
        String jsonBack = "";
        try {
            // 域名，如果不是／结尾自动补上
            String hostUrl = systemId;
            if (!systemId.endsWith("/")) {
                hostUrl = systemId + "/";
            }
            // 固定容器路径
            String containerUrl = hostUrl + "hftest";

            HoofooCommonSdk obj = HoofooCommonSdk.GetInstance();
            obj.Init(context);
            // The PIN is verified before any request, so a wrong PIN fails before the server is
            // asked to make any seal.
            obj.VerifyPin(userId, pin);

            //接管的印章制作（批量）
            List<Map<String, Object>> newCreatSealList = new ArrayList<Map<String, Object>>();
            Map<String, Object> transferSealMakeParam = null;
            for (TakeoverApplyNum takeoverApplyNum : takeoverApplyNumList) {
                transferSealMakeParam = new HashMap<String, Object>();

                transferSealMakeParam.put("applyNum", takeoverApplyNum.getApplyNum());
                transferSealMakeParam.put("encCert", takeoverApplyNum.getEncCert());
                transferSealMakeParam.put("signCert", takeoverApplyNum.getSignCert());
                transferSealMakeParam.put("privateKey", takeoverApplyNum.getEnvKeyPair());

                newCreatSealList.add(transferSealMakeParam);
            }


            jsonBack = OkHttpUtils.builder()//
                    .url(hostUrl + "pro-api/se/seal/transferSealMake")//
                    .addParam("companyId", companyId)//
                    .addParam("userId", userId)//
                    .addParam("legalName", legalName)//
                    .addParam("legalSealMoudel", oldLegalSealModel)//
                    .addParam("sealCertInfo", newCreatSealList)//
                    .addHeader("Content-Type", "application/json; charset=utf-8")//
                    .addHeader("timeStamp", new Date().getTime())//
                    .post(true)//
                    .sync();
            GMJsonResult jsonResult = com.alibaba.fastjson.JSON.parseObject(jsonBack, GMJsonResult.class);
            if ("0".equals(jsonResult.getErrorCode())) {
                // Only the first element of data is read. Its sealInfo array holds one entry per
                // seal that was made.
                JSONArray jsonArray = JSON.parseObject(String.valueOf(jsonResult.getData().get(0))).getJSONArray("sealInfo");
                List<Map<String, Object>> keypackList = new ArrayList<Map<String, Object>>();
                for (Object newObj : jsonArray) {
                    JSONObject jsonObject = JSON.parseObject(String.valueOf(newObj));

                    String applyNum = jsonObject.getString("applyNum");
                    String sealCode = jsonObject.getString("sealCode");
                    String sealTypeCode = jsonObject.getString("sealTypeCode");
                    String encKey = jsonObject.getString("encKey");
                    // The container is renamed from applyNum to sealCode first, because every
                    // later call for this seal addresses it by sealCode.
                    obj.RenameContainer(containerUrl, userId, pin, applyNum, sealCode);

                    //重新生成pin
                    String filePin = UUID.randomUUID().toString().replaceAll("-", "");
                    // The holder's own pack is created with validity 0L and 0L. Child packs below
                    // instead take the key's notBefore and notAfter.
                    String keyPack = obj.CreateKeyAuth(containerUrl, userId, pin, sealCode, userId, filePin, 0L, 0L, -1);
                    Map<String, Object> seal = new HashMap<String, Object>();
                    seal.put("authType", 0);
                    seal.put("authorizerId", userId);
                    seal.put("keyPack", keyPack);
                    seal.put("licenseeId", userId);
                    seal.put("pin", filePin);
                    seal.put("sealCode", sealCode);
                    keypackList.add(seal); //生成seal授权包放入列表缓存


                    //获取印章的key属性
                    KeyAttributes keyAttributes = obj.GetKeyAttribute(containerUrl, userId, pin, sealCode);
                    long seconds1 = keyAttributes.expiredNotBefore;
                    long seconds2 = keyAttributes.expiredNotAfter;

                    //得到原法代印章管理员，手持对应的子授权包
                    if (oldLegalAuthInfoList != null) {
                        for (OldLegalAuthInfo oldLegalAuthInfo : oldLegalAuthInfoList) {
                            // A child pack is made only for former holders whose seal type matches
                            // this seal. With no match, only the holder's own pack is listed.
                            if (oldLegalAuthInfo.getSealTypeCode().equals(sealTypeCode)) {
                                String newFilePin = UUID.randomUUID().toString().replaceAll("-", "");
                                String childkeyPack = obj.CreateKeyAuth(containerUrl, userId, pin, sealCode, oldLegalAuthInfo.getLicenseeId(), newFilePin, seconds1, seconds2, -1);
                                Map<String, Object> childSeal = new HashMap<>();
                                childSeal.put("authType", 1);
                                childSeal.put("authorizerId", userId);
                                // Only role type "2" gets inheritType. Other roles are sent
                                // without that field.
                                if (oldLegalAuthInfo.getRoleType().equals("2")) { //操作管理员权限继承
                                    childSeal.put("inheritType", 2);
                                }
                                childSeal.put("keyPack", childkeyPack);
                                childSeal.put("licenseeId", oldLegalAuthInfo.getLicenseeId());
                                childSeal.put("pin", newFilePin);
                                childSeal.put("sealCode", sealCode);
                                keypackList.add(childSeal); //生成新印章 所有子授权包放入列表
                            }
                        }
                    }
                    //导入加密密钥对
                    obj.ImportEccKeyPair(containerUrl, userId, pin, sealCode, encKey);
                }
                // 发送新的授权包（批量）
                String loginfingerPrint = obj.GetDeviceFingerPrint(); // 终端指纹信息
                String deviceName = obj.GetDeviceName(); // 终端名称
                String jsonBack2 = OkHttpUtils.builder()//
                        .url(hostUrl + "pro-api/se/keypack/transferSealAuthPack")//
                        .addParam("deviceId", loginfingerPrint)//
                        .addParam("deviceName", deviceName)//
                        .addParam("companyId", companyId)//
                        .addParam("userId", userId)//
                        .addParam("keypackList", keypackList)//
                        .addHeader("Content-Type", "application/json; charset=utf-8")//
                        .addHeader("timeStamp", new Date().getTime())//
                        .post(true)//
                        .sync();
                GMJsonResult jsonResult2 = com.alibaba.fastjson.JSON.parseObject(jsonBack2, GMJsonResult.class);
                // If this request fails, the containers renamed and the keys imported above stay
                // as they are. Only the error and the raw reply are returned.
                if (!"0".equals(jsonResult2.getErrorCode())) {
                    return MobiResponse.error(SealEnum.SDK_AUTHTAKEOVER.getCode(), "印章超级管理权限接管印章保存授权包接口调用服务失败，地址/seal/transferSealMake", jsonBack2);
                }
                // On success the caller receives the server's sealInfo array unchanged.
                return MobiResponse.success(jsonArray);
            } else {
                return MobiResponse.error(SealEnum.SDK_AUTHTAKEOVER.getCode(), "接管的印章制作调用服务失败，地址/seal/transferSealMake", jsonBack);
            }

        } catch (HFException e) {
            if (e.getCode() == 0x0A00002E) {
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            } else {
                return MobiResponse.error(SealEnum.SDK_AUTHTAKEOVER.getCode(), "H错误信息：" + e.getCode() + ";" + e.getMessage(), null);
            }
        } catch (Exception e) {
            return MobiResponse.error(SealEnum.SDK_AUTHTAKEOVER.getCode(), "F错误信息：" + e.getMessage(), jsonBack);
        }
    }

    /**
     * 印章超级管理权限接管申请
     *
     * @return 印章超级管理权限接管申请
     */
    public MobiResponse authTakeoverApply(String userId, String systemId, String companyId, String pin) {
        if (isEmpty(userId) || isEmpty(systemId) || isEmpty(companyId) || isEmpty(pin)) {
            return MobiResponse.error(SealEnum.SDK_AUTHTAKEOVERAPPLY.getCode(), "缺少必要参数", null);
        }

        String jsonBack = "";
        try {
            // 域名，如果不是／结尾自动补上
            String hostUrl = systemId;
            if (!systemId.endsWith("/")) {
                hostUrl = systemId + "/";
            }

            jsonBack = OkHttpUtils.builder()//
                    .url(hostUrl + "pro-api/se/seal/sealNozzApply")//
                    .addParam("companyId", companyId)//
                    .addHeader("Content-Type", "application/json; charset=utf-8")//
                    .addHeader("timeStamp", new Date().getTime())//
                    .post(true)//
                    .sync();
            GMJsonResult gmJsonResult = com.alibaba.fastjson.JSON.parseObject(jsonBack, GMJsonResult.class);
            Map<String, Object> resultMap = new HashMap<>();
            if ("0".equals(gmJsonResult.getErrorCode())) {
                List<Object> sealList = new ArrayList<>();
                String sealSystemIp = null;
                // Each data entry adds one seal. sealSystemIp is overwritten, so the value kept is
                // from the last entry, or null when data is empty.
                for (Object obj : gmJsonResult.getData()) {
                    JSONObject resultObj = JSON.parseObject(obj.toString());
                    sealSystemIp = resultObj.getString("sealSystemIp");
                    Map<String, Object> seal = new HashMap<>();
                    seal.put("sealTypeCode", resultObj.getString("sealTypeCode"));
                    seal.put("sealTypeName", resultObj.getString("sealTypeName"));
                    seal.put("applyNum", resultObj.getString("applyNum"));
                    sealList.add(seal);
                }

                resultMap.put("systemId", sealSystemIp);
                resultMap.put("sealList", sealList);
            }
            // A non-zero error code still returns success, with an empty map.
            return MobiResponse.success(resultMap);

        } catch (Exception e) {
            return MobiResponse.error(SealEnum.SDK_AUTHTAKEOVERAPPLY.getCode(), "F错误信息：" + e.getMessage(), jsonBack);
        }

    }

}
