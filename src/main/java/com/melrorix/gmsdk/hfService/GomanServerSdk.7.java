package com.melrorix.gmsdk.hfService;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.melrorix.gmsdk.common.OkHttpUtils;
import com.melrorix.gmsdk.entity.ChildSeal;
import com.melrorix.gmsdk.entity.GMJsonResult;
import com.melrorix.gmsdk.entity.SynData;
import com.melrorix.gmsdk.response.MobiResponse;
import com.melrorix.gmsdk.response.SealEnum;
import com.melrorix.hoofooCommonSdk.Application;
import com.melrorix.hoofooCommonSdk.HFException;
import com.melrorix.hoofooCommonSdk.HoofooCommonSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * @描述：服务端印章控件
 */
public class GomanServerSdk {

    /**
     * @描述：服务端状态同步
     * @参数：[context, userId, pin, data]
     * @返回值：com.melrorix.gmsdk.response.MobiResponse
     */
    public MobiResponse synStatus(Context context , String userId, String pin, List<ChildSeal> data) {
        // Synchronises device state, seal state and seal authorisation for userId against each
        // ChildSeal's server and the local key store. It stops at the first error and returns it.
        // Imports, deletions and server updates already done before that point stay in place. A
        // pin is demanded only where the key store must be written.
        try {
            // Missing userId or data fails before the key store is touched.
            if (isEmpty(userId)||isEmptys(data))
                return MobiResponse.error(SealEnum.SDK_SYNSTATUS.getCode(),"缺少必要参数",null);
            HoofooCommonSdk sdk = HoofooCommonSdk.GetInstance();
            sdk.Init(context);
            Application[] apps = sdk.EnumApplication();
            boolean isuser = false;
            for (Application app : apps) {
                // userId is already known to be non-empty. It must equal an application name
                // exactly, and the loop keeps scanning after a match.
                if (app.appName.equals(userId)) {
                    isuser = true;
                }
            }
            if (!isuser) {
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(),SealEnum.SDK_APP_PNULL.getMessage(),null);
            }
            String deviceCode =sdk.GetDeviceFingerPrint();//虎符端获取设备编码
            String deviceStatus="";
            //设备状态，以找到的第一条本机设备记录为准
            deviceLoop:
            for(ChildSeal childSeal:data){
                // Each ChildSeal needs a systemId and at least one SynData; otherwise the call
                // fails without an error code.
                if (isEmptys(childSeal.getSynDataList())||isEmpty(childSeal.getSystemId()))
                    return MobiResponse.error("缺少必要参数",null);
                if (!childSeal.getSystemId().endsWith("/")){
                    // The caller's ChildSeal is changed in place so that URLs and application
                    // names can be built by plain concatenation. For example, "abc" becomes
                    // "abc/", giving the application "abc/hftest" and URLs "abc/pro-api/...".
                    childSeal.setSystemId(childSeal.getSystemId()+"/");
                }
                List<SynData> synDataList=childSeal.getSynDataList();
                for (SynData synData : synDataList) {
                    if (synData.getSynType().equals("0") && synData.getCode().equals(deviceCode)) {
                        deviceStatus=synData.getStatus();
                        if (isEmpty(deviceStatus)){
                            return MobiResponse.error("当前设备状态错误："+synData.getStatus(),null);
                        }
                        //设备状态解冻或冻结操作
                        for(ChildSeal childSeal_t:data){
                            String systemId = childSeal_t.getSystemId();
                            if (!systemId.endsWith("/")){
                                systemId=systemId+"/";
                            }
                            // Status "0" unfreezes and "1" freezes. Any other number leaves the
                            // applications unchanged. A non-numeric status throws
                            // NumberFormatException and is reported by the generic catch with the
                            // "F" prefix.
                            if (Integer.parseInt(synData.getStatus()) == 0) {
                                sdk.UnfreezeApplication(systemId+"hftest", userId);
                            }else if (Integer.parseInt(synData.getStatus()) == 1) {
                                sdk.FreezeApplication(systemId+"hftest", userId);
                            }
                        }
                        // Only the first synType "0" record whose code equals this device's
                        // fingerprint counts. The labelled break leaves both loops. ChildSeal
                        // entries after it are not validated here; the account loop below checks
                        // them again.
                        break deviceLoop;
                    }
                }
            }
            // The applications are already frozen by this point, so the error is returned after
            // that change is applied. If no record matched this device, deviceStatus stays "" and
            // the sync continues.
            if (deviceStatus.equals("1"))
            {
                return MobiResponse.error(SealEnum.SDK_DEVICE_FROZEN.getCode(),SealEnum.SDK_DEVICE_FROZEN.getMessage(),null);
            }
            //账套状态
            for(ChildSeal childSeal_t:data) {

                if (isEmptys(childSeal_t.getSynDataList()) || isEmpty(childSeal_t.getSystemId()))
                    return MobiResponse.error("缺少必要参数", null);
                if (!childSeal_t.getSystemId().endsWith("/")) {
                    childSeal_t.setSystemId(childSeal_t.getSystemId() + "/");
                }

                List<Map<String, Object>> stateDtos = new ArrayList<>();//账号印章状态
                List<Map<String, Object>> sealAuthDtos = new ArrayList<>();//用户印章权限
                List<String> authSealCodes = new ArrayList<>();//本地所有授权印章
                // This may be null when no containers exist; an empty list is used then. The list
                // from Arrays.asList is fixed-size and is only read with contains.
                String[] enumContain = sdk.EnumContainer(childSeal_t.getSystemId()+"hftest", userId);//获取本地印章
                List<String> localSealCodes = new ArrayList<>();
                if (enumContain != null) {
                    localSealCodes = Arrays.asList(enumContain);
                }
                List<SynData> dataList = childSeal_t.getSynDataList();
                for (SynData syn : dataList) {
                    if (syn.getSynType().equals("2"))//印章权限处理
                    {
                        Map<String, Object> sealAuthMap = new HashMap<>();
                        sealAuthMap.put("sealCode", syn.getCode());
                        // userType and status must be numeric. Otherwise parseInt throws, and the
                        // whole call ends with an "F" error.
                        sealAuthMap.put("roleType", Integer.parseInt(syn.getUserType()));
                        sealAuthMap.put("authStatus", Integer.parseInt(syn.getStatus()));
                        sealAuthDtos.add(sealAuthMap);

                        // Every synType "2" code is recorded, including ones with status "2". The
                        // full-sync cleanup below therefore never deletes a seal that this request
                        // still lists.
                        authSealCodes.add(syn.getCode());

                        if (!syn.getStatus().equals("2")) {//授权状态为2（冻结）时跳过
                            // A successful answer with empty data means the user has no
                            // authorisation pack for this seal on the server.
                            String keyPack = OkHttpUtils.builder().url(childSeal_t.getSystemId() + "pro-api/se/sealAuth/queryKeypackBySealCodeAndLicenseeId")
                                    .addParam("userId", userId)//被授权人
                                    .addParam("sealCode", syn.getCode())//印章编码
                                    .addHeader("Content-Type", "application/json; charset=utf-8")
                                    .addHeader("timeStamp", new Date().getTime())
                                    .post(true)
                                    .sync();
                            GMJsonResult gMJsonResult = JSON.parseObject(keyPack, GMJsonResult.class);
                            List<Map<String, Object>> mapsData = gMJsonResult.getData();
                            boolean gMResult = gMJsonResult.isSuccess();
                            String message = gMJsonResult.getMessage();
                            String errorCode=gMJsonResult.getErrorCode();
                            if (gMResult) {
                                // If the server has no pack but the seal already exists locally,
                                // nothing is imported and processing goes straight to the
                                // public-key check.
                                if (mapsData.size() == 0) {
                                    if (!localSealCodes.contains(syn.getCode())) {
                                        //无授权包且找不到本地印章
                                        if (isEmpty(pin)) {
                                            return MobiResponse.error(SealEnum.SDK_PIN_PNULL.getCode(), SealEnum.SDK_PIN_PNULL.getMessage(), null);
                                        }

                                        //拉取自授权包
                                        String selfKeyPackString = OkHttpUtils.builder().url(childSeal_t.getSystemId() + "pro-api/se/sealAuth/querySelfKeyPackSealCodeAndLicenseeId")
                                                .addParam("userId", userId)//被授权人Id
                                                .addParam("sealCode", syn.getCode())//印章Id
                                                .addHeader("Content-Type", "application/json; charset=utf-8")
                                                .addHeader("timeStamp", new Date().getTime())
                                                .post(true)
                                                .sync();
                                        GMJsonResult selfjsonResult = JSON.parseObject(selfKeyPackString, GMJsonResult.class);
                                        List<Map<String, Object>> selfSealMaps = selfjsonResult.getData();
                                        boolean result = selfjsonResult.isSuccess();
                                        String selfMessage = selfjsonResult.getMessage();
                                        String selfErrorCode=selfjsonResult.getErrorCode();
                                        if (!result) {
                                            return MobiResponse.error(selfErrorCode,SealEnum.SDK_SERVICE_EXCEPTION.getMessage()+selfMessage,selfKeyPackString);
                                        }
                                        //有自授权包，进行导入服务端授权包、再导出以更新
                                        List<Map<String, Object>> selfSealDtos = new ArrayList<>();//自用印章
                                        Map<String, Object> userSealMap = new HashMap<>();//用户印章
                                        for (Map<String, Object> selfSeal : selfSealMaps) {
                                            String s_keyPack = String.valueOf(selfSeal.get("keyPack"));
                                            String s_pin = String.valueOf(selfSeal.get("pin"));
                                            //导入至本地
                                            sdk.ImportAuthKey(childSeal_t.getSystemId() + "hftest", userId, pin, syn.getCode(), s_pin, s_keyPack);
                                            //重置PIN码
                                            String t_pin = UUID.randomUUID().toString().replaceAll("-", "");
                                            //导出服务端授权包用以更新
                                            String zzx_keyPack = sdk.CreateKeyAuth(childSeal_t.getSystemId() + "hftest", userId, pin, syn.getCode(),
                                                    userId, t_pin, 0L, 0L, -1);
                                            userSealMap.put("authorizerId", userId);
                                            userSealMap.put("licenseeId", userId);
                                            userSealMap.put("sealCode", syn.getCode());
                                            userSealMap.put("selfKeyPack", zzx_keyPack);
                                            userSealMap.put("selfPin", t_pin);
                                            userSealMap.put("companyId", childSeal_t.getCompanyId());
                                            selfSealDtos.add(userSealMap);
                                        }
                                        //更新授权包
                                        String zz_result = OkHttpUtils.builder().url(childSeal_t.getSystemId() + "pro-api/se/sealAuth/updateKeyPack")
                                                .addParam("dtos", selfSealDtos)
                                                .addHeader("Content-Type", "application/json; charset=utf-8")
                                                .addHeader("timeStamp", new Date().getTime())
                                                .post(true)
                                                .sync();
                                        GMJsonResult zzx_gMJsonResult = JSON.parseObject(zz_result, GMJsonResult.class);
                                        boolean zzx_gMResult = zzx_gMJsonResult.isSuccess();
                                        String zzx_message = zzx_gMJsonResult.getMessage();
                                        String zzx_errorCode=zzx_gMJsonResult.getErrorCode();
                                        if (!zzx_gMResult) {
                                            return MobiResponse.error(zzx_errorCode,SealEnum.SDK_SERVICE_EXCEPTION.getMessage()+zzx_message,zz_result);
                                        }
                                    }
                                } else {
                                    //有授权包：导入授权包并重新生成自授权包
                                    if (isEmpty(pin)) {
                                        return MobiResponse.error(SealEnum.SDK_PIN_PNULL.getCode(), SealEnum.SDK_PIN_PNULL.getMessage(), null);
                                    }
                                    // Only the first returned pack is imported. inheritType is
                                    // passed on to the inherit request and stays null when the
                                    // server omits it.
                                    Map<String, Object> authMap = mapsData.get(0);
                                    String a_keyPack = String.valueOf(authMap.get("keyPack"));
                                    String a_pin = String.valueOf(authMap.get("pin"));
                                    Integer inheritType = authMap.get("inheritType") == null ? null : Integer.parseInt(String.valueOf(authMap.get("inheritType")));
                                    sdk.ImportAuthKey(childSeal_t.getSystemId() + "hftest", userId, pin, syn.getCode(), a_pin, a_keyPack);
                                    //重置PIN码
                                    String t_pin = UUID.randomUUID().toString().replaceAll("-", "");
                                    String zzx_keyPack = sdk.CreateKeyAuth(childSeal_t.getSystemId() + "hftest", userId, pin, syn.getCode(),
                                            userId, t_pin, 0L, 0L, -1);
                                    List<Map<String, Object>> iusSealDtos = new ArrayList<>();
                                    Map<String, Object> selfSealMap = new HashMap<>();
                                    selfSealMap.put("authorizerId", userId);
                                    selfSealMap.put("licenseeId", userId);
                                    selfSealMap.put("sealCode", syn.getCode());
                                    selfSealMap.put("selfKeyPack", zzx_keyPack);
                                    selfSealMap.put("selfPin", t_pin);
                                    selfSealMap.put("companyId", childSeal_t.getCompanyId());
                                    iusSealDtos.add(selfSealMap);
                                    // For userType "1", each inherited licensee gets a freshly
                                    // exported pack under its own new PIN. Every entry also
                                    // repeats the self pack and self PIN created above, and all of
                                    // them go out in one updateKeyPack request.
                                    if (syn.getUserType().equals("1")) {
                                        //拉取继承性授权包
                                        String iusResult = OkHttpUtils.builder().url(childSeal_t.getSystemId() + "pro-api/se/sealAuth/inheritOldUser")
                                                .addParam("userId", userId)//被授权人Id
                                                .addParam("sealCode", syn.getCode())//印章id
                                                .addParam("companyId", childSeal_t.getCompanyId())
                                                .addParam("inheritType", inheritType)
                                                .addHeader("Content-Type", "application/json; charset=utf-8")
                                                .addHeader("timeStamp", new Date().getTime())
                                                .post(true)
                                                .sync();
                                        GMJsonResult gMiusResult = JSON.parseObject(iusResult, GMJsonResult.class);
                                        List<Map<String, Object>> iusMapsData = gMiusResult.getData();
                                        boolean iusResultsuccess = gMiusResult.isSuccess();
                                        String iusResultmessage = gMiusResult.getMessage();
                                        String iusResultErrorCode=gMiusResult.getErrorCode();
                                        if (!iusResultsuccess) {
                                            return MobiResponse.error(iusResultErrorCode,SealEnum.SDK_SERVICE_EXCEPTION.getMessage()+iusResultmessage,iusResult);
                                        }
                                        Map<String, Object> iusSealMap;
                                        for (Map<String, Object> iusDto : iusMapsData) {
                                            String licenseeId = String.valueOf(iusDto.get("licenseeId"));
                                            //重置PIN码
                                            String p_pin = UUID.randomUUID().toString().replaceAll("-", "");
                                            //导出授权包
                                            String json_keyPack = sdk.CreateKeyAuth(childSeal_t.getSystemId() + "hftest", userId, pin, syn.getCode(),
                                                    licenseeId, p_pin, 0L, 0L, -1);
                                            iusSealMap = new HashMap<>();
                                            iusSealMap.put("authorizerId", userId);
                                            iusSealMap.put("licenseeId", licenseeId);
                                            iusSealMap.put("sealCode", syn.getCode());
                                            iusSealMap.put("selfKeyPack", zzx_keyPack);
                                            iusSealMap.put("keyPack", json_keyPack);
                                            iusSealMap.put("selfPin", t_pin);
                                            iusSealMap.put("pin", p_pin);
                                            iusSealMap.put("companyId", childSeal_t.getCompanyId());
                                            iusSealDtos.add(iusSealMap);
                                        }
                                    }
                                    //更新授权包
                                    String ius_result = OkHttpUtils.builder().url(childSeal_t.getSystemId() + "pro-api/se/sealAuth/updateKeyPack")
                                            .addParam("dtos", iusSealDtos)
                                            .addHeader("Content-Type", "application/json; charset=utf-8")
                                            .addHeader("timeStamp", new Date().getTime())
                                            .post(true)
                                            .sync();
                                    GMJsonResult ius_gMJsonResult = JSON.parseObject(ius_result, GMJsonResult.class);
                                    boolean ius_gMResult = ius_gMJsonResult.isSuccess();
                                    String ius_message = ius_gMJsonResult.getMessage();
                                    String ius_errorCode=ius_gMJsonResult.getErrorCode();
                                    if (!ius_gMResult) {
                                        return MobiResponse.error(ius_errorCode,SealEnum.SDK_SERVICE_EXCEPTION.getMessage()+ius_message,ius_result);
                                    }
                                }
                                //检测本地印章公钥，本地无公钥或密钥不存在（0x0A00001B）时从服务端拉取密钥对导入
                                boolean hasPublicKey;
                                HFException exportException = null;
                                try {
                                    hasPublicKey = sdk.ExportPublicKey(childSeal_t.getSystemId() + "hftest", userId, syn.getCode(), Boolean.FALSE).length > 0;
                                } catch (HFException ex) {
                                    hasPublicKey = false;
                                    exportException = ex;
                                }
                                if (!hasPublicKey) {
                                    // toHexString drops leading zeros, so the code 0x0A00001B
                                    // becomes "a00001b". Upper-casing it and prefixing "0x0"
                                    // rebuilds "0x0A00001B". Any other exception code fails this
                                    // comparison and ends the call with an import error. An empty
                                    // key array with no exception goes straight to the server
                                    // fetch.
                                    if (exportException != null && !("0x0" + Integer.toHexString(exportException.getCode()).toUpperCase()).equals("0x0A00001B")) {
                                        return MobiResponse.error(SealEnum.SDK_IMPORT_SECRET_ERROR.getCode(), "H错误信息：" + exportException.getCode() + ";" + exportException.getMessage(), null);
                                    }
                                    try {
                                        //服务端拉取密钥对进行导入
                                        String EncKey = OkHttpUtils.builder().url(childSeal_t.getSystemId() + "pro-api/se/seal/queryEncKeyBySealCode")
                                                .addParam("sealCode", syn.getCode())//印章id
                                                .addHeader("Content-Type", "application/json; charset=utf-8")
                                                .addHeader("timeStamp", new Date().getTime())
                                                .post(true)
                                                .zsync();
                                        // A "404" answer is turned into an exception so that the
                                        // catch below skips this seal instead of failing the whole
                                        // sync.
                                        if ("404".equals(EncKey)) {
                                            throw new RuntimeException("服务端获取密钥对失败:404 跳过不处理");
                                        }
                                        GMJsonResult gMEncKeyResult = JSON.parseObject(EncKey, GMJsonResult.class);
                                        List<Object> encKeys = gMEncKeyResult.getData();
                                        boolean gMEncKeyResult_success = gMEncKeyResult.isSuccess();
                                        String gMEncKeyResult_message = gMEncKeyResult.getMessage();
                                        String gMEncKeyResult_errorCode=gMEncKeyResult.getErrorCode();
                                        if (gMEncKeyResult_success) {
                                            // The key pair is expected as the first element of
                                            // data and cast to String.
                                            String encKey = (String) encKeys.get(0);
                                            // The pin is checked only after the server has
                                            // returned a key pair. A missing pin therefore returns
                                            // an error here rather than being swallowed by the
                                            // catch below.
                                            if (isEmpty(pin)) {
                                                return MobiResponse.error(SealEnum.SDK_PIN_PNULL.getCode(), SealEnum.SDK_PIN_PNULL.getMessage(), null);
                                            }
                                            sdk.ImportEccKeyPair(childSeal_t.getSystemId() + "hftest", userId, pin, syn.getCode(), encKey);
                                        } else {
                                            return MobiResponse.error(gMEncKeyResult_errorCode,SealEnum.SDK_SERVICE_SECRET_KEY.getMessage()+gMEncKeyResult_message,EncKey);
                                        }
                                    } catch (Exception e) {
                                        //拉取或导入密钥对失败时跳过该印章
                                    }
                                }
                            } else {
                                //201147：印章已注销或其他状态，跳过
                                if (!errorCode.equals("201147")) {
                                    // Any failure code other than 201147 ends the whole sync, with
                                    // the raw response attached.
                                    return MobiResponse.error(errorCode,SealEnum.SDK_SERVICE_EXCEPTION.getMessage()+message,keyPack);
                                }
                            }
                        }

                    }

                    // synType "1" records only feed the seal-state list sent in the sync request.
                    if (syn.getSynType().equals("1")) {
                        Map<String, Object> stateMap = new HashMap<>();
                        stateMap.put("sealCode", syn.getCode());
                        stateMap.put("sealStatus", syn.getStatus());
                        stateDtos.add(stateMap);
                    }
                }
                // In a full sync, the server's answer carries userSealList and sealCodeList, which
                // drive local deletions. The partial sync below sends the same lists but deletes
                // nothing locally.
                if (childSeal_t.isAllData()) {//全量同步状态
                    String SUpdate_Data_A = OkHttpUtils.builder().url(childSeal_t.getSystemId() + "pro-api/se/sealAuth/stateSynAll")
                            .addParam("userId", userId)//被授权人Id
                            .addParam("companyId", childSeal_t.getCompanyId())
                            .addParam("sealStateList", stateDtos)
                            .addParam("sealAuthList", sealAuthDtos)
                            .addHeader("Content-Type", "application/json; charset=utf-8")
                            .addHeader("timeStamp", new Date().getTime())
                            .post(true)
                            .sync();
                    GMJsonResult SUpdate_Data_gMJsonResult_A = JSON.parseObject(SUpdate_Data_A, GMJsonResult.class);
                    List<Map> SUpdate_Data_data_A = SUpdate_Data_gMJsonResult_A.getData();
                    boolean SUpdate_Data_gMResult_A = SUpdate_Data_gMJsonResult_A.isSuccess();
                    String SUpdate_Data_message_A = SUpdate_Data_gMJsonResult_A.getMessage();
                    String SUpdate_Data_errorCode_A=SUpdate_Data_gMJsonResult_A.getErrorCode();
                    if (!SUpdate_Data_gMResult_A) {
                        return MobiResponse.error(SUpdate_Data_errorCode_A,SealEnum.SDK_SERVICE_EXCEPTION.getMessage()+SUpdate_Data_message_A,SUpdate_Data_A);
                    } else {
                        // Only the first element of data is read, and both lists are parsed from
                        // their JSON text form.
                        if (SUpdate_Data_data_A != null && SUpdate_Data_data_A.size() != 0) {
                            Map dataMap = SUpdate_Data_data_A.get(0);
                            Object userSealListObject = dataMap.get("userSealList");
                            Object sealCodeListObject = dataMap.get("sealCodeList");
                            List<String> userSealList = JSON.parseArray(String.valueOf(userSealListObject), String.class);
                            List<String> sealCodeList = JSON.parseArray(String.valueOf(sealCodeListObject), String.class);
                            // A pin is needed as soon as either list has entries, because
                            // DeleteContainer requires it.
                            if (!isEmptys(userSealList)||!isEmptys(sealCodeList)) {
                                if (isEmpty(pin)) {
                                    return MobiResponse.error(SealEnum.SDK_PIN_PNULL.getCode(), SealEnum.SDK_PIN_PNULL.getMessage(), null);
                                }
                                //删除服务端返回的印章
                                for (String ssr : sealCodeList) {
                                    // Codes in sealCodeList are deleted locally without being
                                    // checked against this request.
                                    sdk.DeleteContainer(childSeal_t.getSystemId()+"hftest", userId, pin, ssr);
                                }
                                for (String ds : userSealList) {
                                    // A seal from userSealList is removed locally, and reported to
                                    // the server as cancelled, only when this request carried no
                                    // synType "2" record for it.
                                    if (!authSealCodes.contains(ds)) {
                                        //待取消印章在入参中不包含，进行删除
                                        sdk.DeleteContainer(childSeal_t.getSystemId()+"hftest", userId, pin, ds);
                                        //向服务端发起已取消授权
                                        String sucAuth = OkHttpUtils.builder().url(childSeal_t.getSystemId() + "pro-api/se/sealAuth/deleteKeyPack")
                                                .addParam("userId", userId)
                                                .addParam("companyId", childSeal_t.getCompanyId())
                                                .addParam("sealCode", ds)//印章id
                                                .addHeader("Content-Type", "application/json; charset=utf-8")
                                                .addHeader("timeStamp", new Date().getTime())
                                                .post(true)
                                                .sync();
                                        GMJsonResult suGMJsonResult = JSON.parseObject(sucAuth, GMJsonResult.class);
                                        boolean suMResult = suGMJsonResult.isSuccess();
                                        String suMessage = suGMJsonResult.getMessage();
                                        String suErrorCode=suGMJsonResult.getErrorCode();
                                        if (!suMResult) {
                                            return MobiResponse.error(suErrorCode,SealEnum.SDK_SERVICE_EXCEPTION.getMessage()+suMessage,sucAuth);
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else {//部分同步状态
                    String SUpdate_Data_B = OkHttpUtils.builder().url(childSeal_t.getSystemId() + "pro-api/se/sealAuth/stateSynNotAll")
                            .addParam("userId", userId)//被授权人Id
                            .addParam("companyId", childSeal_t.getCompanyId())
                            .addParam("sealStateList", stateDtos)
                            .addParam("sealAuthList", sealAuthDtos)
                            .addHeader("Content-Type", "application/json; charset=utf-8")
                            .addHeader("timeStamp", new Date().getTime())
                            .post(true)
                            .sync();
                    GMJsonResult SUpdate_Data_gMJsonResult_B = JSON.parseObject(SUpdate_Data_B, GMJsonResult.class);
                    boolean SUpdate_Data_gMResult_B = SUpdate_Data_gMJsonResult_B.isSuccess();
                    String SUpdate_Data_message_B = SUpdate_Data_gMJsonResult_B.getMessage();
                    String SUpdate_Data_errorCode_B=SUpdate_Data_gMJsonResult_B.getErrorCode();
                    if (!SUpdate_Data_gMResult_B) {
                        return MobiResponse.error(SUpdate_Data_errorCode_B,SealEnum.SDK_SERVICE_EXCEPTION.getMessage()+SUpdate_Data_message_B,SUpdate_Data_B);
                    }
                }
            }
            // This is reached only after every ChildSeal has been fully processed.
            return MobiResponse.success("");
        } catch (HFException e) {
            // 167772206 is 0x0A00002E. It is reported with the same missing-application error as
            // an unmatched userId.
            if (e.getCode()==167772206){//HF_ERROR_APPLICATION_NOT_EXIST
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            }
            // The "H" prefix marks key-store errors and carries their numeric code. The "F" prefix
            // below covers everything else, such as a failed parseInt or a null response.
            return MobiResponse.error(SealEnum.SDK_SYNSTATUS.getCode(), "H错误信息：" + e.getCode() + ";" + e.getMessage(), null);
        } catch (Exception e) {
            return MobiResponse.error(SealEnum.SDK_SYNSTATUS.getCode(), "F错误信息：" + e.getMessage(), "");
        }
    }


}
