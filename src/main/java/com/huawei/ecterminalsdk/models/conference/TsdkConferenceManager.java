/*
 * Sends conference requests to the native layer as JSON. Each API method wraps its argument in a
 * request object, serializes it with the shared Gson, passes the string to callJniCMD, parses the
 * reply's result code and logs any non-zero result. A method that checks its input returns -1 on a
 * null or empty required argument without calling the native side. joinConference also registers a
 * call object with the call manager when the reply carries a positive call ID, and a handle-keyed
 * map tracks conference objects placed there by other code.
 */
package com.huawei.ecterminalsdk.models.conference;

import android.text.TextUtils;

import com.huawei.ecterminalsdk.TsdkCommonResponse;
import com.huawei.ecterminalsdk.base.TsdkBookConfInfo;
import com.huawei.ecterminalsdk.base.TsdkBookConference;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkCallState;
import com.huawei.ecterminalsdk.base.TsdkCancelConference;
import com.huawei.ecterminalsdk.base.TsdkCheckConferencePwdExisted;
import com.huawei.ecterminalsdk.base.TsdkConfAnonymousJoinParam;
import com.huawei.ecterminalsdk.base.TsdkConfJoinParam;
import com.huawei.ecterminalsdk.base.TsdkGetTimeZoneList;
import com.huawei.ecterminalsdk.base.TsdkGetVmrList;
import com.huawei.ecterminalsdk.base.TsdkJoinConference;
import com.huawei.ecterminalsdk.base.TsdkJoinConferenceByAnonymous;
import com.huawei.ecterminalsdk.base.TsdkLogHelper;
import com.huawei.ecterminalsdk.base.TsdkQueryConfListReq;
import com.huawei.ecterminalsdk.base.TsdkQueryConferenceList;
import com.huawei.ecterminalsdk.base.TsdkUpdateVmrInfo;
import com.huawei.ecterminalsdk.base.TsdkVerifyConferencePwd;
import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.huawei.ecterminalsdk.models.AdaptJsonInterface;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.common.util.TsdkLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 类概述: 会议管理类
 *
 */

public class TsdkConferenceManager {
    private static final String TAG = "TsdkConferenceManager";

    /**
     * Static monitor handed out by getattentListLock; no method here synchronizes on it, so any
     * locking relies on callers using it.
     */
    private static final Object attentListLock = new Object();

    private static TsdkConferenceManager object = null;

    /**
     * Supplies the Gson instance that converts requests and replies and the service whose
     * callJniCMD takes a JSON command and returns a JSON reply.
     */
    private AdaptJsonInterface jsonIf = AdaptJsonInterface.getIns();

    /**
     * Keyed by conference handle: putting a conference whose handle is already present replaces
     * the earlier one, and an unknown handle looks up as null.
     */
    private Map<Integer, TsdkConference> confMap;

    public TsdkConferenceManager() {
        confMap = new HashMap<>();
    }

    /**
     * 获取ConferenceManager实例
     *
     * @return ConferenceManager实例
     */
    public synchronized static TsdkConferenceManager getObject() {
        // The synchronized method makes concurrent first calls create a single shared instance;
        // the constructor stays public, so other instances with their own maps can still exist.
        if (null == object) {
            object = new TsdkConferenceManager();
        }
        return object;
    }

    /**
     * 根据会议句柄取会议对象
     *
     * @param handle 会议句柄
     * @return 会议对象
     */
    public TsdkConference getConferenceByConfHandle(int handle) {
        return confMap.get(handle);
    }

    /**
     * 添加会议对象
     *
     * @param conference 会议对象
     */
    public void putConferenceMap(TsdkConference conference) {
        // The handle is read when the conference is added; removal uses the handle the conference
        // reports at that later time.
        confMap.put(conference.getHandle(), conference);
    }

    /**
     * 移除会议对象
     *
     * @param conference 会议对象
     */
    public void removeConferenceFromMap(TsdkConference conference) {
        confMap.remove(conference.getHandle());
    }

    /**
     * 获取互斥锁.
     *
     * @return Object 互斥锁.
     */
    public static Object getattentListLock() {
        return attentListLock;
    }

    // BookConference
    public int bookConference(TsdkBookConfInfo bookConfInfo) {
        // Null input returns -1 with no native call; otherwise the native result code is returned,
        // and 0 is the value not logged as a failure.
        if (null == bookConfInfo) {
            TsdkLogUtil.eLog(TAG, "API-bookConference,bookConfInfo is null");
            return -1;
        }
        TsdkBookConference bookConference = new TsdkBookConference(bookConfInfo);
        String json = jsonIf.getIfGson().toJson(bookConference);
        TsdkLogUtil.iLog(TAG, "API-bookConference,bookConfInfo:" + bookConfInfo.toString());
        // Synchronous round trip: the JSON request goes to the native side and its reply string is
        // parsed for the result code.
        String response = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse commonResponse = jsonIf.getIfGson().fromJson(response, TsdkCommonResponse.class);
        if (0 != commonResponse.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-bookConference failed,result:" + commonResponse.getResult());
        }
        return commonResponse.getResult();
    }

