package com.melrorix.gmsdk.hfService;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.melrorix.gmsdk.common.OkHttpUtils;
import com.melrorix.gmsdk.entity.GMJsonResult;
import com.melrorix.gmsdk.request.KeyAuth;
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
 * Wraps HoofooCommonSdk key operations and server calls under systemId. Methods with a try block
 * report failures as MobiResponse errors instead of throwing them.
 */
public class GomanServerSdk {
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
        // Declared outside the try so the generic catch can return whatever the server sent.
        String result = "";
        try {
            if (isEmpty(userId) || isEmpty(systemId) || isEmpty(pin)
                    || isEmpty(sealCode) || isEmpty(licenseeId)
                    || isEmpty(companyId) || isEmpty(formerLicenseeId) || isEmpty(legalId)) {
                SealEnum sealEnum = SealEnum.SDK_CHANGENORMALSEALMANAGER;
                return MobiResponse.error(sealEnum.getCode(), "缺少必要参数", null);
            }
            // The server URL and the key container name are both built by appending to systemId,
            // so it must end with "/": "a" becomes "a/", giving "a/hftest".
            if (!systemId.endsWith("/")) {
                systemId += "/";
            }
            HoofooCommonSdk hoofooCommonSDK = HoofooCommonSdk.GetInstance();
            hoofooCommonSDK.Init(context);
            // The PIN is checked before any key is read or any request is sent. An HFException
            // from this call goes to the HFException branch below.
            hoofooCommonSDK.VerifyPin(userId, pin); // 验证PIN
            // The seal key's validity window is read once, so every new authorization package
            // below covers exactly the same start and end time.
            KeyAttributes ka = hoofooCommonSDK
                    .GetKeyAttribute(systemId + "hftest", userId, pin, sealCode);
            long expiredNotBefore = ka.expiredNotBefore; //有效开始时间
            long expiredNotAfter = ka.expiredNotAfter; //过期时间
            // The new manager being the legal representative picks the self path. There, one
            // package is built per authorized operator instead of one for the new manager.
            boolean isLegal = licenseeId.equals(legalId);
            if (isLegal) {
                // 新管章人即法代本人：为已授权的用户逐个重新生成授权包
                List<KeyAuth> KeyAuths = new ArrayList<>();
                // With null or empty authUserIds the request is still posted, carrying an empty
                // sealAuthReqDtoList.
                if (authUserIds != null && authUserIds.size() > 0) {
                    for (String licensId : authUserIds) {
                        KeyAuth keyAuth = new KeyAuth();
                        // Each package gets its own random 32-character PIN (a 36-character UUID
                        // minus its 4 dashes). That PIN is sent with the package, so it is never
                        // reused across operators.
                        String uuid2 = UUID.randomUUID().toString().replaceAll("-", "");
                        String keyPack = hoofooCommonSDK
                                .CreateKeyAuth(systemId + "hftest", legalId, pin, sealCode, licensId, uuid2,
                                        expiredNotBefore, expiredNotAfter, -1);
                        keyAuth.setKeyPack(keyPack);
                        keyAuth.setPin(uuid2);
                        keyAuth.setLicenseeId(licensId);
                        KeyAuths.add(keyAuth);
                    }
                }
                result = OkHttpUtils.builder()
                        .url(systemId + "pro-api/se/sealAuth/updateLegalRepresAuthSealMagSelf")
                        .addParam("oldLicenseeId", formerLicenseeId)
                        .addParam("userId", licenseeId)
                        .addParam("companyId", companyId)
                        .addParam("sealCode", sealCode)
                        .addParam("legalUserId", legalId)
                        .addParam("sealAuthReqDtoList", KeyAuths)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("timeStamp", new Date().getTime())
                        .post(true)
                        .sync();
                // Only errorCode "0" counts as success. Anything else throws, and the generic
                // catch returns the raw response body as data.
                GMJsonResult GMJsonResult = JSON.parseObject(result, GMJsonResult.class);
                if (!"0".equals(GMJsonResult.getErrorCode())) {
                    throw new RuntimeException("服务端返回申请结果失败");
                }
                return MobiResponse.success(null);
            } else {
                String uuid2 = UUID.randomUUID().toString().replaceAll("-", "");
                String keyPack = hoofooCommonSDK
                        .CreateKeyAuth(systemId + "hftest", legalId, pin, sealCode, licenseeId, uuid2,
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
                        .addParam("pin", uuid2)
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
                GMJsonResult GMJsonResult = JSON.parseObject(result, GMJsonResult.class);
                if (!"0".equals(GMJsonResult.getErrorCode())) {
                    throw new RuntimeException("服务端返回授权变更结果失败：" + GMJsonResult.getMessage());
                }
                return MobiResponse.success(null);
            }
        } catch (HFException e) {
            // This HFException code alone maps to SDK_APP_PNULL and its message. Every other code
            // is reported with its numeric code and text.
            if (e.getCode() == 167772206) {
                SealEnum sealEnum = SealEnum.SDK_APP_PNULL;
                return MobiResponse.error(sealEnum.getCode(), sealEnum.getMessage(), null);
            } else {
                return MobiResponse.error(SealEnum.SDK_CHANGENORMALSEALMANAGER.getCode(), "H错误信息："
                        + e.getCode() + ";" + e.getMessage(), null);
            }
        } catch (Exception e) {
            // result holds the server reply if the request got that far and is still empty
            // otherwise. It is returned so the caller can inspect what came back.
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
        // Kept outside the try so a failure after the request still returns the response text.
        String post = "";
        try {
            if (isEmpty(userId) || isEmpty(systemId) || isEmpty(pin) || isEmpty(companyId) || isEmpty(backstageUserId) || isEmpty(context)) {
                return MobiResponse.error("缺少必要参数", null);
            }
            if (!systemId.endsWith("/")) {
                systemId = systemId + "/";
            }
            HoofooCommonSdk hoofooCommonSDK = HoofooCommonSdk.GetInstance();
            hoofooCommonSDK.Init(context);
            hoofooCommonSDK.VerifyPin(userId, pin); // 验证PIN
            post = OkHttpUtils.builder()
                    .url(systemId + "pro-api/se/seal/transferApply")
                    .addParam("companyId", companyId)
                    .addParam("userId", userId)
                    .addParam("oldUserId", backstageUserId)
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .addHeader("timeStamp", new Date().getTime())
                    .post(true)
                    .sync();
            // The response body is not parsed. Any reply that does not raise an exception is
            // reported as success.
            return MobiResponse.success("");
        } catch (HFException e) {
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
            // Decryption runs only when every required argument is present. addInfo is passed
            // through without a check.
            if (!(isEmpty(systemId) || isEmpty(userId)
                    || isEmpty(sealCode) || isEmpty(ciphertext)
                    || isEmpty(pin) || isEmpty(systemId))) {
                HoofooCommonSdk hoofooCommonSDK = HoofooCommonSdk.GetInstance();
                hoofooCommonSDK.Init(context);
                hoofooCommonSDK.VerifyPin(userId, pin); // 验证PIN
                // The ciphertext must be Base64 without line wrapping. The plaintext is re-encoded
                // the same way, so "data" holds a single line.
                byte[] outDate = hoofooCommonSDK
                        .P7DecEnvelopedData(
                                ((systemId.endsWith("/")) ? systemId : systemId + "/")
                                        + "hftest",
                                userId,
                                pin, sealCode,
                                android.util.Base64.decode(ciphertext, Base64.NO_WRAP),
                                addInfo);
                Map<String, String> map = new HashMap<>();
                String muu = android.util.Base64.encodeToString(outDate, Base64.NO_WRAP);
                map.put("data", muu);
                return MobiResponse.success(map);
            } else {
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
     * @param addInfo           附加信息
     * @return 统一返回结果
     */
    public MobiResponse createSealTask(Context context, String userId, String pin, String signRequestNum,
                                       String systemId, List<SignSeal> signatories,
                                       String addInfo) {
        // If either top-level value is missing, the request number and system id must come from
        // each signatory instead.
        if (isEmpty(signRequestNum) || isEmpty(systemId)) { //旧流程：请求号与系统标识取自签名信息
            if (!isEmptys(signatories)) {
                for (SignSeal signSeal : signatories) {
                    // One signatory missing either value rejects the whole call before any task is
                    // created.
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
            // With both top-level values present, signatories are passed on unchecked and may be
            // null or empty here.
            return newCreateSealTask(context, userId, pin, signRequestNum, systemId, signatories, addInfo);
        }
    }
}
