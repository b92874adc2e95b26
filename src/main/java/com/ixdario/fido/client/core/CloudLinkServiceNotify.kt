/*
 * Receives the terminal SDK's call, conference, login and certificate events as one shared
 * singleton and turns each into updates of shared holders and outgoing notifications. Most
 * handlers log, write flags into CallStateHolder, DGHWLinkManager or SwitchAudioRouteManager, then
 * hand the event to CallEventDispatcher, ConferenceController, CloudLoginManager or an event bus.
 * Audio routing is recomputed by building a HwlinkAudioRouteManager.AudioRouteBuilder from the
 * route manager's flags after connects, device changes and video changes. Several flags link
 * handlers in sequence: audio focus and audioMuted pair connect with end, hasLocalVideo pairs
 * connect with destroy, and isCameraClosed and isMuteInProgress pass from connect through SVC
 * watch to the next conference update.
 */
package com.ixdario.fido.client.core

import android.text.TextUtils
import com.bratetia.library.livebus.LiveEventBus
import com.bratetia.module.hwlink.DGHWLinkManager
import com.bratetia.module.hwlink.bean.CallInfo
import com.bratetia.module.hwlink.bean.Session
import com.bratetia.module.hwlink.manager.CallEventDispatcher
import com.bratetia.module.hwlink.manager.CloudLinkCertificateManager
import com.bratetia.module.hwlink.manager.HwlinkAudioRouteManager
import com.bratetia.module.hwlink.manager.SwitchAudioRouteManager
import com.huawei.ecterminalsdk.base.TsdkAttendee
import com.huawei.ecterminalsdk.base.TsdkAudioNetQuality
import com.huawei.ecterminalsdk.base.TsdkConfOperationResult
import com.huawei.ecterminalsdk.base.TsdkConfParam
import com.huawei.ecterminalsdk.base.TsdkConfSpeakerInfo
import com.huawei.ecterminalsdk.base.TsdkForceLogoutInfo
import com.huawei.ecterminalsdk.base.TsdkJoinConfIndInfo
import com.huawei.ecterminalsdk.base.TsdkLogoutSuccessInfo
import com.huawei.ecterminalsdk.base.TsdkOnEvtCertUpdateResult
import com.huawei.ecterminalsdk.base.TsdkOnEvtCertVersionResult
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfBaseInfoInd
import com.huawei.ecterminalsdk.base.TsdkOnEvtDeviceStateNotify
import com.huawei.ecterminalsdk.base.TsdkServiceAccountType
import com.huawei.ecterminalsdk.base.TsdkSessionModified
import com.huawei.ecterminalsdk.base.TsdkSvcWatchInfo
import com.huawei.ecterminalsdk.base.TsdkVideoNetQuality
import com.huawei.ecterminalsdk.base.TsdkVideoViewRefresh
import com.huawei.ecterminalsdk.models.TsdkCommonResult
import com.huawei.ecterminalsdk.models.TsdkManager
import com.huawei.ecterminalsdk.models.call.TsdkCall
import com.huawei.ecterminalsdk.models.conference.TsdkConference

/**
 * A single instance shared by all callers; SDK events not overridden here fall to the no-op base
 * class.
 */
object CloudLinkServiceNotify : TsdkEventNoOpListener() {

    const val TAG = "CloudLinkServiceNotify"
    var callState = 0
    var callMode = 0
    /**
     * Posts the downlink level to the same bus key the video quality handler uses, so subscribers
     * cannot tell audio from video reports; 0 is posted when the report, its parameters or its net
     * level is missing.
     */
    override fun onEvtAudioNetQualityResult(audioNetQualityPtr: TsdkAudioNetQuality?) {
        super.onEvtAudioNetQualityResult(audioNetQualityPtr)
        LogUtil.logValues(TAG, "onEvtAudioNetQualityResult()", audioNetQualityPtr?.param.toString())
        LiveEventBus.get<Int>("hwlink_event_server_net_level")
            .post(audioNetQualityPtr?.param?.netLevel?.downNetLevel ?: 0)
    }