    // CancelConference
    public int cancelConference(String confId) {
        // TextUtils.isEmpty rejects both null and "" before any request is built.
        if (TextUtils.isEmpty(confId)) {
            TsdkLogUtil.eLog(TAG, "API-cancelConference,confId is null");
            return -1;
        }
        TsdkCancelConference cancelConference = new TsdkCancelConference(confId);
        String json = jsonIf.getIfGson().toJson(cancelConference);
        // The conference ID goes through sensitiveInfoFilter rather than being logged in full.
        TsdkLogUtil.iLog(TAG, "API-cancelConference,confId:" + TsdkLogHelper.sensitiveInfoFilter(confId).get());
        String response = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse commonResponse = jsonIf.getIfGson().fromJson(response, TsdkCommonResponse.class);
        if (0 != commonResponse.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-cancelConference failed,result:" + commonResponse.getResult());
        }
        return commonResponse.getResult();
    }

    // Check conference pwd existed
    public int checkConferencePwdExisted(String confAccessNumber) {
        // No local check of confAccessNumber; any value is wrapped and sent, and the result code
        // comes only from the native side.
        TsdkCheckConferencePwdExisted checkConferencePwdExisted = new TsdkCheckConferencePwdExisted(confAccessNumber);
        String json = jsonIf.getIfGson().toJson(checkConferencePwdExisted);
        TsdkLogUtil.iLog(TAG, "API-checkConferencePwdExisted,accessNumber:"
                + TsdkLogHelper.sensitiveInfoFilter(confAccessNumber).get());
        String response = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse commonResponse = jsonIf.getIfGson().fromJson(response, TsdkCommonResponse.class);
        if (0 != commonResponse.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-checkConferencePwdExisted failed,result:" + commonResponse.getResult());
        }
        return commonResponse.getResult();
    }

    // Get time zone list
    public int getTimeZoneList(int langType) {
        // langType is placed into the request unchanged.
        TsdkGetTimeZoneList getTimeZoneList = new TsdkGetTimeZoneList(langType);
        String json = jsonIf.getIfGson().toJson(getTimeZoneList);
        TsdkLogUtil.iLog(TAG, "API-getTimeZoneList,langueType:" + langType);
        String response = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse commonResponse = jsonIf.getIfGson().fromJson(response, TsdkCommonResponse.class);
        if (0 != commonResponse.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-getTimeZoneList failed,result:" + commonResponse.getResult());
        }
        return commonResponse.getResult();
    }

    // Get vmr list
    public int getVmrList() {
        // Takes no input, so the outcome depends wholly on the native reply.
        TsdkGetVmrList getVmrList = new TsdkGetVmrList();
        String json = jsonIf.getIfGson().toJson(getVmrList);
        TsdkLogUtil.iLog(TAG, "API-getVmrList");
        String response = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse commonResponse = jsonIf.getIfGson().fromJson(response, TsdkCommonResponse.class);
        if (0 != commonResponse.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-getVmrList failed,result:" + commonResponse.getResult());
        }
        return commonResponse.getResult();
    }

    // JoinConference
    public int joinConference(TsdkConfJoinParam confJoinParam, boolean isVideo, String joinNumber) {
        // Both a non-null parameter object and a non-empty joinNumber are required; either one
        // missing returns -1 with no native call.
        if (null == confJoinParam) {
            TsdkLogUtil.eLog(TAG, "API-joinConference,confJoinParam is null");
            return -1;
        }
        if (TextUtils.isEmpty(joinNumber)) {
            TsdkLogUtil.eLog(TAG, "API-joinConference,joinNumber is null");
            return -1;
        }

        // The isVideo flag is sent as 1 or 0.
        TsdkJoinConference joinConf = new TsdkJoinConference(joinNumber, isVideo ? 1 : 0, confJoinParam);
        String json = jsonIf.getIfGson().toJson(joinConf);
        TsdkLogUtil.iLog(TAG, "API-joinConference,confJoinParam:" + confJoinParam.toString() + "-isVideo:" + isVideo
                + "-joinNumber:" + TsdkLogHelper.sensitiveInfoFilter(joinNumber).get());
        String response = jsonIf.getIfService().callJniCMD(json);
        // Parsed into the join-specific response rather than the common one so that the new call
        // ID can be read.
        TsdkJoinConference.Response joinResponse = jsonIf.getIfGson().fromJson(response,
                TsdkJoinConference.Response.class);
        if (0 != joinResponse.result) {
            TsdkLogUtil.eLog(TAG, "API-joinConference failed,result:" + joinResponse.result);

            return joinResponse.result;
        }

        // 加入呼叫对象
        if (joinResponse.param.callId > 0) {
            TsdkCallInfo callInfo = new TsdkCallInfo();
            callInfo.setCallId(joinResponse.param.callId);
            callInfo.setIsVideoCall(isVideo ? 1 : 0);
            callInfo.setIsCaller(1);
            callInfo.setIsFocus(1);
            callInfo.setCallState(TsdkCallState.TSDK_E_CALL_STATE_OUT);

            TsdkCall call = new TsdkCall(callInfo);

            TsdkManager.getInstance().getCallManager().putCallMap(call);
        }
        // Reached only when the native result was 0, so this matches the native result.
        return 0;
    }

