/*
 * Exposes the mobile seal-management operations as one shared object whose public methods each
 * check their arguments, drive the HoofooCommonSdk key device and exchange JSON with one or more
 * seal-system servers through OkHttpUtils. A typical operation runs in this order: Init with the
 * Android context, VerifyPin, device key work (containers, key packs, signatures), then a POST
 * whose reply is parsed into GMJsonResult. Server addresses are given a trailing "/" and device
 * containers are addressed as that address plus "hftest", so creation, signing and lookup must all
 * use the same base. Failures come back inside a MobiResponse: device HFExceptions become "H"
 * messages, with the application-not-found code mapped to SDK_APP_PNULL in the methods that test
 * for it, and other exceptions become "F" messages that often carry the raw server reply.
 */
package com.melrorix.gmsdk.hfService;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrorix.gmsdk.common.OkHttpUtils;
import com.melrorix.gmsdk.entity.ChildSeal;
import com.melrorix.gmsdk.entity.GMJsonResult;
import com.melrorix.gmsdk.entity.SynData;
import com.melrorix.gmsdk.request.KeyAuth;
import com.melrorix.gmsdk.request.OldLegalAuthInfo;
import com.melrorix.gmsdk.request.TakeoverApplyNum;
import com.melrorix.gmsdk.request.TakeoverSealP10;
import com.melrorix.gmsdk.response.MobiResponse;
import com.melrorix.gmsdk.response.SealEnum;
import com.melrorix.hoofooCommonSdk.Application;
import com.melrorix.hoofooCommonSdk.HFException;
import com.melrorix.hoofooCommonSdk.HoofooCommonSdk;
import com.melrorix.hoofooCommonSdk.KeyAttributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps no per-call state besides the shared instance. Each operation works only on its arguments,
 * the HoofooCommonSdk singleton and the server replies, and several operations write back into the
 * objects the caller passes in.
 */
public class GomanServerSdk {

    /**
     * Created by the first GetInstance call and reused by every later one.
     */
    private static GomanServerSdk gomanServerSdk = null;

    /**
     * Returns the shared instance and creates it on first use, so callers always receive the same
     * object.
     */
    public static GomanServerSdk GetInstance() {
        if (gomanServerSdk == null)
            gomanServerSdk = new GomanServerSdk();

        return gomanServerSdk;
    }