    override fun onEvtAvcWatchingAttendeeInd(attendeePtr: TsdkAttendee?) {
        super.onEvtAvcWatchingAttendeeInd(attendeePtr)
        LogUtil.logMessage(TAG, "onEvtAvcWatchingAttendeeInd")
        // A missing attendee, missing base info or userId 0 all count as nobody being watched,
        // which also turns sharing off; a real attendee replaces the focus member and leaves
        // isShareEnabled as it was.
        if (attendeePtr == null || attendeePtr.baseInfo == null || attendeePtr.baseInfo.userId == 0) {
            CallStateHolder.getInstance().focusMember = null
            CallStateHolder.getInstance().isShareEnabled = false
        } else {
            LogUtil.logValues(TAG, "onEvtAvcWatchingAttendeeInd", attendeePtr.toString())
            CallStateHolder.getInstance().focusMember = MemberConverter.fromAttendee(attendeePtr)
        }
    }

    /**
     * isReJoinConf is 1 on a rejoin; that value drives the rejoin flag, the camera-closed flag for
     * SVC calls and whether the user's chosen audio route is kept.
     */
    override fun onEvtCallConnected(callPtr: TsdkCall?, isReJoinConf: Int) {


        LogUtil.logMessage(TAG, "onEvtCallConnected ${callPtr?.getCallInfo()?.toString()};isReJoinConf:$isReJoinConf")
        DGHWLinkManager.instance.callInfo = callPtr?.getCallInfo()
        CallStateHolder.getInstance().isReJoinConf = isReJoinConf == 1
        if (callPtr?.getCallInfo()?.isSvcCall == 1) {
            // On an SVC rejoin this flag makes onEvtSvcWatchInd swallow its next indication; on a
            // fresh SVC join it is cleared.
            CallStateHolder.getInstance().isCameraClosed = isReJoinConf == 1
        }

        // Paired with abandonAudioFocus in onEvtCallEnded.
        MediaManager.getInstance().requestAudioFocus()
        CallStateHolder.getInstance().tsdkCall = callPtr
        // 启动Service
        TsdkConfigManager.getInstance().startCloudLinkService()
        // Bandwidth falls back to 0 when the call or its info is null; the flag is true only for
        // svc type 2.
        CallStateHolder.getInstance().setCallModeAndFlag(callPtr?.getCallInfo()?.getBandWidth() ?: 0, callPtr?.getCallInfo()?.getSvcType() == 2)

        SwitchAudioRouteManager.instanceLazy.video = callPtr?.getCallInfo()?.getIsVideoCall() == 1

        // The user's saved route is honoured only on a rejoin with useUserRoute set;
        // onEvtCallEnded clears useUserRoute, so a fresh call starts without it. setHeadsetPlugged
        // receives routeApplied, which onEvtCallDeviceStatusChange also sets for a forced speaker.
        HwlinkAudioRouteManager.AudioRouteBuilder()
            .setHasSetting(isReJoinConf == 1  && SwitchAudioRouteManager.instanceLazy.useUserRoute)
            .setHeadsetPlugged(SwitchAudioRouteManager.instanceLazy.routeApplied)
            .setVideo(callPtr?.getCallInfo()?.getIsVideoCall() == 1)
            .build()

        // The timestamp changes only when local video goes from false to true, not on every
        // connect. Set before the connect is reported: the screen counts its duration from it.
        if (!CallStateHolder.getInstance().hasLocalVideo) {
            CallStateHolder.getInstance().hasLocalVideo = true
            CallStateHolder.getInstance().lastUpdateTime = System.currentTimeMillis()
        }

        // Listeners are told after every holder field above is set, so they read the new call,
        // mode and timestamp.
        CallEventDispatcher.getInstance().onCallConnected(callPtr, isReJoinConf)

        // The event is posted unless the call is both on local hold and recording; for example,
        // hold with no recording still posts.
        if (!CallStateHolder.getInstance().isLocalHold() || !CallStateHolder.getInstance().isRecording()) {
            EventDispatcher.getInstance().post("com.isoftstone.cloundlink.sc", "")
        }
        // Undoes the audioMuted = true written by onEvtCallEnded.
        if (CallStateHolder.getInstance().audioMuted) {
            CallStateHolder.getInstance().audioMuted = false
        }
    }


