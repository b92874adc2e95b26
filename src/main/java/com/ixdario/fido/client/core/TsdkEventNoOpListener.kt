/*
 * Lets a caller register one object as the SDK's TsdkNotify receiver while writing code only for
 * the events it needs. Control runs one way: the SDK invokes one of the 84 overrides with its
 * event arguments, and here those arguments are dropped, so any handling must live in a subclass
 * override. The class has no fields, so instances share no state, and events can arrive in any
 * order without changing anything here. A subclass may call super from any override at no cost.
 */
package com.ixdario.fido.client.core

import com.huawei.ecterminalsdk.base.TsdkAttendee
import com.huawei.ecterminalsdk.base.TsdkAudioNetQuality
import com.huawei.ecterminalsdk.base.TsdkAuxTokenOwnerInd
import com.huawei.ecterminalsdk.base.TsdkConfBaseInfo
import com.huawei.ecterminalsdk.base.TsdkConfListInfo
import com.huawei.ecterminalsdk.base.TsdkConfOperationResult
import com.huawei.ecterminalsdk.base.TsdkConfParam
import com.huawei.ecterminalsdk.base.TsdkConfSpeakerInfo
import com.huawei.ecterminalsdk.base.TsdkDecodeInfo
import com.huawei.ecterminalsdk.base.TsdkFailedInfo
import com.huawei.ecterminalsdk.base.TsdkForceLogoutInfo
import com.huawei.ecterminalsdk.base.TsdkJoinConfIndInfo
import com.huawei.ecterminalsdk.base.TsdkLoginFailedInfo
import com.huawei.ecterminalsdk.base.TsdkLoginSuccessInfo
import com.huawei.ecterminalsdk.base.TsdkLogoutSuccessInfo
import com.huawei.ecterminalsdk.base.TsdkNotifyHandUpAttendee
import com.huawei.ecterminalsdk.base.TsdkOnEvtAccelerationCapability
import com.huawei.ecterminalsdk.base.TsdkOnEvtAuthType
import com.huawei.ecterminalsdk.base.TsdkOnEvtBroadcastInd
import com.huawei.ecterminalsdk.base.TsdkOnEvtCancelConfResult
import com.huawei.ecterminalsdk.base.TsdkOnEvtCertUpdateResult
import com.huawei.ecterminalsdk.base.TsdkOnEvtCertVerifyFailedResult
import com.huawei.ecterminalsdk.base.TsdkOnEvtCertVersionResult
import com.huawei.ecterminalsdk.base.TsdkOnEvtChcekConfpwdExistedResult
import com.huawei.ecterminalsdk.base.TsdkOnEvtCheckInResult
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfBaseInfoInd
import com.huawei.ecterminalsdk.base.TsdkOnEvtDeviceStateNotify
import com.huawei.ecterminalsdk.base.TsdkOnEvtLockConfInd
import com.huawei.ecterminalsdk.base.TsdkOnEvtLogUploadResult
import com.huawei.ecterminalsdk.base.TsdkOnEvtLoginGetUserInfoResult
import com.huawei.ecterminalsdk.base.TsdkOnEvtLoginStatus
import com.huawei.ecterminalsdk.base.TsdkOnEvtRealTimeBandWidth
import com.huawei.ecterminalsdk.base.TsdkOnEvtRequestAuditSiteSwitchResult
import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult
import com.huawei.ecterminalsdk.base.TsdkOnEvtServiceDeviceInfo
import com.huawei.ecterminalsdk.base.TsdkOnEvtStatisticLocalQos
import com.huawei.ecterminalsdk.base.TsdkOnEvtSubtitleCapabilityInd
import com.huawei.ecterminalsdk.base.TsdkOnEvtSubtitleContentInfo
import com.huawei.ecterminalsdk.base.TsdkOnEvtVerifyConfPwdResult
import com.huawei.ecterminalsdk.base.TsdkOnEvtVideoSwitchNotify
import com.huawei.ecterminalsdk.base.TsdkServiceAccountType
import com.huawei.ecterminalsdk.base.TsdkSessionCodec
import com.huawei.ecterminalsdk.base.TsdkSessionModified
import com.huawei.ecterminalsdk.base.TsdkSoftTerminalInfo
import com.huawei.ecterminalsdk.base.TsdkSvcWatchInfo
import com.huawei.ecterminalsdk.base.TsdkTimeZoneInfoList
import com.huawei.ecterminalsdk.base.TsdkVideoNetQuality
import com.huawei.ecterminalsdk.base.TsdkVideoOrientation
import com.huawei.ecterminalsdk.base.TsdkVideoViewRefresh
import com.huawei.ecterminalsdk.base.TsdkVmrInfo
import com.huawei.ecterminalsdk.base.TsdkVoipAccountInfo
import com.huawei.ecterminalsdk.base.TsdkonEvtAuditDir
import com.huawei.ecterminalsdk.base.TsdkonEvtReferNotify
import com.huawei.ecterminalsdk.models.TsdkCommonResult
import com.huawei.ecterminalsdk.models.TsdkNotify
import com.huawei.ecterminalsdk.models.call.TsdkCall
import com.huawei.ecterminalsdk.models.conference.TsdkConference