    /**
     * Produces a random 32-character hex string by removing the four hyphens from a UUID's
     * 36-character text. The key-pack PINs below are built with the same expression written
     * inline.
     */
    private String generateUUID() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }


    // 判断是否为空
    public static boolean isEmpty(Object obj) {
        if (obj == null || "".equals(obj)) {
            return true;
        }
        return false;
    }

    // 判断第一个列表是否为空
    public static boolean isEmptys(List... obj) {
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
            HoofooCommonSdk hoofooCommonSdk = HoofooCommonSdk.GetInstance();
            // Init binds the SDK to the Android context and is done before any device call. Every
            // operation below that touches the device repeats this step first.
            hoofooCommonSdk.Init(context);

            hoofooCommonSdk.ChangePIN(userId, originalPin, pin);
            return MobiResponse.success("");

        } catch (HFException e) {
            // 0x0A00002E is the same value as the decimal 167772206 tested in later methods. It is
            // reported with SDK_APP_PNULL's code and message rather than under this method's own
            // code.
            if (e.getCode() == 0x0A00002E) {
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            } else {
                // Other device errors keep the SDK's numeric code and message inside the text,
                // under the method's own SealEnum code. Throughout this class, the "H" prefix
                // marks device-side errors and "F" marks every other exception.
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
        // legalName, oldLegalSealModel, context and oldLegalAuthInfoList are not required. The
        // first two are sent as given, and a null info list only means that no child key packs are
        // created.
        if (isEmpty(userId) || isEmpty(systemId) || isEmpty(companyId) || isEmpty(pin) || isEmptys(takeoverApplyNumList)) {
            return MobiResponse.error(SealEnum.SDK_AUTHTAKEOVER.getCode(), "缺少必要参数", null);
        }

        String jsonBack = "";
        try {
            // 域名，如果不是／结尾自动补上
            String hostUrl = systemId;
            // Adding a trailing slash lets endpoint paths and the container suffix be appended
            // directly. For example, "sys" becomes "sys/", while "sys/" is left unchanged.
            if (!systemId.endsWith("/")) {
                hostUrl = systemId + "/";
            }
            // 固定容器路径
            String containerUrl = hostUrl + "hftest";

            HoofooCommonSdk hoofooCommonSdk = HoofooCommonSdk.GetInstance();
            hoofooCommonSdk.Init(context);
            // The PIN is verified before anything is sent, so a wrong PIN fails here rather than
            // after the server has already made seals.
            hoofooCommonSdk.VerifyPin(userId, pin);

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


            // First round trip: the server makes the taken-over seals and answers with sealInfo
            // entries. Those entries drive all the device work in the loop below.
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
            // An unparsable reply throws at this point. The generic catch then returns jsonBack as
            // data, so the caller can see what the server actually sent.
            GMJsonResult jsonResult = com.alibaba.fastjson.JSON.parseObject(jsonBack, GMJsonResult.class);
            if ("0".equals(jsonResult.getErrorCode())) {
                // Reads only the first data element. Its sealInfo array holds one object per made
                // seal, and the same array becomes the success payload at the end.
                JSONArray jsonArray = JSON.parseObject(String.valueOf(jsonResult.getData().get(0))).getJSONArray("sealInfo");
                List<Map<String, Object>> keypackList = new ArrayList<Map<String, Object>>();
                for (Object newObj : jsonArray) {
                    JSONObject jsonObject = JSON.parseObject(String.valueOf(newObj));

                    String applyNum = jsonObject.getString("applyNum");
                    String sealCode = jsonObject.getString("sealCode");
                    String sealTypeCode = jsonObject.getString("sealTypeCode");
                    String encKey = jsonObject.getString("encKey");
                    // The container was created under the apply number (see genTakeoverSealP10)
                    // and is renamed to the server-assigned seal code. Every later device call in
                    // this iteration addresses the seal by sealCode, so the rename must come
                    // first.
                    hoofooCommonSdk.RenameContainer(containerUrl, userId, pin, applyNum, sealCode);

                    //重新生成pin
                    String filePin = UUID.randomUUID().toString().replaceAll("-", "");
                    // Self authorisation: the seal is granted back to userId, with 0L/0L as the
                    // validity bounds and -1 as the last argument. sealMake creates its self pack
                    // with the same values.
                    String keyPack = hoofooCommonSdk.CreateKeyAuth(containerUrl, userId, pin, sealCode, userId, filePin, 0L, 0L, -1);
                    Map<String, Object> seal = new HashMap<String, Object>();
                    // authType 0 marks the self pack, and the child packs created below use
                    // authType 1.
                    seal.put("authType", 0);
                    seal.put("authorizerId", userId);
                    seal.put("keyPack", keyPack);
                    seal.put("licenseeId", userId);
                    seal.put("pin", filePin);
                    seal.put("sealCode", sealCode);
                    keypackList.add(seal); //生成seal授权包放入列表缓存


                    //获取印章的key属性
                    KeyAttributes keyAttributes = hoofooCommonSdk.GetKeyAttribute(containerUrl, userId, pin, sealCode);
                    long notBefore = keyAttributes.expiredNotBefore;
                    long notAfter = keyAttributes.expiredNotAfter;

                    //得到原法代印章管理员，手持对应的子授权包
                    if (oldLegalAuthInfoList != null) {
                        for (OldLegalAuthInfo oldLegalAuthInfo : oldLegalAuthInfoList) {
                            // A former grant is re-issued only for seals whose sealTypeCode
                            // matches the entry. Several matching entries each get their own pack
                            // and their own random PIN, all signed by userId.
                            if (oldLegalAuthInfo.getSealTypeCode().equals(sealTypeCode)) {
                                String newFilePin = UUID.randomUUID().toString().replaceAll("-", "");
                                String childkeyPack = hoofooCommonSdk.CreateKeyAuth(containerUrl, userId, pin, sealCode, oldLegalAuthInfo.getLicenseeId(), newFilePin, notBefore, notAfter, -1);
                                Map<String, Object> childSeal = new HashMap<>();
                                childSeal.put("authType", 1);
                                childSeal.put("authorizerId", userId);
                                // Role "2" adds inheritType 2 to the entry. For any other role,
                                // the inheritType key is left out of the map entirely.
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
                    hoofooCommonSdk.ImportEccKeyPair(containerUrl, userId, pin, sealCode, encKey);
                }
                // 发送新的授权包（批量）
                String loginfingerPrint = hoofooCommonSdk.GetDeviceFingerPrint(); // 终端指纹信息
                String deviceName = hoofooCommonSdk.GetDeviceName(); // 终端名称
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
                // By this point the device has already renamed containers and imported keys. A
                // failure here is reported, and those device changes stay in place.
                if (!"0".equals(jsonResult2.getErrorCode())) {
                    return MobiResponse.error(SealEnum.SDK_AUTHTAKEOVER.getCode(), "印章超级管理权限接管印章保存授权包接口调用服务失败，地址/seal/transferSealMake", jsonBack2);
                }
                // On success the caller receives the raw sealInfo array from the first reply, not
                // the key packs that were uploaded.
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
            // jsonBack still holds the first server reply, or "" if the request itself failed, so
            // the caller can see what the make step returned.
            return MobiResponse.error(SealEnum.SDK_AUTHTAKEOVER.getCode(), "F错误信息：" + e.getMessage(), jsonBack);
        }
    }

    /**
     * 印章超级管理权限接管申请
     *
     * @return 印章超级管理权限接管申请
     */
    public MobiResponse authTakeoverApply(String userId, String systemId, String companyId, String pin) {
        // Needs no Context and never uses the device. userId and pin are only checked for presence
        // and are not sent to the server.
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

            // Only companyId is posted. The reply lists the seals that are available for takeover.
            jsonBack = OkHttpUtils.builder()//
                    .url(hostUrl + "pro-api/se/seal/sealNozzApply")//
                    .addParam("companyId", companyId)//
                    .addHeader("Content-Type", "application/json; charset=utf-8")//
                    .addHeader("timeStamp", new Date().getTime())//
                    .post(true)//
                    .sync();
            GMJsonResult gmJsonResult = com.alibaba.fastjson.JSON.parseObject(jsonBack, GMJsonResult.class);
            Map<String, Object> resultMap = new HashMap<>();
            // The result map is filled only when errorCode is "0". For any other code, success is
            // returned with an empty map, so callers check for the systemId and sealList keys.
            if ("0".equals(gmJsonResult.getErrorCode())) {
                List<Object> sealList = new ArrayList<>();
                String sealSystemIp = null;
                for (Object obj : gmJsonResult.getData()) {
                    JSONObject resultObj = JSON.parseObject(obj.toString());
                    // sealSystemIp is overwritten on each pass, so the returned systemId comes
                    // from the last entry. With an empty data list it stays null.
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
            return MobiResponse.success(resultMap);

        } catch (Exception e) {
            return MobiResponse.error(SealEnum.SDK_AUTHTAKEOVERAPPLY.getCode(), "F错误信息：" + e.getMessage(), jsonBack);
        }

    }

    /**
     * 描述:变更普通印章管理员。
     *
     * @param userId         被变更印章管理员/法代用户id
     * @param systemId       系统标识一般以域名表示
     * @param pin            pin用户密码
     * @param sealCode       印章code
     * @param licenseeId     新管理员id
     * @param formerLicenseeId 原管理员id
     * @param companyId      公司id
     * @param context        上下文
     * @param legalId        法代id
     * @param authUserIds    当前印章被授权的印章操作员用户id列表
     * @return 统一返回结果
     */
    public MobiResponse changeNormalSealManager(String userId, String systemId,
                                                String pin, String sealCode, String licenseeId,
                                                String formerLicenseeId, String companyId,
                                                Context context, String legalId,
                                                List<String> authUserIds) {
        String result = "";
        try {
            // This check sits inside the try. context and authUserIds are not required. A null
            // authUserIds is tolerated in the first branch and is sent unchanged in the second.
            if (isEmpty(userId) || isEmpty(systemId) || isEmpty(pin)
                    || isEmpty(sealCode) || isEmpty(licenseeId)
                    || isEmpty(companyId) || isEmpty(formerLicenseeId) || isEmpty(legalId)) {
                SealEnum sealEnum = SealEnum.SDK_CHANGENORMALSEALMANAGER;
                return MobiResponse.error(sealEnum.getCode(), "缺少必要参数", null);
            }
            if (!systemId.endsWith("/")) {
                systemId += "/";
            }
            HoofooCommonSdk hoofooCommonSDK = HoofooCommonSdk.GetInstance();
            hoofooCommonSDK.Init(context);
            hoofooCommonSDK.VerifyPin(userId, pin); // 验证PIN
            // The validity window read here bounds every key pack this method creates, so the new
            // grants expire together with the seal's key.
            KeyAttributes ka = hoofooCommonSDK
                    .GetKeyAttribute(systemId + "hftest", userId, pin, sealCode);
            long expiredNotBefore = ka.expiredNotBefore; //有效开始时间
            long expiredNotAfter = ka.expiredNotAfter; //过期时间
            // Chooses the path: when the new manager is the legal representative, the operators'
            // packs are re-issued on the device. Otherwise, one pack is made for the new manager
            // and the operator list is forwarded as is.
            boolean isLegal = licenseeId.equals(legalId);
            if (isLegal) {
                // 新管章人即法代本人：为已授权的用户逐个重新生成授权包
                List<KeyAuth> keyAuths = new ArrayList<>();
                // Each listed operator gets a fresh pack and PIN signed under legalId. With a null
                // or empty list, keyAuths stays empty, and the server is still called with that
                // empty list.
                if (authUserIds != null && authUserIds.size() > 0) {
                    for (String licensId : authUserIds) {
                        KeyAuth keyAuth = new KeyAuth();
                        String keyPackPin = UUID.randomUUID().toString().replaceAll("-", "");
                        String keyPack = hoofooCommonSDK
                                .CreateKeyAuth(systemId + "hftest", legalId, pin, sealCode, licensId, keyPackPin,
                                        expiredNotBefore, expiredNotAfter, -1);
                        keyAuth.setKeyPack(keyPack);
                        keyAuth.setPin(keyPackPin);
                        keyAuth.setLicenseeId(licensId);
                        keyAuths.add(keyAuth);
                    }
                }
                // Sends the old and new manager ids together with the re-issued operator packs as
                // sealAuthReqDtoList in a single request.
                result = OkHttpUtils.builder()
                        .url(systemId + "pro-api/se/sealAuth/updateLegalRepresAuthSealMagSelf")
                        .addParam("oldLicenseeId", formerLicenseeId)
                        .addParam("userId", licenseeId)
                        .addParam("companyId", companyId)
                        .addParam("sealCode", sealCode)
                        .addParam("legalUserId", legalId)
                        .addParam("sealAuthReqDtoList", keyAuths)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("timeStamp", new Date().getTime())
                        .post(true)
                        .sync();
                GMJsonResult gmJsonResult = JSON.parseObject(result, GMJsonResult.class);
                // A reply other than "0" is turned into a RuntimeException, so the generic catch
                // returns the reply text held in result.
                if (!"0".equals(gmJsonResult.getErrorCode())) {
                    throw new RuntimeException("服务端返回申请结果失败");
                }
                return MobiResponse.success(null);
            } else {
                // One pack for the new manager, bounded by the seal's validity window. Its random
                // PIN travels in the same request as the pack.
                String keyPackPin = UUID.randomUUID().toString().replaceAll("-", "");
                String keyPack = hoofooCommonSDK
                        .CreateKeyAuth(systemId + "hftest", legalId, pin, sealCode, licenseeId, keyPackPin,
                                expiredNotBefore, expiredNotAfter, -1);
                result = OkHttpUtils.builder()
                        .url(systemId + "pro-api/se/sealAuth/updateLegalRepresAuthSealMag")
                        // 法代用户ID
                        .addParam("authId", legalId)
                        .addParam("sealCode", sealCode)
                        // 旧管章人ID
                        .addParam("oldLicenseeId", formerLicenseeId)
                        // companyId
                        .addParam("companyId", companyId)
                        // 新设置的PIN
                        .addParam("pin", keyPackPin)
                        // 被变更管理员用户信息ID
                        .addParam("licenseeId", licenseeId)
                        // 授权包
                        .addParam("keyPack", keyPack)
                        // 当前印章被授权的印章操作员用户iD列表
                        .addParam("authUserIds", authUserIds)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("timeStamp", new Date().getTime())
                        .post(true)
                        .sync();
                GMJsonResult gmJsonResult = JSON.parseObject(result, GMJsonResult.class);
                if (!"0".equals(gmJsonResult.getErrorCode())) {
                    // Unlike the first branch, this message also includes the server's own message
                    // text.
                    throw new RuntimeException("服务端返回授权变更结果失败：" + gmJsonResult.getMessage());
                }
                return MobiResponse.success(null);
            }
        } catch (HFException e) {
            // 167772206 is 0x0A00002E written in decimal, the same code that the hexadecimal
            // checks elsewhere compare against.
            if (e.getCode() == 167772206) {
                SealEnum sealEnum = SealEnum.SDK_APP_PNULL;
                return MobiResponse.error(sealEnum.getCode(), sealEnum.getMessage(), null);
            } else {
                return MobiResponse.error(SealEnum.SDK_CHANGENORMALSEALMANAGER.getCode(), "H错误信息："
                        + e.getCode() + ";" + e.getMessage(), null);
            }
        } catch (Exception e) {
            // result holds the last server reply, or "" when the failure happened before any
            // request.
            return MobiResponse.error(SealEnum.SDK_CHANGENORMALSEALMANAGER.getCode(), "F错误信息：" + e.getMessage(), result);
        }
    }

    /**
     * 描述:法代变更备案台管理员
     *
     * @param userId     被变更的用户id
     * @param systemId   系统标识
     * @param pin        pin密码
     * @param companyId  companyId
     * @param backstageUserId 原管理员用户id
     * @param context    上下文
     * @return 统一返回结果
     */
    public MobiResponse changeSealManagement(String userId, String systemId,
                                             String pin, String companyId,
                                             String backstageUserId, Context context) {
        String post = "";
        try {
            // context is required here, and userId is both the account whose PIN is checked and
            // the new user sent to the server.
            if (isEmpty(userId) || isEmpty(systemId) || isEmpty(pin) || isEmpty(companyId) || isEmpty(backstageUserId) || isEmpty(context)) {
                // Uses the two-argument error form, so no SealEnum code is attached to this
                // missing-parameter response.
                return MobiResponse.error("缺少必要参数", null);
            }
            if (!systemId.endsWith("/")) {
                systemId = systemId + "/";
            }
            HoofooCommonSdk hoofooCommonSDK = HoofooCommonSdk.GetInstance();
            hoofooCommonSDK.Init(context);
            hoofooCommonSDK.VerifyPin(userId, pin); // 验证PIN
            // The device is used only to verify the PIN. The server receives the new user and the
            // former backstage user as oldUserId.
            post = OkHttpUtils.builder()
                    .url(systemId + "pro-api/se/seal/transferApply")
                    .addParam("companyId", companyId)
                    .addParam("userId", userId)
                    .addParam("oldUserId", backstageUserId)
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .addHeader("timeStamp", new Date().getTime())
                    .post(true)
                    .sync();
            // Only errorCode "0" counts as success. Any other reply goes to the generic catch,
            // which returns the response text.
            GMJsonResult gmJsonResult = JSON.parseObject(post, GMJsonResult.class);
            if (!"0".equals(gmJsonResult.getErrorCode())) {
                throw new RuntimeException("服务端返回申请结果失败");
            }
            return MobiResponse.success("");
        } catch (HFException e) {
            // Device errors return the SDK's numeric code directly as the response code, with no
            // special case for the application-not-found code.
            return MobiResponse.error(e.getCode(), "H错误信息:" + e.getMessage(), null);
        } catch (Exception e) {
            return MobiResponse.error("F错误信息：" + e.getMessage(), post);
        }
    }

    /**
     * 描述:解密 P7 数字信封
     *
     * @param context    上下文
     * @param userId     用户id
     * @param sealCode   印章sealCode
     * @param ciphertext Base64 编码的密文
     * @param pin        pin
     * @param systemId   systemId
     * @param addInfo    附加信息
     * @return 统一返回结果，data 为 Base64 编码的明文
     */
    public MobiResponse creatDecrypt(Context context, String userId, String sealCode,
                                     String ciphertext, String pin,
                                     String systemId, String addInfo) {
        try {
            // The negated check means work happens only when every listed field is present.
            // context and addInfo are not required, and addInfo is passed to the SDK unchanged.
            if (!(isEmpty(systemId) || isEmpty(userId)
                    || isEmpty(sealCode) || isEmpty(ciphertext)
                    || isEmpty(pin) || isEmpty(systemId))) {
                HoofooCommonSdk hoofooCommonSDK = HoofooCommonSdk.GetInstance();
                hoofooCommonSDK.Init(context);
                hoofooCommonSDK.VerifyPin(userId, pin); // 验证PIN
                // The ciphertext is decoded from Base64 without line breaks. The envelope is
                // opened with the key of the container named sealCode, under the system's "hftest"
                // base.
                byte[] outDate = hoofooCommonSDK
                        .P7DecEnvelopedData(
                                ((systemId.endsWith("/")) ? systemId : systemId + "/")
                                        + "hftest",
                                userId,
                                pin, sealCode,
                                android.util.Base64.decode(ciphertext, Base64.NO_WRAP),
                                addInfo);
                Map<String, String> map = new HashMap<>();
                // The plaintext is re-encoded without line breaks and returned under "data", so
                // the caller needs a Base64 decoder that accepts unwrapped input.
                String muu = android.util.Base64.encodeToString(outDate, Base64.NO_WRAP);
                map.put("data", muu);
                return MobiResponse.success(map);
            } else {
                // Missing parameters are reported under SDK_NONEDEVICESIGN, the same code that the
                // no-device signing methods use.
                SealEnum sealEnum = SealEnum.SDK_NONEDEVICESIGN;
                return MobiResponse.error(sealEnum.getCode(), "缺少必要参数", null);
            }
        } catch (HFException e) {
            if (e.getCode() == 167772206) {
                SealEnum sealEnum = SealEnum.SDK_APP_PNULL;
                return MobiResponse.error(sealEnum.getCode(), sealEnum.getMessage(), null);
            } else {
                return MobiResponse.error(SealEnum.SDK_NONEDEVICESIGN.getCode(), "H错误信息" + e.getCode() + ";" + e.getMessage(), null);
            }
        } catch (Exception e) {
            return MobiResponse.error(SealEnum.SDK_NONEDEVICESIGN.getCode(), "F错误信息：" + e.getMessage(), "");
        }
    }

    /**
     * 描述:创建签章任务
     *
     * @param context           上下文
     * @param userId            用户id
     * @param pin               pin
     * @param signRequestNum    签章请求号
     * @param systemId          系统标识
     * @param signatories       签名信息
     * @param localSystemId     本地印章系统地址
     * @return 统一返回结果
     */
    public MobiResponse createSealTask(Context context, String userId, String pin, String signRequestNum,
                                       String systemId, List<SignSeal> signatories,
                                       String localSystemId) {
        // Routing rule: when signRequestNum or systemId is missing, the legacy path is taken, and
        // every SignSeal must carry its own request number and system. Example: signRequestNum
        // null and two SignSeals with both fields set goes to oldCreateSealTask, but if one
        // SignSeal lacks systemId the call returns missing parameters.
        if (isEmpty(signRequestNum) || isEmpty(systemId)) { //旧流程：请求号与系统标识取自签名信息
            if (!isEmptys(signatories)) {
                for (SignSeal signSeal : signatories) {
                    if (isEmpty(signSeal.getSignRequestNum()) || isEmpty(signSeal.getSystemId())) {
                        //无request  有signatories
                        return MobiResponse.error(SealEnum.SDK_CREATESEALTASK.getCode(), "缺少必要参数", null);
                    }
                }
                return oldCreateSealTask(context, userId, pin, signatories);
            } else { //无request 无signatories
                return MobiResponse.error(SealEnum.SDK_CREATESEALTASK.getCode(), "缺少必要参数", null);
            }
        } else { //新制章流程
            // With both values present, the new path is taken, and it can itself fall back to the
            // legacy path when a server step fails.
            return newCreateSealTask(context, userId, pin, signRequestNum, systemId, signatories, localSystemId);
        }
    }

    /**
     * 读取USBKEY中的应用容器信息
     */
    public MobiResponse enumApplication(Context context) {
        try {
            HoofooCommonSdk hoofooCommonSdk = HoofooCommonSdk.GetInstance();
            hoofooCommonSdk.Init(context);
            // Lists every application on the device. Each one is reshaped into {appName,
            // containerNames:[{containerName}]}, with every container name wrapped in its own map.
            Application[] applicationArray = hoofooCommonSdk.EnumApplication();
            List<Map<String, Object>> result = new ArrayList<>();
            for (Application app : applicationArray) {
                Map<String, Object> map = new HashMap<>();
                List<Map<String, Object>> containerlist = new ArrayList<>();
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
        // context is not checked. dn is the subject DN for the request, and applyNum names the new
        // container.
        if (isEmpty(userId) || isEmpty(systemId) || isEmpty(pin) || isEmpty(dn) || isEmpty(applyNum)) {
            return MobiResponse.error(SealEnum.SDK_GENSEALP10.getCode(), "缺少必要参数", null);
        }
        String hostUrl;
        try {
            if (!systemId.endsWith("/")) {
                hostUrl = systemId + "/";
            } else {
                hostUrl = systemId;
            }
            HoofooCommonSdk hoofooCommonSdk = HoofooCommonSdk.GetInstance();
            hoofooCommonSdk.Init(context);
            // The PIN is verified only when an application named userId already exists. On first
            // use there is none, so the SDK call below runs without a prior VerifyPin.
            boolean containsUserID = false;
            Application[] applicationArray = hoofooCommonSdk.EnumApplication();
            for (Application app : applicationArray) {
                if (app.appName.equals(userId)) {
                    containsUserID = true;
                }
            }
            if (containsUserID) {
                hoofooCommonSdk.VerifyPin(userId, pin);
            }
            //创建容器，并生成P10数据
            String p10dataArray = hoofooCommonSdk.CreateContainerAndGenP10(hostUrl + "hftest", userId, pin, applyNum, dn);
            // The P10 text returned by the SDK is passed to the caller unchanged.
            return MobiResponse.success(p10dataArray);
        } catch (HFException e) {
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
        // Every entry must supply applyNum and dn. No PIN verification happens before the
        // containers are created.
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
                // Fills the caller's list in place: each entry receives its P10, and the same
                // objects are returned as the payload. If a later entry fails, the containers
                // already created for earlier entries remain on the device.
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
            // The device fingerprint is the lookup key sent to every server.
            String deviceId = hoofooCommonSdk.GetDeviceFingerPrint();

            // Servers are queried in array order and their data lists are concatenated. The first
            // reply other than "0" ends the call with that reply as data, and whatever earlier
            // servers returned is discarded.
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
                sealCodeAndPubKeys.addAll(jsonResult.getData());
            }
            return MobiResponse.success(sealCodeAndPubKeys);
        } catch (HFException e) {
            return MobiResponse.error(SealEnum.SDK_GETCURRENTSEALCODEANDPUBKEY.getCode(), "H错误信息：" + e.getCode() + ";" + e.getMessage(), null);
        } catch (Exception e2) {
            // The data field carries the literal text "sync", not a server reply.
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
            // Returns the identifier stored on the key device. getCurrentSealcodeAndPubkey and
            // synStatus use the same value as the device id.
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
            // The result is discarded: this call serves as an existence check. An HFException from
            // it, such as the application-not-found code, becomes the response.
            hoofooCommonSdk.EnumContainer("", userId);
            Map<String, Object> session = new HashMap<>();
            session.put("deviceId", deviceId);
            // appName simply echoes userId and is not read back from the device.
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
        // signRequestNum and localSystemId are not required here. When called through
        // createSealTask, signRequestNum is already known to be present.
        if (isEmpty(userId) || isEmpty(pin) || isEmptys(signSeals) || isEmpty(systemId)) {
            return MobiResponse.error(SealEnum.SDK_CREATESEALTASK.getCode(), "缺少必要参数", null);
        }
        try {
            List<Map<String, Object>> results = new ArrayList<>();
            HoofooCommonSdk hoofooCommonSdk = HoofooCommonSdk.GetInstance();
            hoofooCommonSdk.Init(context);
            hoofooCommonSdk.VerifyPin(userId, pin);
            //新版本从签章参数中获取systemId
            if (!systemId.endsWith("/")) {
                systemId += "/";
            }
            List<Map<String, String>> sealTaskList = new ArrayList<>();
            Map<String, String> sealTaskMap;
            // For each seal, the Base64 digest is decoded, signed with that seal's key and
            // re-encoded. The one signature value is used both in the upload list and in the
            // result returned to the caller.
            for (SignSeal signSeal : signSeals) {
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
            // A failed save throws, and the generic catch treats this as a reason to retry through
            // the legacy per-seal flow rather than returning an error.
            if (!gmJsonResult.isSuccess()) {
                throw new RuntimeException("创建签章任务失败；服务端异常 向上兼容；跳过错误信息");
            }
            // Normalising before the comparison makes "a" and "a/" compare as equal, so the same
            // server is not written to twice.
            if (!isEmpty(localSystemId) && !localSystemId.endsWith("/")) {
                localSystemId += "/";
            }
            // The same signatures are uploaded a second time to the local system, but only when
            // its address differs from systemId. If this second save fails, the legacy fallback
            // runs even though the first upload succeeded.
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
            if (e.getCode() == 167772206) {
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            }
            return MobiResponse.error(SealEnum.SDK_CREATESEALTASK.getCode(), "H错误信息：" + e.getCode() + ";" + e.getMessage(), null);
        } catch (Exception e2) {
            // Fallback: the request number and normalised systemId are copied into each SignSeal
            // so that oldCreateSealTask, which reads them per seal, can sign and save again. This
            // writes into the caller's list, and device errors do not take this path.
            for (SignSeal signSeal : signSeals) {
                signSeal.setSignRequestNum(signRequestNum);
                signSeal.setSystemId(systemId);
            }
            return oldCreateSealTask(context, userId, pin, signSeals);
        }
    }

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

        String result = "";
        try {
            // Every string parameter is required. An authType other than "1" or "2" passes the
            // check and returns success after only the PIN verification.
            if (!isEmpty(authUserId) && !isEmpty(systemId) && !isEmpty(pin) && !isEmpty(sealCode) && !isEmpty(licenseeId) && !isEmpty(companyId) && !isEmpty(authType)) {
                if (!systemId.endsWith("/")) {
                    systemId += "/";
                }
                //初始化SDK
                HoofooCommonSdk hoofooCommonSdk = HoofooCommonSdk.GetInstance();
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
                    GMJsonResult judgeResult = JSON.parseObject(result, GMJsonResult.class);
                    String errorCode = judgeResult.getErrorCode();
                    // A refusal becomes a RuntimeException, so the device never creates a pack the
                    // server has not allowed.
                    if (!"0".equals(errorCode)) {
                        throw new RuntimeException("调用服务端-查看申请结果失败");
                    }
                    //1.2 调用hoofooSDK中的createKeyAuth()方法
                    KeyAttributes keyAttribute = hoofooCommonSdk.GetKeyAttribute(
                            systemId + "hftest", authUserId, pin, sealCode);
                    long notBefore = keyAttribute.expiredNotBefore;
                    long notAfter = keyAttribute.expiredNotAfter;
                    String keyPackPin = UUID.randomUUID().toString().replaceAll("-", "");
                    //授权给经办人
                    String keyPack = hoofooCommonSdk.CreateKeyAuth(systemId + "hftest",
                            authUserId, pin, sealCode, licenseeId, keyPackPin, notBefore, notAfter, -1);
                    //1.3 授权包授权
                    result = OkHttpUtils.builder().url(systemId + "pro-api/se/sealAuth/legalRepresAuthSealMag")
                            .addParam("authId", authUserId)
                            .addParam("licenseeId", licenseeId)
                            .addParam("sealCode", sealCode)
                            .addParam("companyId", companyId)
                            .addParam("pin", keyPackPin)
                            .addParam("keyPack", keyPack)
                            .addHeader("Content-Type", "application/json; charset=utf-8")
                            .addHeader("timeStamp", new Date().getTime())
                            .post(true).sync();
                    GMJsonResult authResult = JSON.parseObject(result, GMJsonResult.class);
                    String authErrorCode = authResult.getErrorCode();
                    if (!"0".equals(authErrorCode)) {
                        // result holds this reply, so the generic catch returns it as data.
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
                    GMJsonResult permissionResult = JSON.parseObject(result, GMJsonResult.class);
                    String permissionErrorCode = permissionResult.getErrorCode();
                    if (!"0".equals(permissionErrorCode)) {
                        throw new RuntimeException("调用服务端-查看申请结果失败");
                    }
                    //2.2  调用sdk的createkeyAuth()方法
                    KeyAttributes keyAttribute = hoofooCommonSdk.GetKeyAttribute(systemId + "hftest", authUserId, pin, sealCode);
                    long notBefore = keyAttribute.expiredNotBefore;
                    long notAfter = keyAttribute.expiredNotAfter;
                    String keyPackPin = UUID.randomUUID().toString().replaceAll("-", "");
                    String keyPack = hoofooCommonSdk.CreateKeyAuth(systemId + "hftest", authUserId,
                            pin, sealCode, licenseeId, keyPackPin, notBefore, notAfter, -1);
                    //2.3 授权包授权
                    result = OkHttpUtils.builder().url(systemId + "pro-api/se/sealAuth/authorize")
                            .addParam("authorizerId", authUserId)
                            .addParam("licenseeId", licenseeId)
                            .addParam("sealCode", sealCode)
                            .addParam("pin", keyPackPin)
                            .addParam("keyPack", keyPack)
                            .addHeader("Content-Type", "application/json; charset=utf-8")
                            .addHeader("timeStamp", new Date().getTime())
                            .post(true).sync();
                    GMJsonResult authorizeResult = JSON.parseObject(result, GMJsonResult.class);
                    String authorizeErrorCode = authorizeResult.getErrorCode();
                    if (!"0".equals(authorizeErrorCode)) {
                        throw new RuntimeException("服务端-印章普通管理权限授权失败");
                    }
                }
                // Both grant types end here with no payload. The server keeps the key pack, and
                // the device keeps no record of the grant.
                return MobiResponse.success(null);
            } else {
                return MobiResponse.error(SealEnum.SDK_NEWSELFAUTHPACK.getCode(), "缺少必要参数", null);
            }

        } catch (HFException h) {
            if (h.getCode() == 167772206) {
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            }
            return MobiResponse.error(SealEnum.SDK_NEWSELFAUTHPACK.getCode(), "H错误信息：" + h.getCode() + ";" + h.getMessage(), null);
        } catch (Exception e) {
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
            String thirdSystemId,
            String businessType,
            String thirdSystemAddress,
            String userCompanyId,
            String userCompanyName,
            String operateType,
            String sealType,
            String sealData,
            String localSystemId) {

        try {
            // All parameters except context and businessType must be non-empty. businessType is
            // forwarded even when empty.
            if (!isEmpty(systemId) && !isEmpty(signType) && !isEmpty(signRequestNum) && !isEmpty(userId) && !isEmpty(pin) &&
                    !isEmpty(fileName) && !isEmpty(thirdSystemId) && !isEmpty(thirdSystemAddress) &&
                    !isEmpty(userCompanyId) && !isEmpty(userCompanyName) && !isEmpty(operateType) && !isEmpty(sealType)
                    && !isEmpty(sealData) && !isEmpty(localSystemId) && !isEmpty(sealCode)) {
                //系统地址补全末尾的/
                if (!localSystemId.endsWith("/")) {
                    // The local system receives the task, signing and push calls, while systemId
                    // only names the container base used for signing.
                    localSystemId += "/";
                }
                //系统地址补全末尾的/
                if (!systemId.endsWith("/")) {
                    systemId += "/";
                }
                //1.初始化SDK
                HoofooCommonSdk hoofooCommonSdk = HoofooCommonSdk.GetInstance();
                // No device work happens before the parameters pass the check above.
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
                        .addParam("thirdSystemId", thirdSystemId)
                        .addParam("thirdSystemAddress", thirdSystemAddress)
                        .addParam("operateType", operateType)
                        .addParam("companyName", userCompanyName)
                        .addParam("businessType", businessType)
                        .addParam("signType", signType)
                        .addParam("sealData", sealData)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("timeStamp", new Date().getTime())
                        .post(true).sync();
                GMJsonResult applyResult = JSON.parseObject(result, GMJsonResult.class);
                List applyData = applyResult.getData();
                boolean success = applyResult.isSuccess();
                String message = applyResult.getMessage();
                String errorCode = applyResult.getErrorCode();
                if (!success) {
                    // The server's errorCode is returned as the response code, with the server
                    // message appended to the fixed text.
                    return MobiResponse.error(errorCode, SealEnum.SDK_SAVE_SIGN_EXCEPTION.getMessage() + message, result);
                }
                // An empty data list is reported as a server-data error that carries the server
                // message and the raw reply.
                if (applyData.size() == 0) {
                    return MobiResponse.error(SealEnum.SDK_SERVER_DATA_EXCEPTION.getCode(), SealEnum.SDK_SERVER_DATA_EXCEPTION.getMessage() + message, result);
                }
                //4.使用sdk提供的signData()实现签章申请任务中的数字摘要生成签名值
                String signValue = "";
                // The first element is used as a map. staySignData goes through String.valueOf and
                // parseArray, which accepts it either as a nested JSON array or as JSON text.
                Map<String, Object> applyTask = (Map<String, Object>) applyData.get(0);
                List<String> staySignData = JSON.parseArray(String.valueOf(applyTask.get("staySignData")), String.class);
                // The server's request number, not the caller's signRequestNum, identifies the
                // task in the signing call. The final push goes back to the caller's number.
                String taskApplyNum = String.valueOf(applyTask.get("signRequestNum"));
                List<Map> sealTaskList = new ArrayList<>();
                // Every digest is signed with the same seal, and each digest yields one sealTask
                // entry.
                for (String digest : staySignData) {
                    // With Base64.NO_WRAP, digests and signatures are handled without line
                    // breaks. A pin or key failure here leaves the already-created
                    // server task unsigned.
                    signValue = Base64.encodeToString(hoofooCommonSdk.SignData(systemId + "hftest", userId, pin, sealCode, Base64.decode(digest, Base64.NO_WRAP)), Base64.NO_WRAP);
                    Map sealTask = new HashMap<>();
                    sealTask.put("sealCode", sealCode);
                    sealTask.put("signValue", signValue);
                    sealTask.put("signDigest", digest);
                    sealTaskList.add(sealTask);
                }
                //5.向本地电子印章系统提交智印签署任务数据,完成智印签章签名
                String signFileResponse = OkHttpUtils.builder().url(localSystemId + "pro-api/mg/sign/noneDriverFileSign")
                        .addParam("applyNum", taskApplyNum)
                        .addParam("thirdSystemId", thirdSystemId)
                        .addParam("thirdSystemAddress", thirdSystemAddress)
                        .addParam("sealTaskList", sealTaskList)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("timeStamp", new Date().getTime())
                        .post(true).sync();
                GMJsonResult signFileResult = JSON.parseObject(signFileResponse, GMJsonResult.class);
                List signFileData = signFileResult.getData();
                boolean success1 = signFileResult.isSuccess();
                String message1 = signFileResult.getMessage();
                String errorCode1 = signFileResult.getErrorCode();
                String signResult = "";
                String signTime = "";
                if (!success1) {
                    // Failures are reported under the server's own errorCode, with the raw reply
                    // attached.
                    return MobiResponse.error(errorCode1, SealEnum.SDK_SIGN_FILE_EXCEPTION.getMessage() + message1, signFileResponse);
                }

                if (signFileData.size() == 0) {
                    return MobiResponse.error(SealEnum.SDK_SERVER_DATA_EXCEPTION.getCode(), SealEnum.SDK_SERVER_DATA_EXCEPTION.getMessage() + message1, signFileResponse);
                }

                Map<String, Object> signFileTask = (Map<String, Object>) signFileData.get(0);


                // Both keys must be present in the first element. If either is missing, toString
                // throws and the generic catch returns an F error with empty data.
                signResult = signFileTask.get("signResult").toString();
                signTime = signFileTask.get("signTime").toString();

                //6.回推签章结果
                String pushResponse = OkHttpUtils.builder().url(localSystemId + "pro-api/mg/sign/noneDriverPushSignResult")
                        .addParam("userId", userId)
                        .addParam("companyId", userCompanyId)
                        .addParam("fileName", fileName)
                        .addParam("applyNum", signRequestNum)
                        .addParam("thirdSystemId", thirdSystemId)
                        .addParam("thirdSystemAddress", thirdSystemAddress)
                        .addParam("operateType", operateType)
                        .addParam("companyName", userCompanyName)
                        .addParam("businessType", businessType)
                        .addParam("signTime", signTime)
                        .addParam("signResult", signResult)
                        .addParam("sealTaskList", sealTaskList)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("timeStamp", new Date().getTime())
                        .post(true).sync();
                GMJsonResult pushResult = JSON.parseObject(pushResponse, GMJsonResult.class);

                boolean success2 = pushResult.isSuccess();
                String message2 = pushResult.getMessage();
                String errorCode2 = pushResult.getErrorCode();

                if (!success2) {
                    return MobiResponse.error(errorCode2, SealEnum.SDK_SIGN_VALUE_EXCEPTION.getMessage() + message2, pushResponse);
                }
                Map<String, Object> resultMapCallBack = new HashMap<>();
                resultMapCallBack.put("signRequestNum", signRequestNum);
                resultMapCallBack.put("signResult", signResult);
                return MobiResponse.success(resultMapCallBack);
            }
            // Reached only when at least one required parameter is empty.
            return MobiResponse.error(SealEnum.SDK_NONEDEVICESIGN.getCode(), "缺少必要参数", null);

        } catch (HFException h) {
            if (h.getCode() == 167772206) {
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            }
            return MobiResponse.error(SealEnum.SDK_NONEDEVICESIGN.getCode(), "H错误信息" + h.getCode() + ";" + h.getMessage(), null);
        } catch (Exception e) {
            return MobiResponse.error(SealEnum.SDK_NONEDEVICESIGN.getCode(), "F错误信息：" + e.getMessage(), "");
        }
    }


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

        // A single-digest variant of noneDeviceSign: there is no task-creation call and no result
        // push, only signing and noneDriverFileSign. businessType is accepted but never sent.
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

            // Both addresses are normalised into new locals, and the parameters themselves are
            // left unchanged.
            String localSystemUrl = !localSystemId.endsWith("/") ? localSystemId + "/" : localSystemId;
            String systemUrl = !systemId.endsWith("/") ? systemId + "/" : systemId;

            // 使用hf-sdk对文档摘要签名
            byte[] signBytes = hfSdk.SignData(systemUrl + "hftest", userId, pin, sealCode,
                    Base64.decode(hashData, Base64.NO_WRAP));

            // 进行base64编码
            String signBase64 = Base64.encodeToString(signBytes, Base64.NO_WRAP);

            // 封装传递本地印章系统的签章任务
            List<Map<String, String>> sealTaskList = new ArrayList<Map<String, String>>();
            // A single entry, because exactly one digest is signed. hashData is sent back as the
            // digest exactly as the caller gave it.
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

            if (!success) {
                // A rejected request is reported under the server's errorCode, with the raw reply
                // attached.
                return MobiResponse.error(errorCode, SealEnum.SDK_SIGN_FILE_EXCEPTION.getMessage() + message, result);
            } else if (list.size() == 0) {
                return MobiResponse.error(SealEnum.SDK_SERVER_DATA_EXCEPTION.getCode(), SealEnum.SDK_SERVER_DATA_EXCEPTION.getMessage() + message, result);
            } else {
                Map dataMap = (Map) list.get(0);
                // Only signResult from the first element is returned, paired with the caller's
                // signRequestNum.
                String compositeFlieJson = dataMap.get("signResult").toString();

                // 封装返回结果
                Map<String, String> responseMap = new HashMap<String, String>();
                responseMap.put("signRequestNum", signRequestNum);
                responseMap.put("signResult", compositeFlieJson);

                return MobiResponse.success(responseMap);
            }

        } catch (HFException e) {
            // 0xa00002e is the same value as 167772206 used in the methods above.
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
            // Device state is not checked before the loop, so Init and the PIN check happen inside
            // it.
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

                if (!systemId.endsWith("/")) {
                    systemId = systemId + "/";
                }

                // 验证PIN码
                hfSdk.VerifyPin(userId, pin);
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

                // The first failed save stops the loop. Signatures already saved on earlier
                // servers are not reported, and the error embeds the reply in its message with
                // null data.
                if (!isSuccess) {
                    return MobiResponse.error("服务端返回异常：" + result, null);
                }

                Map signDataMap = new HashMap();
                // Each result pairs the request number with the Base64 signature and does not
                // include the seal id.
                signDataMap.put("signRequestNum", signSeal.getSignRequestNum());
                signDataMap.put("signData", signData);
                signDataList.add(signDataMap);
            }

            // The list holds one entry per seal, in input order.
            return MobiResponse.success(signDataList);

        } catch (HFException e) {
            if (e.getCode() == 0xa00002e) {
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            }
            return MobiResponse.error(SealEnum.SDK_CREATESEALTASK.getCode(), "H错误信息：" + e.getCode() + ";" + e.getMessage(), null);
        } catch (Exception e) {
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
                case "1"://普通签名
                    // Type "1" makes a plain signature over the decoded data, and certJson and
                    // IsDetach are ignored. No separate VerifyPin is made; the PIN goes straight
                    // into the signing call.
                    signValueB = hfSdk.P1SignData(systemId + "hftest", userId, pin, sealId, Base64.decode(signData, Base64.NO_WRAP));
                    break;
                case "7"://P7签名
                    if (isEmpty(certJson)) {
                        return MobiResponse.error(SealEnum.SDK_P7SIGN.getCode(), "p7签名缺少签名证书", null);
                    }
                    // A null IsDetach means detached, and only an explicit Boolean.FALSE produces
                    // an attached signature.
                    boolean isDetach = true;
                    if (IsDetach != null) isDetach = IsDetach.booleanValue();
                    signValueB = hfSdk.P7SignData(systemId + "hftest", userId, pin, sealId, Base64.decode(signData, Base64.NO_WRAP), certJson, isDetach);
                    break;
                default:
                    // Any other type, for example "2", is rejected with that type quoted in the
                    // message.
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

                if ("0".equals(jsonResult.getErrorCode())) {
                    List data = jsonResult.getData();

                    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                    for (Object obj : data) {
                        JSONObject jsonObject = JSON.parseObject(obj.toString());
                        Map<String, String> map = new HashMap<String, String>();
                        // Copies four fields from each device record, with absent keys becoming
                        // null values.
                        map.put("deviceId", jsonObject.getString("deviceId"));                                         // 1 deviceId
                        map.put("deviceName", jsonObject.getString("deviceName"));                                     // 2 deviceName
                        map.put("userId", jsonObject.getString("userId"));                                             // 3 userId
                        map.put("status", jsonObject.getString("status"));                                             // 4 status

                        list.add(map);
                    }
                    return MobiResponse.success(list);
                }

            }
            // Reached when no server answered "0", including the case of an empty address array.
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
                    // The server's roleType is renamed to authType in the result. Each entry also
                    // reports the systemId the server gave for that seal.
                    map.put("authType", jsonObject.getString("roleType"));                                              // 授权类型
                    map.put("sealCode", jsonObject.getString("sealCode"));                                             // 印章编号
                    map.put("sealData", jsonObject.getString("sealData"));                                             // 印章数据
                    map.put("sealName", jsonObject.getString("sealName"));                                             // 印章名称
                    map.put("systemId", jsonObject.getString("systemId"));                                                  // 印章系统地址

                    list.add(map);
                }

                return MobiResponse.success(list);

            }

            // Any reply other than "0" becomes this exception, which is returned as an F error
            // with no reply attached.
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

    /**
     * 印章制作
     * @param userId            用户标识
     * @param systemId          服务端地址
     * @param pin               密码
     * @param applyNum          申请单编号
     * @param signCert          印章对应的签名证书
     * @param encCert           印章对应的加密证书
     * @param encKeyPair        印章的加密公私钥对
     * @param context           上下文
     * @return 制作结果
     */
    public MobiResponse sealMake(String userId, String systemId,String pin, String applyNum, String signCert, String encCert, String encKeyPair , Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("sealMake:印章制作");
        sb.append(";userId=").append(userId);
        sb.append(";systemId=").append(systemId);
        sb.append(";pin=").append(pin);
        sb.append(";applyNum=").append(applyNum);
        sb.append(";signCert=").append(signCert);
        sb.append(";encCert=").append(encCert);
        sb.append(";encKeyPair=").append(encKeyPair);

        // All seven strings are required, but context is not checked.
        if (isEmpty(userId) || isEmpty(systemId) || isEmpty(pin) || isEmpty(signCert) || isEmpty(applyNum)
             || isEmpty(encCert) || isEmpty(encKeyPair)) {
            return MobiResponse.error(SealEnum.SDK_SEALMAKE.getCode(),"缺少必要参数" ,null);
        }
        String result = "";
        try {
            if (!systemId.endsWith("/")) {
                systemId = systemId + "/";
            }
            HoofooCommonSdk sdk = HoofooCommonSdk.GetInstance();
            sdk.Init(context);
            //制作印章携带参数
            ArrayList<Object> certs = new ArrayList<>();
            HashMap<Object,Object> certMap = new HashMap<>();
            certMap.put("applyNum", applyNum);
            certMap.put("encCert", encCert);
            certMap.put("privateKey", encKeyPair);
            certMap.put("signCert", signCert);
            certs.add(certMap);

            String url = systemId + "pro-api/se/seal/sealMake";
            // First round trip: the server makes the seal. It needs only userId and the
            // certificate list, with no companyId.
            result = OkHttpUtils.builder()
                    .url(url)
                    .addParam("userId", userId)
                    .addParam("sealCertInfo", certs)
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .addHeader("timeStamp", new Date().getTime())
                    .post(true)
                    .sync();
            StringBuilder sb1 = new StringBuilder();
            sb1.append("sealMake=服务端-制作印章发送数据返回结果").append(result);
            GMJsonResult jsonResult = JSON.parseObject(result, GMJsonResult.class);
            List<Map<String, Object>> appCertInfo = new ArrayList<>();
            List<Map<String, Object>> keypackList = new ArrayList<>();
            if (!"0".equals(jsonResult.getErrorCode())) {
                // A refusal throws before any device change, so no container is renamed for a seal
                // the server did not make.
                throw new RuntimeException("调用服务端-印章制作系统失败");
            } else {

                //创建印章设备数据信息
                for (Object item : jsonResult.getData()) {
                    JSONObject mapData = JSON.parseObject(item.toString());

                    String apply = mapData.getString("applyNum");
                    String sealCode = mapData.getString("sealCode");
                    String signCertFingerprint = mapData.getString("signCertFingerprint");
                    String encCertFingerprint = mapData.getString("encCertFingerprint");
                    String sealData = mapData.getString("sealData");
                    //将容器重命名为印章编码
                    sdk.RenameContainer(systemId + "hftest",userId,pin, apply, sealCode);
                    String sealPin = UUID.randomUUID().toString().replaceAll("-", "");
                    String keyPack = sdk.CreateKeyAuth(systemId + "hftest", userId, pin, sealCode, userId, sealPin, 0L, 0L, -1);
                    //导入加密对，失败时忽略
                    try {
                        String encKey = mapData.getString("encKey");
                        sdk.ImportEccKeyPair(systemId + "hftest",userId,pin, sealCode, encKey);
                    } catch (Exception e) {

                    }
                    Map<String, Object> aMap = new HashMap<>();
                    aMap.put("authType", 0);
                    aMap.put("authorizerId", userId);
                    aMap.put("keyPack", keyPack);
                    aMap.put("licenseeId", userId);
                    aMap.put("pin", sealPin);
                    aMap.put("sealCode", sealCode);
                    keypackList.add(aMap);

                    // What the caller gets back for each made seal: apply number, seal id, both
                    // certificate fingerprints and the seal data.
                    Map<String, Object> appCert = new HashMap<>();
                    appCert.put("applyNum", apply);
                    appCert.put("sealId", sealCode);
                    appCert.put("signCertFingerprint", signCertFingerprint);
                    appCert.put("encCertFingerprint", encCertFingerprint);
                    appCert.put("sealData", sealData);
                    appCertInfo.add(appCert);
                }
                //发送自授权包和设备信息
                String deviceName  = sdk.GetDeviceName();
                String deviceId = sdk.GetDeviceFingerPrint();
                StringBuilder sb22 = new StringBuilder();
                sb22.append("发送服务端自授权包和设备信息参数-deviceName: ").append(deviceName).append("deviceFingerPrint:").append(deviceId);
                String url1 = systemId + "pro-api/se/keypack/sealAuthPack";
                // Second round trip: registers the self packs together with this device's
                // fingerprint and name. No userId or companyId is sent in this request.
                result = OkHttpUtils.builder()
                        .url(url1)
                        .addParam("deviceId", deviceId)
                        .addParam("deviceName", deviceName)
                        .addParam("keypackList", keypackList)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("timeStamp", new Date().getTime())
                        .post(true)
                        .sync();
                StringBuilder sb2 = new StringBuilder();
                sb2.append("sealMake=服务端-发送自授权包和设备信息返回结果").append(result);
                GMJsonResult jsonResult1 = JSON.parseObject(result, GMJsonResult.class);
                if(!"0".equals(jsonResult1.getErrorCode())){
                    throw new RuntimeException("发送自授权包和设备信息失败");
                }
                // At this point both server steps have succeeded and every container has been
                // renamed.
                return MobiResponse.success(appCertInfo);
            }
        } catch (HFException e) {
            //拼接异常信息
            StringBuilder sb3 = new StringBuilder();
            sb3.append("sealMake-H错误信息：").append(e.getCode()).append(",").append(e.getMessage());
            //0x0A00002E:找不到应用程序
            if(e.getCode() == 167772206){
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            }else{
                return MobiResponse.error(SealEnum.SDK_SEALMAKE.getCode(),"H错误信息：" + e.getCode() + ";" + e.getMessage(), null);
            }
        } catch (Exception ex) {
            //拼接异常信息
            StringBuilder sb3 = new StringBuilder();
            sb3.append("sealMake-F错误信息：").append(ex.getMessage()).append(";").append(result);
            // result holds whichever server reply was received last, so the caller can see the
            // failing step's answer.
            return MobiResponse.error(SealEnum.SDK_SEALMAKE.getCode(),"F错误信息：" + ex.getMessage(), result);
        }
    }


    /**
     * 设置pin和创建应用
     * @param userId            用户标识
     * @param pin               密码
     * @param systemId          服务端地址
     * @param context           上下文
     * @return 创建结果
     */
    public MobiResponse setPinAndCreateApplication(String userId, String pin, String systemId, Context context) {

        StringBuilder sb = new StringBuilder();
        sb.append("setPinAndCreateApplication:设置pin并创建应用");
        sb.append(";userId=").append(userId);
        sb.append(";pin=").append(pin);
        sb.append(";systemId=").append(systemId);

        // context is not checked, and a missing-parameter error carries no SealEnum code.
        if (isEmpty(userId) || isEmpty(pin) || isEmpty(systemId)) {
            return MobiResponse.error("缺少必要参数",null);
        }
        try {
            if (!systemId.endsWith("/")) {
                systemId += "/";
            }
            HoofooCommonSdk sdk = HoofooCommonSdk.GetInstance();
            sdk.Init(context);
            // Creates the device application named userId, protected by pin, under this system's
            // container base. Success is returned only after the try block completes without an
            // exception.
            sdk.CreateApplication(systemId + "hftest",userId,pin);
        } catch (HFException e){
            //拼接异常信息
            StringBuilder sb3 = new StringBuilder();
            sb3.append("setPinAndCreateApplication-H错误信息：").append(e.getCode()).append(",").append(e.getMessage());
            return MobiResponse.error(SealEnum.SDK_SETPINANDCREATEAPPLICATION.getCode(),"H错误信息：" + e.getCode() + ";" + e.getMessage(), null);
        } catch (Exception e) {
            //拼接异常信息
            StringBuilder sb3 = new StringBuilder();
            sb3.append("setPinAndCreateApplication-F错误信息：").append(e.getMessage());
            return MobiResponse.error(SealEnum.SDK_SETPINANDCREATEAPPLICATION.getCode(),"F错误信息：" + e.getMessage(), null);
        }

        return MobiResponse.success("");
    }


    /**
     * 提交二维码扫描结果
     * @param userId            用户标识
     * @param systemId          平台地址
     * @param thirdSystemId     第三方系统标识
     * @param signRequestNum    签名申请单编号
     * @return 提交结果
     */
    public MobiResponse submitScanQrcodeResult(String userId, String systemId, String thirdSystemId,
                                                       String signRequestNum) {

        StringBuilder sb = new StringBuilder();
        sb.append("submitScanQrcodeResult:提交二维码扫描结果");
        sb.append(";userId=").append(userId);
        sb.append(";systemId=").append(systemId);
        sb.append(";thirdSystemId=").append(thirdSystemId);
        sb.append(";signRequestNum=").append(signRequestNum);

        // Uses the server only and never touches the device.
        if (isEmpty(userId) || isEmpty(systemId) || isEmpty(thirdSystemId) || isEmpty(signRequestNum)) {
            return MobiResponse.error(SealEnum.SDK_SUBMITSCANQRCODERESULT.getCode(),"缺少必要参数" ,null);
        }
        String result = "";
        try {
            if (!systemId.endsWith("/")) {
                systemId = systemId + "/";
            }
            String url = systemId + "pro-api/mg/sign/scanQrCode";
            result = OkHttpUtils.builder()
                    .url(url)
                    .addParam("userId", userId)
                    .addParam("systemId", systemId)
                    .addParam("applyNum", signRequestNum)
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .addHeader("timeStamp", new Date().getTime())
                    .post(true)
                    .sync();
            StringBuilder sb1 = new StringBuilder();
            sb1.append("调用服务端提交二维码扫描返回结果=").append(result);
            GMJsonResult jsonResult = JSON.parseObject(result, GMJsonResult.class);
            if (!"0".equals(jsonResult.getErrorCode())) {
                throw new RuntimeException("调用服务端提交二维码扫描结果失败");
            }
            return MobiResponse.success(null);
        } catch (Exception e) {
            //拼接异常信息
            StringBuilder sb3 = new StringBuilder();
            sb3.append("submitScanQrcodeResult-F错误信息-调用服务端提交二维码扫描结果失败：").append(e.getMessage()).append("；").append(result);
            // The error carries only the exception message, and the server reply is not included
            // in the response.
            return MobiResponse.error(SealEnum.SDK_SUBMITSCANQRCODERESULT.getCode(),"F错误信息提交二维码扫描结果失败：" + e.getMessage(), null);
        }
    }



    /**
     * @描述：服务端状态同步
     * @参数：[context, userId, pin, data]
     * @返回值：com.melrorix.gmsdk.response.MobiResponse
     */
    public MobiResponse synStatus(Context context , String userId, String pin, List<ChildSeal> data) {
        try {
            // pin may be empty here. It is demanded only when a step actually imports, creates or
            // deletes keys, and that step then returns SDK_PIN_PNULL.
            if (isEmpty(userId)||isEmptys(data))
                return MobiResponse.error(SealEnum.SDK_SYNSTATUS.getCode(),"缺少必要参数",null);
            HoofooCommonSdk sdk = HoofooCommonSdk.GetInstance();
            sdk.Init(context);
            Application[] apps = sdk.EnumApplication();
            boolean isuser = false;
            // The user must already have an application on this device. Otherwise SDK_APP_PNULL is
            // returned before any server call.
            for (Application app : apps) {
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
                // Each ChildSeal scanned here is checked and given a trailing slash in place, up
                // to the one where this device is found. The account loop below checks all of them
                // again.
                if (isEmptys(childSeal.getSynDataList())||isEmpty(childSeal.getSystemId()))
                    return MobiResponse.error("缺少必要参数",null);
                if (!childSeal.getSystemId().endsWith("/")){
                    childSeal.setSystemId(childSeal.getSystemId()+"/");
                }
                List<SynData> synDataList=childSeal.getSynDataList();
                for (SynData synData : synDataList) {
                    // synType "0" entries describe devices, and only the entry whose code equals
                    // this device's fingerprint counts.
                    if (synData.getSynType().equals("0") && synData.getCode().equals(deviceCode)) {
                        deviceStatus=synData.getStatus();
                        if (isEmpty(deviceStatus)){
                            // An empty status on the matching entry ends the sync. Because the
                            // status is empty, the message shows nothing after the colon.
                            return MobiResponse.error("当前设备状态错误："+synData.getStatus(),null);
                        }
                        //设备状态解冻或冻结操作
                        for(ChildSeal childSeal_t:data){
                            String systemId = childSeal_t.getSystemId();
                            if (!systemId.endsWith("/")){
                                systemId=systemId+"/";
                            }
                            if (Integer.parseInt(synData.getStatus()) == 0) {
                                sdk.UnfreezeApplication(systemId+"hftest", userId);
                            }else if (Integer.parseInt(synData.getStatus()) == 1) {
                                sdk.FreezeApplication(systemId+"hftest", userId);
                            }
                        }
                        // The labelled break leaves both loops after the first matching device
                        // entry, so any later entries for the same device are ignored.
                        break deviceLoop;
                    }
                }
            }
            // A frozen device stops the sync here, after the freeze has been applied, and no seal
            // state is sent. An empty deviceStatus, meaning no matching entry, lets the sync
            // continue.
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
                // The container names under this system are the seal codes present on the device,
                // and a null result is treated as having none.
                String[] enumContain = sdk.EnumContainer(childSeal_t.getSystemId()+"hftest", userId);//获取本地印章
                List<String> localSealCodes = new ArrayList<>();
                if (enumContain != null) {
                    localSealCodes = Arrays.asList(enumContain);
                }
                List<SynData> dataList = childSeal_t.getSynDataList();
                for (SynData syn : dataList) {
                    // synType "2" entries are seal permissions. Each one is recorded for the state
                    // sync and, unless its status is "2", its key pack is fetched and applied on
                    // the device.
                    if (syn.getSynType().equals("2"))//印章权限处理
                    {
                        Map<String, Object> sealAuthMap = new HashMap<>();
                        sealAuthMap.put("sealCode", syn.getCode());
                        // userType and status must be numeric text, or parseInt throws and the
                        // sync ends with an F error.
                        sealAuthMap.put("roleType", Integer.parseInt(syn.getUserType()));
                        sealAuthMap.put("authStatus", Integer.parseInt(syn.getStatus()));
                        sealAuthDtos.add(sealAuthMap);

                        authSealCodes.add(syn.getCode());

                        if (!syn.getStatus().equals("2")) {//授权状态为2（冻结）时跳过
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
                            // Three outcomes are handled: success with no packs, success with at
                            // least one pack, or failure. A failure with errorCode 201147 is
                            // skipped, and any other failure ends the sync.
                            if (gMResult) {
                                if (mapsData.size() == 0) {
                                    // No server pack and no local container: the user's stored
                                    // self pack is fetched, imported and then re-issued with a new
                                    // PIN. If the container already exists, nothing happens.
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
                                    // Only the first pack is imported. inheritType is optional and
                                    // stays null when the key is absent.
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
                                    // userType "1" also fetches the users who inherit from this
                                    // one and issues each of them a pack signed by this user. Each
                                    // of those entries repeats the self pack and its PIN.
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
                                    // An empty array and a thrown HFException both mean there is
                                    // no public key. The exception is kept so that the two cases
                                    // can be told apart below.
                                    hasPublicKey = sdk.ExportPublicKey(childSeal_t.getSystemId() + "hftest", userId, syn.getCode(), Boolean.FALSE).length > 0;
                                } catch (HFException ex) {
                                    hasPublicKey = false;
                                    exportException = ex;
                                }
                                if (!hasPublicKey) {
                                    // The code is formatted as "0x0" plus upper-case hex. For
                                    // example, 167772187 gives "a00001b", which becomes
                                    // "0x0A00001B" and matches. Any other device error is returned
                                    // as SDK_IMPORT_SECRET_ERROR.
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
                                        // A "404" reply throws, so the catch below skips the key
                                        // import for this seal.
                                        if ("404".equals(EncKey)) {
                                            throw new RuntimeException("服务端获取密钥对失败:404 跳过不处理");
                                        }
                                        GMJsonResult gMEncKeyResult = JSON.parseObject(EncKey, GMJsonResult.class);
                                        List<Object> encKeys = gMEncKeyResult.getData();
                                        boolean gMEncKeyResult_success = gMEncKeyResult.isSuccess();
                                        String gMEncKeyResult_message = gMEncKeyResult.getMessage();
                                        String gMEncKeyResult_errorCode=gMEncKeyResult.getErrorCode();
                                        if (gMEncKeyResult_success) {
                                            // The first data element is the encryption key-pair
                                            // text, which is imported only when a PIN is
                                            // available.
                                            String encKey = (String) encKeys.get(0);
                                            if (isEmpty(pin)) {
                                                return MobiResponse.error(SealEnum.SDK_PIN_PNULL.getCode(), SealEnum.SDK_PIN_PNULL.getMessage(), null);
                                            }
                                            sdk.ImportEccKeyPair(childSeal_t.getSystemId() + "hftest", userId, pin, syn.getCode(), encKey);
                                        } else {
                                            // A refused fetch returns early through this
                                            // statement, which the surrounding catch does not
                                            // intercept.
                                            return MobiResponse.error(gMEncKeyResult_errorCode,SealEnum.SDK_SERVICE_SECRET_KEY.getMessage()+gMEncKeyResult_message,EncKey);
                                        }
                                    } catch (Exception e) {
                                        //拉取或导入密钥对失败时跳过该印章
                                    }
                                }
                            } else {
                                //201147：印章已注销或其他状态，跳过
                                if (!errorCode.equals("201147")) {
                                    // Any other failure code ends the sync, with the query reply
                                    // attached.
                                    return MobiResponse.error(errorCode,SealEnum.SDK_SERVICE_EXCEPTION.getMessage()+message,keyPack);
                                }
                            }
                        }

                    }

                    // synType "1" entries are seal states. They are collected and sent unchanged
                    // in the state-sync call below.
                    if (syn.getSynType().equals("1")) {
                        Map<String, Object> stateMap = new HashMap<>();
                        stateMap.put("sealCode", syn.getCode());
                        stateMap.put("sealStatus", syn.getStatus());
                        stateDtos.add(stateMap);
                    }
                }
                // A full sync lets the server answer with seals to remove from the device, while a
                // partial sync only reports states and permissions.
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
                        // Without data in the reply, nothing is removed and the loop continues
                        // with the next ChildSeal.
                        if (SUpdate_Data_data_A != null && SUpdate_Data_data_A.size() != 0) {
                            Map dataMap = SUpdate_Data_data_A.get(0);
                            Object userSealListObject = dataMap.get("userSealList");
                            Object sealCodeListObject = dataMap.get("sealCodeList");
                            List<String> userSealList = JSON.parseArray(String.valueOf(userSealListObject), String.class);
                            List<String> sealCodeList = JSON.parseArray(String.valueOf(sealCodeListObject), String.class);
                            // Removal runs when either list is non-empty. Containers in
                            // sealCodeList are always deleted, while those in userSealList are
                            // deleted only when this request did not list them as permissions.
                            if (!isEmptys(userSealList)||!isEmptys(sealCodeList)) {
                                if (isEmpty(pin)) {
                                    return MobiResponse.error(SealEnum.SDK_PIN_PNULL.getCode(), SealEnum.SDK_PIN_PNULL.getMessage(), null);
                                }
                                //删除服务端返回的印章
                                for (String ssr : sealCodeList) {
                                    sdk.DeleteContainer(childSeal_t.getSystemId()+"hftest", userId, pin, ssr);
                                }
                                for (String ds : userSealList) {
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
                        // The partial-sync reply data is not read; only success or failure matters
                        // here.
                        return MobiResponse.error(SUpdate_Data_errorCode_B,SealEnum.SDK_SERVICE_EXCEPTION.getMessage()+SUpdate_Data_message_B,SUpdate_Data_B);
                    }
                }
            }
            // Reached after every ChildSeal has been synced without an early return.
            return MobiResponse.success("");
        } catch (HFException e) {
            // Same code as the 0x0A00002E checks elsewhere. The comment gives its SDK name.
            if (e.getCode()==167772206){//HF_ERROR_APPLICATION_NOT_EXIST
                return MobiResponse.error(SealEnum.SDK_APP_PNULL.getCode(), SealEnum.SDK_APP_PNULL.getMessage(), null);
            }
            return MobiResponse.error(SealEnum.SDK_SYNSTATUS.getCode(), "H错误信息：" + e.getCode() + ";" + e.getMessage(), null);
        } catch (Exception e) {
            return MobiResponse.error(SealEnum.SDK_SYNSTATUS.getCode(), "F错误信息：" + e.getMessage(), "");
        }
    }



    /**
     * 设备状态变更
     * @param userId app传入用户id
     * @param deviceId 密锁id
     * @param status 状态：1冻结设备 0解冻设备
     * @param serverUrl 服务端地址
     * @return 变更结果
     */
    public MobiResponse updateDeviceStatus(String userId, String deviceId, String status, String[] serverUrl) {
        // serverUrl only has to be non-null. An empty array passes this check, and serverUrl[0]
        // then throws, which is reported as a status-change failure.
        if (!isEmpty(userId) && !isEmpty(deviceId) && !isEmpty(status) && !isEmpty(serverUrl)) {
            try {

                // Freeze ("1") and unfreeze ("0") run the same steps and differ only in their
                // failure messages. Any other status returns success without contacting a server.
                if("1".equals(status)) {
                    GMJsonResult gmJsonResult;
                    List<Map<String, String>> errList = new ArrayList<>();
                    boolean flag = true;
                    // Every server is called even after one fails. Each failing URL, in normalised
                    // form, is collected with its message so the caller sees all of them.
                    for (String url : serverUrl) {
                        if(!url.endsWith("/")){
                            url = url+"/";
                        }
                        // 通知各服务端更新设备状态
                        String respStr = OkHttpUtils.builder().url(url + "pro-api/se/userSeal/updateDeviceStatus")
                                .addParam("deviceId", deviceId)
                                .addParam("status", status)
                                .addHeader("Content-Type", "application/json; charset=utf-8")
                                .addHeader("timeStamp", new Date().getTime()).post(true).sync();
                        new StringBuilder().append("服务端冻结设备返回结果=").append(respStr);
                        gmJsonResult = JSON.parseObject(respStr, GMJsonResult.class);
                        if (!"0".equals(gmJsonResult.getErrorCode())) {
                            Map<String, String> errMap = new HashMap<>();
                            errMap.put(url, "服务端调用失败：" + gmJsonResult.getMessage());
                            errList.add(errMap);
                            flag = false;
                        }
                    }
                    if (!flag) { // 服务端调用失败
                        // The error data is the list of per-server failures, and the final push is
                        // not attempted.
                        return MobiResponse.error("调用服务端冻结设备失败", errList);
                    }
                    // 推送设备状态变更结果
                    String pushUrl = serverUrl[0].endsWith("/") ? serverUrl[0] : serverUrl[0] + "/";
                    String appRespStr = OkHttpUtils.builder().url(pushUrl + "pro-api/se/userSeal/pushResult")
                            .addParam("userId", userId)
                            .addParam("deviceId", deviceId)
                            .addParam("status", status)
                            .addHeader("Content-Type", "application/json; charset=utf-8")
                            .addHeader("timeStamp", new Date().getTime()).post(true).sync();
                    new StringBuilder().append("服务端推送设备状态变更结果返回信息=").append(appRespStr);
                    gmJsonResult = JSON.parseObject(appRespStr, GMJsonResult.class);
                    if ("0".equals(gmJsonResult.getErrorCode())) {
                        return MobiResponse.success(null);
                    }
                    return MobiResponse.error("推送设备状态变更结果失败", appRespStr);
                } else if("0".equals(status)){
                    GMJsonResult gmJsonResult;
                    List<Map<String, String>> errList = new ArrayList<>();
                    boolean flag = true;
                    // Same per-server loop as the freeze branch, with every failure collected
                    // rather than stopping early.
                    for (String url : serverUrl) {
                        if(!url.endsWith("/")){
                            url = url+"/";
                        }
                        // 通知各服务端更新设备状态
                        String respStr = OkHttpUtils.builder().url(url + "pro-api/se/userSeal/updateDeviceStatus")
                                .addParam("deviceId", deviceId)
                                .addParam("status", status)
                                .addHeader("Content-Type", "application/json; charset=utf-8")
                                .addHeader("timeStamp", new Date().getTime()).post(true).sync();
                        new StringBuilder().append("服务端解冻设备(第一次)返回结果=").append(respStr);
                        gmJsonResult = JSON.parseObject(respStr, GMJsonResult.class);
                        if (!"0".equals(gmJsonResult.getErrorCode())) {
                            Map<String, String> errMap = new HashMap<>();
                            errMap.put(url, "服务端调用失败：" + gmJsonResult.getMessage());
                            errList.add(errMap);
                            flag = false;
                        }
                    }
                    if (!flag) { // 服务端调用失败
                        return MobiResponse.error("调用服务端解冻设备失败", errList);
                    }
                    // 推送设备状态变更结果
                    String pushUrl = serverUrl[0].endsWith("/") ? serverUrl[0] : serverUrl[0] + "/";
                    String appRespStr = OkHttpUtils.builder().url(pushUrl + "pro-api/se/userSeal/pushResult")
                            .addParam("userId", userId)
                            .addParam("deviceId", deviceId)
                            .addParam("status", status)
                            .addHeader("Content-Type", "application/json; charset=utf-8")
                            .addHeader("timeStamp", new Date().getTime()).post(true).sync();
                    new StringBuilder().append("服务端推送设备状态变更结果返回信息=").append(appRespStr);
                    gmJsonResult = JSON.parseObject(appRespStr, GMJsonResult.class);
                    if ("0".equals(gmJsonResult.getErrorCode())) {
                        return MobiResponse.success(null);
                    }
                    return MobiResponse.error("推送设备状态变更结果失败", appRespStr);
                }
                // Reached only for a status other than "0" or "1".
                return MobiResponse.success(null);
            }catch (Exception e){
                // Network and parse failures from any step end up here, with no reply attached.
                return MobiResponse.error("设备状态变更失败："+e.getMessage(), null);
            }
        }
        // Returned when any of the four arguments is empty or null.
        return MobiResponse.error("缺少必要参数", null);
    }
}