    /**
     * Resetting hasLocalVideo lets the next onEvtCallConnected refresh lastUpdateTime; when the
     * call or its info is null the method returns first, so the flag keeps its value and listeners
     * are not told.
     */
    override fun onEvtCallDestroy(callPtr: TsdkCall?) {
        LogUtil.logMessage(TAG, "onEvtCallDestroy")
        if (callPtr == null || callPtr.getCallInfo() == null) {
            LogUtil.logMessage(TAG, "onEvtCallDestroy call or callInfo is null")
            return
        }
        CallStateHolder.getInstance().hasLocalVideo = false
        CallEventDispatcher.getInstance().onCallDestroy(callPtr)
    }

    /**
     * Routes 0 and 1 set the headset state and 2 and 3 the forced speaker; any other value changes
     * neither, but the route is still recomputed and dispatched. Example: route 1 makes
     * headsetConnected true, so routeApplied becomes true and the builder gets hasSetting false.
     */
    override fun onEvtCallDeviceStatusChange(route: Int) {
        super.onEvtCallDeviceStatusChange(route)
        LogUtil.logMessage(TAG, "onEvtCallDeviceStatusChange route $route")
        when(route) {
            0 -> {
                SwitchAudioRouteManager.instanceLazy.headsetConnected = false
            }
            1 -> {
                SwitchAudioRouteManager.instanceLazy.headsetConnected = true
            }
            2 -> {
                SwitchAudioRouteManager.instanceLazy.forceSpeaker = false
            }
            3 -> {
                SwitchAudioRouteManager.instanceLazy.forceSpeaker = true
            }
        }
        // routeApplied holds while either a headset is connected or the speaker is forced; the
        // connect and video handlers read it again.
        SwitchAudioRouteManager.instanceLazy.routeApplied =
            SwitchAudioRouteManager.instanceLazy.headsetConnected ||
                    SwitchAudioRouteManager.instanceLazy.forceSpeaker
        // With a headset or forced speaker the user's saved route is ignored; otherwise it is
        // applied when useUserRoute is set.
        if (SwitchAudioRouteManager.instanceLazy.routeApplied) {
            HwlinkAudioRouteManager.AudioRouteBuilder()
                .setHasSetting(false)
                .setHeadsetPlugged(SwitchAudioRouteManager.instanceLazy.routeApplied)
                .setVideo(SwitchAudioRouteManager.instanceLazy.video)
                .build()
        } else {
            HwlinkAudioRouteManager.AudioRouteBuilder()
                .setHasSetting(SwitchAudioRouteManager.instanceLazy.useUserRoute)
                .setHeadsetPlugged(SwitchAudioRouteManager.instanceLazy.routeApplied)
                .setVideo(SwitchAudioRouteManager.instanceLazy.video)
                .build()
        }
        LogUtil.logValues(
            TAG,
            "onEvtCallDeviceStatusChange isSettingAudioRoute ${SwitchAudioRouteManager.instanceLazy.useUserRoute}",
            " headsetPlug ${SwitchAudioRouteManager.instanceLazy.routeApplied}",
            " isVideo  ${SwitchAudioRouteManager.instanceLazy.video}"
        )
        // Dispatched after the route is rebuilt, with the raw route value.
        CallEventDispatcher.getInstance().onDeviceStatusChange(route)
    }