/**
 * Implements every TsdkNotify callback with an empty body, so all SDK events delivered to this
 * listener are received and discarded: no state changes, nothing is returned and nothing is
 * thrown. The class is open, so code that needs to react to an event subclasses it and overrides
 * those events alone. Any abstract member added to TsdkNotify must get an override here, or
 * this file stops compiling.
 */
open class TsdkEventNoOpListener : TsdkNotify {
    /**
     * Parameters of SDK object types are declared nullable in this override and in the ones below,
     * so Kotlin inserts no null check on them, and a null passed in from the SDK reaches the empty
     * body without a NullPointerException. An override in a subclass must keep these exact
     * nullable types, or it no longer overrides and will not compile.
     */
    override fun onEvtPasswordChangedResult(tsdkFailedInfo: TsdkFailedInfo?, result: TsdkCommonResult?) {}
    override fun onEvtChangeFirstPasswordNotify(accountID: Int, result: TsdkCommonResult?) {}
    /**
     * These four events take the same three parameters: account id, account type and an
     * event-specific info object. A subclass that tracks login state must override each one
     * separately, because nothing here routes them through a common method.
     */
    override fun onEvtLoginSuccess(accountId: Int, accountType: TsdkServiceAccountType?, tsdkLoginSuccessInfo: TsdkLoginSuccessInfo?) {}
    override fun onEvtLoginFailed(accountId: Int, accountType: TsdkServiceAccountType?, tsdkLoginFailedInfo: TsdkLoginFailedInfo?) {}
    override fun onEvtLogoutSuccess(accountId: Int, accountType: TsdkServiceAccountType?, tsdkLogoutSuccessInfo: TsdkLogoutSuccessInfo?) {}
    override fun onEvtForceLogout(accountId: Int, accountType: TsdkServiceAccountType?, tsdkForceLogoutInfo: TsdkForceLogoutInfo?) {}
    /**
     * This one reports an account id and a TsdkCommonResult instead of a typed info object, unlike
     * onEvtLogoutSuccess above, so an override sees the outcome only through the result.
     */
    override fun onEvtLogoutFailed(accountID: Int, result: TsdkCommonResult?) {}
    /**
     * isVideoCall is a primitive Boolean, so it can never be null. The TsdkCall argument is
     * nullable and needs a check before any use in an override.
     */
    override fun onEvtCallIncoming(call: TsdkCall?, isVideoCall: Boolean) {}
    override fun onEvtCallRtpCreated(call: TsdkCall?) {}
    override fun onEvtCallRingback(call: TsdkCall?) {}
    override fun onEvtCallOutgoing(call: TsdkCall?) {}
    /**
     * callRate arrives as a plain Int. Because the body ignores it, its range and unit are set
     * only by the SDK.
     */
    override fun onEvtCallConnected(call: TsdkCall?, callRate: Int) {}
    override fun onEvtCallEnded(call: TsdkCall?) {}
    override fun onEvtCloseVideoInd(call: TsdkCall?) {}
    override fun onEvtOpenVideoInd(call: TsdkCall?) {}
    override fun onEvtOpenVideoReq(call: TsdkCall?, videoOrientation: TsdkVideoOrientation?) {}
    /**
     * Overriding only this event leaves the other call events as no-ops. A subclass that keeps
     * per-call state from earlier events must also clear that state itself.
     */
    override fun onEvtCallDestroy(call: TsdkCall?) {}
    override fun onEvtRefuseOpenVideoInd(call: TsdkCall?) {}
    override fun onEvtSessionModified(call: TsdkCall?, sessionModified: TsdkSessionModified?) {}
    override fun onEvtRefreshViewInd(call: TsdkCall?, videoViewRefresh: TsdkVideoViewRefresh?) {}
    override fun onEvtSessionCodec(call: TsdkCall?, sessionCodec: TsdkSessionCodec?) {}
    override fun onEvtEndcallFailed(call: TsdkCall?, result: TsdkCommonResult?) {}
    override fun onEvtCallStartResult(call: TsdkCall?, result: TsdkCommonResult?) {}
    /**
     * The decode event carries no TsdkCall. An override that needs the call must find it through
     * some other means.
     */
    override fun onEvtDecodeSuccess(decodeInfo: TsdkDecodeInfo?) {}
    /**
     * Several events, such as this one and onEvtAuxDataRecving, onEvtPlayMediaEnd and
     * onEvtNoStreamDuration, pass only an Int id rather than a TsdkCall object, so an override
     * must map that id to a call itself.
     */
    override fun onEvtCallDeviceStatusChange(callID: Int) {}
    override fun onEvtCallRouteChange(call: TsdkCall?, route: Int) {}
    override fun onEvtHowlAutoMute(isFirst: Boolean) {}
    override fun onEvtHandUpInd(conf: TsdkNotifyHandUpAttendee?) {}
    /**
     * Broadcast and lock indications pass a nested Param type, and the whole Param can be null,
     * not just its fields.
     */
    override fun onEvtBroadcastInd(param: TsdkOnEvtBroadcastInd.Param?) {}
    override fun onEvtLockConfInd(param: TsdkOnEvtLockConfInd.Param?) {}
    override fun onEvtAuxDataRecving(callID: Int) {}
    override fun onEvtAuxDataStopped(callID: Int) {}
    override fun onEvtAuxSending(confID: Int) {}
    /**
     * Both the conference id and the failure reason are primitive Ints, and neither is examined
     * here.
     */
    override fun onEvtAuxShareFailed(confID: Int, reason: Int) {}
    override fun onEvtUpdateAuxShareOwnerInd(ind: TsdkAuxTokenOwnerInd?) {}
    /**
     * The method name must match the interface member exactly as spelled, because a renamed method
     * would stop being an override.
     */
    override fun onEvtEvvovexOperationResult(conference: TsdkConference?, operationResult: TsdkConfOperationResult?) {}
    override fun onEvtConfIncomingInd(conference: TsdkConference?) {}
    override fun onEvtInfoAndStatusUpdate(conference: TsdkConference?) {}
    override fun onEvtConfBaseInfoInd(ind: TsdkOnEvtConfBaseInfoInd?) {}
    override fun onEvtGetConfParamInd(confId: Int, param: TsdkConfParam?) {}
    /**
     * This method takes three nullable arguments. An override cannot infer that joinConfIndInfo is
     * present just because result is non-null, since the code here checks neither.
     */
    override fun onEvtJoinConfResult(conference: TsdkConference?, result: TsdkCommonResult?, joinConfIndInfo: TsdkJoinConfIndInfo?) {}
    override fun onEvtSpeakerInd(conference: TsdkConference?, info: TsdkConfSpeakerInfo?) {}
    override fun onEvtRequestConfRightFailed(conference: TsdkConference?, result: TsdkCommonResult?) {}
    override fun onEvtVoipAccountStatus(accountId: Int, voipAccountInfo: TsdkVoipAccountInfo?) {}
    override fun onEvtReferNotify(result: TsdkCommonResult?, info: TsdkonEvtReferNotify?) {}
    override fun onEvtLoginStatus(param: TsdkOnEvtLoginStatus.Param?) {}
    override fun onEvtSearchLdapContactsResult(result: TsdkCommonResult?, param: TsdkOnEvtSearchLdapContactsResult.Param?) {}
    /**
     * The parameter type name is spelled as the SDK declares it, and it must stay that way for the
     * override to resolve.
     */
    override fun onEvtCheckConfPwdExistedResult(param: TsdkOnEvtChcekConfpwdExistedResult.Param?) {}
    override fun onEvtVerifyConfPwdResult(param: TsdkOnEvtVerifyConfPwdResult.Param?) {}
    override fun onEvtCancelConfResult(result: TsdkCommonResult?, param: TsdkOnEvtCancelConfResult?) {}
    /**
     * Many result callbacks from here on pair a nullable TsdkCommonResult with a nullable payload,
     * and an override must handle each of the four null and non-null combinations.
     */
    override fun onEvtBookConfResult(result: TsdkCommonResult?, data: TsdkConfBaseInfo?) {}
    override fun onEvtSvcWatchInd(state: Int, data: TsdkSvcWatchInfo?) {}
    override fun onEvtSubtitleCapabilityInd(param: TsdkOnEvtSubtitleCapabilityInd.Param?) {}
    override fun onEvtSubtitleContentInfo(param: TsdkOnEvtSubtitleContentInfo.Param?) {}
    override fun onEvtVideoSwitchNotify(param: TsdkOnEvtVideoSwitchNotify.Param?) {}
    override fun onEvtGetVmrListResult(result: TsdkCommonResult?, vmrInfo: TsdkVmrInfo?) {}
    override fun onEvtUpdateVmrInfoResult(result: TsdkCommonResult?) {}
    override fun onEvtGetUserInfoResult(data: TsdkOnEvtLoginGetUserInfoResult?) {}
    override fun onEvtServiceDeviceInfo(param: TsdkOnEvtServiceDeviceInfo.Param?) {}
    override fun onEvtCheckInResult(result: TsdkCommonResult?, data: TsdkOnEvtCheckInResult?) {}
    override fun onEvtQueryConfListResult(result: TsdkCommonResult?, data: TsdkConfListInfo?) {}
    override fun onEvtUpdateCertInfoResult(param: TsdkOnEvtCertUpdateResult.Param?) {}
    override fun onEvtGetCertVersionInfoResult(param: TsdkOnEvtCertVersionResult.Param?) {}
    override fun onEvtCertVerifyFailedResult(param: TsdkOnEvtCertVerifyFailedResult.Param?) {}
    override fun onEvtGetSTerminalInfoResult(result: TsdkCommonResult?, data: TsdkSoftTerminalInfo?) {}
    /**
     * downloadPath is a nullable String, so an override should treat a null path separately from
     * an empty one.
     */
    override fun onEvtGetSoftTerminalDownloadPathResult(result: TsdkCommonResult?, downloadPath: String?) {}
    /**
     * This method pairs a primitive Int result with a nullable TsdkCommonResult, so two outcome
     * values arrive together and are not reconciled here.
     */
    override fun onEvtGetTempUserResult(result: Int, loginResult: TsdkCommonResult?) {}
    override fun onEvtDeviceStateNotify(param: TsdkOnEvtDeviceStateNotify.Param?) {}
    override fun onEvtAuthRefreshFailed(accountId: Int, result: TsdkCommonResult?) {}
    override fun onEvtAuthTypeNotify(result: TsdkCommonResult?, authType: TsdkOnEvtAuthType?) {}
    override fun onEvtRequestAuditSiteSwitchResult(result: TsdkCommonResult?, switchResult: TsdkOnEvtRequestAuditSiteSwitchResult?) {}
    override fun onEvtAccelerationCapability(param: TsdkOnEvtAccelerationCapability.Param?) {}
    override fun onEvtTimeZoneListResult(result: TsdkCommonResult?, data: TsdkTimeZoneInfoList?) {}
    override fun onEvtAvcWatchingAttendeeInd(attendee: TsdkAttendee?) {}
    override fun onEvtStatisticLocalQos(statistic: TsdkOnEvtStatisticLocalQos?) {}
    override fun onEvtRealBandwidthChanged(param: TsdkOnEvtRealTimeBandWidth.Param?) {}
    override fun onEvtPlayMediaEnd(callid: Int) {}
    override fun onEvtLdapStartServiceResult(result: TsdkCommonResult?) {}
    override fun onEvtLogUploadResult(result: TsdkCommonResult?, data: TsdkOnEvtLogUploadResult?) {}
    /**
     * The policy flag is a raw Int, and no mapping of its values is defined in this class.
     */
    override fun onEvtSvcWatchPolicyInd(allow: Int) {}
    override fun onEvtAudioNetQualityResult(audioNetQuality: TsdkAudioNetQuality?) {}
    override fun onEvtVideoNetQualityResult(videoNetQuality: TsdkVideoNetQuality?) {}
    /**
     * This event reports only a call id and no duration value, so any timing has to be measured by
     * the overriding code.
     */
    override fun onEvtNoStreamDuration(callID: Int) {}
    /**
     * This is the last override. Any member the SDK's TsdkNotify requires needs a matching
     * override in this class, and that override must have an empty body to keep the no-op
     * behaviour.
     */
    override fun onEvtAuditDir(result: TsdkCommonResult?, auditDir: TsdkonEvtAuditDir?) {}
}
