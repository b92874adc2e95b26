package com.melrorix.gmsdk.hfService;

import com.alibaba.fastjson.JSON;
import com.melrorix.gmsdk.common.OkHttpUtils;
import com.melrorix.gmsdk.entity.GMJsonResult;
import com.melrorix.gmsdk.response.MobiResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a device freeze or unfreeze to every configured server, then reports the outcome through
 * the first server only.
 */
public class GomanServerSdk {

    /**
     * 设备状态变更
     * @param userId app传入用户id
     * @param deviceId 密锁id
     * @param status 状态：1冻结设备 0解冻设备
     * @param serverUrl 服务端地址
     * @return 变更结果
     */
    public MobiResponse updateDeviceStatus(String userId, String deviceId, String status, String[] serverUrl) {
        // All four arguments are required; if any check fails, no request is sent and the
        // missing-parameter error is returned.
        if (!isEmpty(userId) && !isEmpty(deviceId) && !isEmpty(status) && !isEmpty(serverUrl)) {
            try {

                // Only "1" (freeze) and "0" (unfreeze) trigger server calls; any other status
                // value sends nothing.
                if("1".equals(status)) {
                    GMJsonResult gmJsonResult;
                    List<Map<String, String>> errList = new ArrayList<>();
                    boolean flag = true;
                    // Every server is called even after one fails, so errList gets one entry per
                    // failing server, keyed by its normalised URL.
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
                        // Only errorCode "0" counts as accepted; any other code marks the whole
                        // change as failed.
                        if (!"0".equals(gmJsonResult.getErrorCode())) {
                            Map<String, String> errMap = new HashMap<>();
                            errMap.put(url, "服务端调用失败：" + gmJsonResult.getMessage());
                            errList.add(errMap);
                            flag = false;
                        }
                    }
                    // The push happens only once every server has accepted the change, so no
                    // result is pushed for a partial freeze.
                    if (!flag) { // 服务端调用失败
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
                } else if("0".equals(status)){
                    GMJsonResult gmJsonResult;
                    List<Map<String, String>> errList = new ArrayList<>();
                    boolean flag = true;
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
                    // The push happens only once every server has accepted the change, so no
                    // result is pushed for a partial unfreeze.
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
                }
                return MobiResponse.success(null);
            }catch (Exception e){
                // Covers HTTP and JSON parse failures; servers already called before the exception
                // keep their new status.
                return MobiResponse.error("设备状态变更失败："+e.getMessage(), null);
            }
        }
        return MobiResponse.error("缺少必要参数", null);
    }
}