    override fun onEvtCallEnded(callPtr: TsdkCall?) {
        LogUtil.logMessage(TAG, "onEvtCallEnded")
        // Stored even when null, so DGHWLinkManager.callInfo is cleared when the SDK reports no
        // call.
        DGHWLinkManager.instance.callInfo = callPtr?.getCallInfo()

        // isVoiceOnly is set true again by onEvtJoinConfResult.
        CallStateHolder.getInstance().isVoiceOnly = false
        MediaManager.getInstance().abandonAudioFocus()
        // Stays true until the next onEvtCallConnected clears it.
        CallStateHolder.getInstance().audioMuted=true
        PrefsHelper.putStringSimple("meeting_chairman","")

        // Runs before the null check, so both paths below leave the dispatcher reset.
        CallEventDispatcher.getInstance().reset()

        // With no call info, listeners still get an end event carrying an empty CallInfo.
        // useUserRoute is not reset on this path and onCallEnded is skipped.
        if (callPtr == null || callPtr.getCallInfo() == null) {
            LogUtil.logMessage(TAG, "onEvtCallEnded call or callInfo is null")
            ConferenceController.getInstance().resetConfState()
            EventDispatcher.getInstance().post("com.isoftstone.cloundlink.call.end", CallInfo())
            return
        }
        LogUtil.logValues(TAG, "onEvtCallEnded", callPtr.getCallInfo().toString())
        ConferenceController.getInstance().resetConfState()
        // Cleared so the next connect does not reapply this call's chosen route.
        SwitchAudioRouteManager.instanceLazy.useUserRoute = false

        CallEventDispatcher.getInstance().onCallEnded(callPtr)
    }

    override fun onEvtCallRingback(callPtr: TsdkCall?) {
        LogUtil.logInfo("onEvtCallRingback")
        CallEventDispatcher.getInstance().onCallRingback(callPtr)
    }

    override fun onEvtCallRouteChange(callPtr: TsdkCall?, route: Int) {
        super.onEvtCallRouteChange(callPtr, route)
        LogUtil.logMessage(TAG, "onEvtCallRouteChange route $route")
        LiveEventBus.get<Int>("hwlink_event_call_route_change").post(route)
    }

    override fun onEvtCallRtpCreated(callPtr: TsdkCall?) {
        super.onEvtCallRtpCreated(callPtr)
        LogUtil.logMessage(TAG, "onEvtCallRtpCreated")
        CallEventDispatcher.getInstance().onCallRtpCreated(callPtr)

    }

    override fun onEvtChangeFirstPasswordNotify(serviceAccountType: Int, commonResultPtr: TsdkCommonResult?) {
        LogUtil.logValues(TAG, "onEvtChangeFirstPasswordNotify result ", commonResultPtr)
        CloudLoginManager.getInstance().handleFirstChangePwd(commonResultPtr)
    }

    /**
     * When the mic-muted flag is set the change is posted as a minimize event instead of going to
     * CallEventDispatcher; in both cases the request-add-video prompt is hidden and audio is
     * rerouted with video off.
     */
    override fun onEvtCloseVideoInd(callPtr: TsdkCall?) {
        super.onEvtCloseVideoInd(callPtr)

        if (CallStateHolder.getInstance().isMicMuted){
            EventDispatcher.getInstance().post("com.isoftstone.cloundlink.minimize_service_video_to_voice", callPtr)
        }else{
            CallEventDispatcher.getInstance().onCloseVideo(callPtr)
        }
        CallStateHolder.getInstance().setShowRequestAddVideo(false)
        SwitchAudioRouteManager.instanceLazy.video = false
        HwlinkAudioRouteManager.AudioRouteBuilder()
            .setHasSetting(SwitchAudioRouteManager.instanceLazy.useUserRoute)
            .setVideo(SwitchAudioRouteManager.instanceLazy.video)
            .setHeadsetPlugged(SwitchAudioRouteManager.instanceLazy.routeApplied)
            .build()
    }

    override fun onEvtConfBaseInfoInd(info: TsdkOnEvtConfBaseInfoInd?) {
        super.onEvtConfBaseInfoInd(info)
        LogUtil.logMessage(TAG, "onEvtConfBaseInfoInd")
        ConferenceController.getInstance().handleConfBaseInfoInd(info)
    }



    override fun onEvtEvvovexOperationResult(conferencePtr: TsdkConference?, operResultPtr: TsdkConfOperationResult?) {
        LogUtil.logValues(TAG, "onEvtEvvovexOperationResult result ", operResultPtr)
        ConferenceController.getInstance().handleEvvovexOperationResult(conferencePtr,operResultPtr)
    }

