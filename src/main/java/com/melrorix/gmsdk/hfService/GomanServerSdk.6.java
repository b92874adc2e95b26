package com.melrorix.gmsdk.hfService;

import android.content.Context;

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
import java.util.UUID;

public class GomanServerSdk {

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

        // If any of the seven arguments is empty, the method returns before the device SDK is
        // initialised or any request is sent.
        if (isEmpty(userId) || isEmpty(systemId) || isEmpty(pin) || isEmpty(signCert) || isEmpty(applyNum)
             || isEmpty(encCert) || isEmpty(encKeyPair)) {
            return MobiResponse.error(SealEnum.SDK_SEALMAKE.getCode(),"缺少必要参数" ,null);
        }
        String result = "";
        try {
            // This adds a single trailing slash so the relative API paths join cleanly. For
            // example, "host" becomes "host/pro-api/se/seal/sealMake", and "host/" is left as it
            // is.
            if (!systemId.endsWith("/")) {
                systemId = systemId + "/";
            }
            HoofooCommonSdk sdk = HoofooCommonSdk.GetInstance();
            // The device SDK is initialised with the caller's context before any container
            // operation in this call.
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
            // Only the string "0" counts as success. Any other code, including a missing one,
            // throws and ends up in the general catch below.
            if (!"0".equals(jsonResult.getErrorCode())) {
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
                    // A fresh random PIN is made for each seal: a UUID without its four dashes, so
                    // 32 hex characters. The same value goes to CreateKeyAuth and into the "pin"
                    // field of the keypack sent to the server.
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
                // This request is sent only after every seal has been processed. If it fails, the
                // renames and key packs already made on the device stay in place. If data was
                // empty, an empty keypackList is still sent.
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
                // Success data is the list of seal entries, where sealId carries the sealCode from
                // the server.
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
            // result holds the last server response, so a failure in the second request returns
            // that response, not the first. If the first request never finished, result is still
            // an empty string.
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

        if (isEmpty(userId) || isEmpty(pin) || isEmpty(systemId)) {
            return MobiResponse.error("缺少必要参数",null);
        }
        try {
            if (!systemId.endsWith("/")) {
                systemId += "/";
            }
            HoofooCommonSdk sdk = HoofooCommonSdk.GetInstance();
            sdk.Init(context);
            // The container name is systemId plus "hftest", the same name that sealMake later
            // uses.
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

        // On success the data is an empty string.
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
            // Only the string "0" is success. Unlike sealMake, the raw response is not returned on
            // failure.
            if (!"0".equals(jsonResult.getErrorCode())) {
                throw new RuntimeException("调用服务端提交二维码扫描结果失败");
            }
            return MobiResponse.success(null);
        } catch (Exception e) {
            //拼接异常信息
            StringBuilder sb3 = new StringBuilder();
            sb3.append("submitScanQrcodeResult-F错误信息-调用服务端提交二维码扫描结果失败：").append(e.getMessage()).append("；").append(result);
            return MobiResponse.error(SealEnum.SDK_SUBMITSCANQRCODERESULT.getCode(),"F错误信息提交二维码扫描结果失败：" + e.getMessage(), null);
        }
    }


}