    // JoinConference by anonymous
    public int joinConferenceByAnonymous(TsdkConfAnonymousJoinParam anonymousParam) {
        // Unlike joinConference, an anonymous join registers no call object here, even when it
        // succeeds.
        if (null == anonymousParam) {
            TsdkLogUtil.eLog(TAG, "API-joinConferenceByAnonymous,anonymousParam is null");
            return -1;
        }
        TsdkJoinConferenceByAnonymous anonymousConf = new TsdkJoinConferenceByAnonymous(anonymousParam);
        String json = jsonIf.getIfGson().toJson(anonymousConf);
        TsdkLogUtil.iLog(TAG, "API-joinConferenceByAnonymous,anonymousParam:" + anonymousParam.toString());
        String response = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse commonResponse = jsonIf.getIfGson().fromJson(response, TsdkCommonResponse.class);
        if (0 != commonResponse.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-joinConferenceByAnonymous failed,result:" + commonResponse.getResult());
        }
        return commonResponse.getResult();
    }

    // Query conference list
    public int queryConferenceList(TsdkQueryConfListReq queryReq) {
        // A null request returns -1; otherwise the result reflects only whether the native side
        // accepted the query.
        if (null == queryReq) {
            TsdkLogUtil.eLog(TAG, "API-queryConferenceList,queryReq is null");
            return -1;
        }
        TsdkQueryConferenceList queryConfListReq = new TsdkQueryConferenceList(queryReq);
        String json = jsonIf.getIfGson().toJson(queryConfListReq);
        TsdkLogUtil.iLog(TAG, "API-queryConferenceList,queryReq:" + queryReq.toString());
        String response = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse commonResponse = jsonIf.getIfGson().fromJson(response, TsdkCommonResponse.class);
        if (0 != commonResponse.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-queryConferenceList failed,result:" + commonResponse.getResult());
        }
        return commonResponse.getResult();
    }

    // Update VMR
    public int updateVmrInfo(TsdkVmrInfo vmrInfo) {
        // A null vmrInfo returns -1 with no native call.
        if (null == vmrInfo) {
            TsdkLogUtil.eLog(TAG, "API-updateVmrInfo,vmrInfo is null");
            return -1;
        }
        TsdkUpdateVmrInfo updateVmrInfo = new TsdkUpdateVmrInfo(vmrInfo);
        String json = jsonIf.getIfGson().toJson(updateVmrInfo);
        TsdkLogUtil.iLog(TAG, "API-updateVmrInfo,vmrInfo:" + vmrInfo.toString());
        String response = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse commonResponse = jsonIf.getIfGson().fromJson(response, TsdkCommonResponse.class);
        if (0 != commonResponse.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-updateVmrInfo failed,result:" + commonResponse.getResult());
        }
        return commonResponse.getResult();
    }

    // Verify conference password
    public int verifyConferencePwd(TsdkConfJoinParam confJoinParam) {
        // confJoinParam is not checked for null before it is wrapped and its password is read.
        TsdkVerifyConferencePwd verifyConferencePwd = new TsdkVerifyConferencePwd(confJoinParam);
        String json = jsonIf.getIfGson().toJson(verifyConferencePwd);
        String password = confJoinParam.getConfPassword();
        // The log records whether the password is empty rather than the password string itself.
        TsdkLogUtil.iLog(TAG, "API-verifyConferencePwd,confJoinParam:" + confJoinParam.toString()
                + ",confPassword is Empty=" + (TextUtils.isEmpty(password) ? "true" : "false"));
        String response = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse commonResponse = jsonIf.getIfGson().fromJson(response, TsdkCommonResponse.class);
        if (0 != commonResponse.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-verifyConferencePwd failed,result:" + commonResponse.getResult());
        }
        return commonResponse.getResult();
    }
}