    /**
     * Nothing happens for a null parameter. The call id is stored in WatchManager, the looked-up
     * call is wrapped in a Session for listeners, and callActive is set before the conference
     * controller sees the notification.
     */
    override fun onEvtDeviceStateNotify(notifyParam: TsdkOnEvtDeviceStateNotify.Param?) {
        LogUtil.logValues(TAG, "onEvtDeviceStateNotify deviceState ", notifyParam?.deviceState)
        notifyParam?.let {

            WatchManager.getInstance().callId = notifyParam.callId
            val call = TsdkManager.getInstance().callManager.getCallByCallId(notifyParam.callId)
            val session = Session(call)
            CallEventDispatcher.getInstance().onDeviceState(session)
            CallStateHolder.getInstance().callActive = true

            ConferenceController.getInstance().handleDeviceStateNotify(notifyParam)
        }
    }

    override fun onEvtForceLogout(accountId: Int, serviceAccountType: TsdkServiceAccountType?, forceLogoutInfo: TsdkForceLogoutInfo?) {
        LogUtil.logValues(TAG, "onEvtForceLogout serviceAccountType ", serviceAccountType)
        CloudLoginManager.getInstance().handleForceLogout(forceLogoutInfo)
    }

    /**
     * Certificate version, conference parameter and logout results are only logged; no state
     * changes.
     */
    override fun onEvtGetCertVersionInfoResult(result: TsdkOnEvtCertVersionResult.Param?) {
        LogUtil.logValues(TAG, "onEvtGetCertVersionInfoResult()", "result: $result")
    }

    /**
     * 获取会议参数通知
     */
    override fun onEvtGetConfParamInd(result: Int, confParam: TsdkConfParam?) {
        LogUtil.logValues(TAG, "onEvtGetConfParamInd confParam ", confParam)
    }

    override fun onEvtGetTempUserResult(accountId: Int, commonResultPtr: TsdkCommonResult?) {
        LogUtil.logMessage(TAG, "onEvtGetTempUserResult result $commonResultPtr, userId:$accountId")
        ConferenceController.getInstance().handleGetTempUserResult(accountId,commonResultPtr)
    }

    /**
     * A pending mute from onEvtSvcWatchInd is consumed here with one refresh. bigConfOpen is set
     * once the list holds more than one attendee and is not cleared by this method. A forced-watch
     * update can trigger a second refresh in the same event.
     */
    override fun onEvtInfoAndStatusUpdate(conferencePtr: TsdkConference?) {
        super.onEvtInfoAndStatusUpdate(conferencePtr)
        LogUtil.logMessage(TAG, "onEvtInfoAndStatusUpdate")
        conferencePtr?.let {
            if(CallStateHolder.getInstance().isMuteInProgress){
                ConferenceController.getInstance().notifySvcChangeRefresh()
                CallStateHolder.getInstance().isMuteInProgress = false
            }
            if(it.attendeeList.size>1){
                CallStateHolder.getInstance().bigConfOpen=true;
            }
            if(it.isSvcForceWatchInd){
                ConferenceController.getInstance().notifySvcChangeRefresh()
            }
            ConferenceController.getInstance().handleInfoAndStatusUpdate(it)
        }

    }

    /**
     * The meeting listener hears first: success means result 0, and a null result gives code -1
     * with a null description.
     */
    override fun onEvtJoinConfResult(conferencePtr: TsdkConference?, commonResultPtr: TsdkCommonResult?, joinConfIndInfo: TsdkJoinConfIndInfo?) {
        LogUtil.logValues(TAG, "onEvtJoinConfResult result ", "${commonResultPtr?.toString()} isReJoinConf:${joinConfIndInfo?.isRejoinConf}")


        DGHWLinkManager.instance.getMeetingModel().getListener()?.onResult(
            (commonResultPtr?.result == 0),
             commonResultPtr?.result ?: -1,
            commonResultPtr?.reasonDescription
        )
        if(commonResultPtr!= null){
            LogUtil.logValues(TAG, "onEvtJoinConfResult()", commonResultPtr.toString())
            // This specific result code sets a stored flag under cert_bfcp_key; this handler never
            // sets it back to false.
            if(commonResultPtr.result == 67109106){
                PrefsHelper.putBoolean("cert_bfcp_key",true)
            }
        }

        LogUtil.logValues(TAG, "onEvtJoinConfResult result ", "${commonResultPtr?.toString()} isReJoinConf:${joinConfIndInfo?.isRejoinConf}")
        // callInfo is replaced only when the conference has a call with info; otherwise the
        // previous value stays.
        conferencePtr?.let {
            val call: TsdkCall? = it.getCall()
            call?.let {

            it.getCallInfo()?.let{
                DGHWLinkManager.instance.callInfo = it
            }

            }



        }

        // These flags are written whatever the result, before the controller handles the join;
        // isVoiceOnly is cleared again by onEvtCallEnded.
        CallStateHolder.getInstance().hasPendingIntent =  true
        CallStateHolder.getInstance().isVoiceOnly=true
        CallStateHolder.getInstance().setSvcBigConf(false)
        ConferenceController.getInstance().handleJoinConfResult(conferencePtr, commonResultPtr, joinConfIndInfo)
    }

    override fun onEvtLogoutFailed(serviceAccountType: Int, result: TsdkCommonResult?) {
        LogUtil.logValues(TAG, "onEvtLogoutFailed result ", result)
    }

    override fun onEvtLogoutSuccess(serviceAccountType: Int, type: TsdkServiceAccountType?, logoutSuccessInfo: TsdkLogoutSuccessInfo?) {
        LogUtil.logValues(TAG, "onEvtLogoutSuccess logoutSuccessInfo ", logoutSuccessInfo)
    }

    /**
     * The value posted to the bus is the call id passed in.
     */
    override fun onEvtNoStreamDuration(callId: Int) {
        super.onEvtNoStreamDuration(callId)
        LogUtil.logResult(TAG, "onEvtNoStreamDuration duration ", callId)
        LiveEventBus.get<Int>("hwlink_event_no_stream_duration").post(callId)
    }

    /**
     * The route is rebuilt before listeners are told, the reverse of onEvtCloseVideoInd; the
     * mic-muted flag again diverts the event to a minimize post.
     */
    override fun onEvtOpenVideoInd(callPtr: TsdkCall?) {
        super.onEvtOpenVideoInd(callPtr)
        SwitchAudioRouteManager.instanceLazy.video = true
        HwlinkAudioRouteManager.AudioRouteBuilder()
            .setHasSetting(SwitchAudioRouteManager.instanceLazy.useUserRoute)
            .setVideo(SwitchAudioRouteManager.instanceLazy.video)
            .setHeadsetPlugged(SwitchAudioRouteManager.instanceLazy.routeApplied)
            .build()

        if (CallStateHolder.getInstance().isMicMuted){
            EventDispatcher.getInstance().post("com.isoftstone.cloundlink.minimize_service_open_video", callPtr)
        }else{
            CallEventDispatcher.getInstance().onOpenVideo(callPtr)
        }
    }

    override fun onEvtRefreshViewInd(callPtr: TsdkCall?, refreshInfoPtr: TsdkVideoViewRefresh?) {
        super.onEvtRefreshViewInd(callPtr, refreshInfoPtr)
        LogUtil.logValues(TAG, "onEvtRefreshViewInd refreshInfo ", refreshInfoPtr)
        CallEventDispatcher.getInstance().onRefreshView(callPtr, refreshInfoPtr)
    }

    /**
     * video is not changed here, so the route is rebuilt with whatever video state was last set.
     */
    override fun onEvtRefuseOpenVideoInd(callPtr: TsdkCall?) {
        super.onEvtRefuseOpenVideoInd(callPtr)
        LogUtil.logMessage(TAG, "onEvtRefuseOpenVideoInd")
        CallEventDispatcher.getInstance().onRefuseOpenVideo(callPtr)

        HwlinkAudioRouteManager.AudioRouteBuilder()
            .setHasSetting(SwitchAudioRouteManager.instanceLazy.useUserRoute)
            .setVideo(SwitchAudioRouteManager.instanceLazy.video)
            .setHeadsetPlugged(SwitchAudioRouteManager.instanceLazy.routeApplied)
            .build()
    }

    /**
     * Any non-null modification updates mode and SSRC list the same way as onEvtCallConnected and
     * marks the screen as shared.
     */
    override fun onEvtSessionModified(callPtr: TsdkCall?, sessionModified: TsdkSessionModified?) {
        LogUtil.logValues(TAG, "onEvtSessionModified sessionModified ", sessionModified)
        sessionModified?.let {
            CallStateHolder.getInstance().setCallModeAndFlag(sessionModified.getBandWidth(), sessionModified.getSvcType() == 2)
            CallStateHolder.getInstance().ssrcList = sessionModified.getSvcLableSsrc()
            CallStateHolder.getInstance().isScreenShared = true
        }
    }

    override fun onEvtSpeakerInd(conferencePtr: TsdkConference?, speakerInfo: TsdkConfSpeakerInfo?) {
        super.onEvtSpeakerInd(conferencePtr, speakerInfo)
        LogUtil.logValues(TAG, "onEvtSpeakerInd speakerNum ", speakerInfo?.speakerNum)
        ConferenceController.getInstance().handleSpeakerListInd(speakerInfo)
    }

    /**
     * After an SVC rejoin closed the camera, the first watch indication is swallowed: the flag is
     * cleared and isMuteInProgress makes the next onEvtInfoAndStatusUpdate refresh. Later
     * indications go to the controller.
     */
    override fun onEvtSvcWatchInd(watchResult: Int, watchInfo: TsdkSvcWatchInfo?) {
        super.onEvtSvcWatchInd(watchResult, watchInfo)
        LogUtil.logValues(TAG, "onEvtSvcWatchInd handle ", watchInfo?.toString())
        if(CallStateHolder.getInstance().isCameraClosed){
            CallStateHolder.getInstance().isCameraClosed = false
            CallStateHolder.getInstance().isMuteInProgress = true
            return
        }

        ConferenceController.getInstance().onSvcWatchInd(watchInfo)
    }

    /**
     * Server verification mode is switched on before the result is checked, so it happens on
     * failure too. A result is used only when it is 0 and carries a payload.
     */
    override fun onEvtUpdateCertInfoResult(result: TsdkOnEvtCertUpdateResult.Param?) {
        LogUtil.buildLog(TAG, "onEvtUpdateCertInfoResult()", "result: $result")
        val updateCertResult = result?.updateCertResult
        CloudLinkCertificateManager.setVerifyServerMode(true)
        val isOK = result?.result == 0 && updateCertResult != null
        if (isOK) {
            updateCertResult?.let{
                val privateInPwd = it.clientCertKeyPwd
                val privateGmPwd = it.gmCertKeyPwd
                LogUtil.buildLog(
                    TAG,
                    "privateInPwd: ${LogUtil.maskString(privateInPwd)} && privateGmPwd: ${LogUtil.maskString(privateGmPwd)}"
                )
                // Empty passwords are skipped, so a value stored earlier under that key stays.
                if (!TextUtils.isEmpty(privateInPwd)) {
                    PrefsHelper.putStringSimple("temp_in_cert_private_key", privateInPwd)
                }
                if (!TextUtils.isEmpty(privateGmPwd)) {
                    PrefsHelper.putStringSimple("temp_gm_cert_private_key", privateGmPwd)
                }
            }
        }
    }

    /**
     * Shares the net-level bus key with onEvtAudioNetQualityResult.
     */
    override fun onEvtVideoNetQualityResult(videoNetQualityPtr: TsdkVideoNetQuality?) {
        super.onEvtVideoNetQualityResult(videoNetQualityPtr)
        LogUtil.logValues(
            TAG,
            "onEvtVideoNetQualityResult()",
            videoNetQualityPtr?.param.toString()
        )
        LiveEventBus.get<Int>("hwlink_event_server_net_level")
            .post(videoNetQualityPtr?.param?.netLevel?.downNetLevel ?: 0)
    }

}
