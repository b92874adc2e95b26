/*
 * Collects named action strings as compile-time constants, so code that sends an event and code
 * that checks for it can share one value instead of retyping a literal. Most values are one dotted
 * prefix, then a group segment such as login, im, eaddr, call or conf, then an event word; a few
 * use other forms, noted beside them. The class has no methods and no state, and every member is a
 * public static final String. Because each is a constant expression, the compiler copies the value
 * into every class that reads it, so a changed value reaches only the classes compiled again
 * afterwards.
 */
package com.ixdario.fido.client.core;

/**
 * Only static members are declared, and with no constructor written Java supplies a public
 * no-argument one; an instance would carry no data of its own.
 */
public class BroadcastActions {

    /**
     * Login outcome events. String.equals is exact and case-sensitive, so matching code should
     * read these fields rather than retype a literal; a one-character difference gives a string
     * that equals nothing here.
     */
    public static final String loginSuccess = "com.isoftstone.cloundlink.login.success";
    public static final String loginFailed = "com.isoftstone.cloundlink.login.failed";
    public static final String loginFirstChangePwd = "com.isoftstone.cloundlink.login.firstchangepwd";
    public static final String loginLogout = "com.isoftstone.cloundlink.login.logout";
    public static final String loginChangePwd = "com.isoftstone.cloundlink.login.changepwd";
    public static final String loginAuthFailed = "com.isoftstone.cloundlink.login.authfailed";
    /**
     * The value adds two more dotted levels under login, so a startsWith test on the login prefix
     * also takes in this entry.
     */
    public static final String loginSwitchServerAddress = "com.isoftstone.cloundlink.login.switch.server_address";
    public static final String loginRefreshMeetings = "com.isoftstone.cloundlink.login.refreshmeetings";
    /**
     * Unlike its neighbours, the last segment of this value is upper case; because comparison is
     * case-sensitive, an all-lower-case spelling of it would not match.
     */
    public static final String updateServerNetLevel = "com.isoftstone.cloundlink.UPDATE_SERVER_NET_LEVEL";
    public static final String closeActivity = "com.isoftstone.cloundlink.closeactivity";
    /**
     * networkStateLogin's value is this value plus ".login". A startsWith test on networkState
     * therefore matches both, while equals tells them apart.
     */
    public static final String networkState = "com.isoftstone.cloundlink.networkstate";
    public static final String networkStateLogin = "com.isoftstone.cloundlink.networkstate.login";
    /**
     * noStreamDuration and noDuration are distinct strings. Their values split after "no"
     * ("nostreamduration" against "noduration"), so neither is a prefix of the other.
     */
    public static final String noStreamDuration = "com.isoftstone.cloundlink.nostreamduration";
    public static final String noDuration = "com.isoftstone.cloundlink.noduration";
    public static final String checkInResult = "com.isoftstone.cloundlink.checkinresult";

    /**
     * The certificate entries join their words with underscores instead of running them together,
     * as most other groups do, so any literal compared with them must copy that form.
     */
    public static final String getCertsVersionInfo = "com.isoftstone.cloundlink.get_certs_version_info";
    public static final String downloadCertsResultInfo = "com.isoftstone.cloundlink.download_certs_result_info";
    public static final String certsVerifyFailed = "com.isoftstone.cloundlink.certs_verify_failed";
    /**
     * This value and certsUpdatedTriggerAutoLogin share everything up to
     * "certs_updated_trigger_auto_" and differ only in the last word, so a prefix test on that
     * stem catches both.
     */
    public static final String certsUpdatedTriggerAutoLogin = "com.isoftstone.cloundlink.certs_updated_trigger_auto_login";
    public static final String certsUpdatedTriggerAutoMeeting = "com.isoftstone.cloundlink.certs_updated_trigger_auto_meeting";
    public static final String certsTriggerSceneEventNotify = "com.isoftstone.cloundlink.certs_trigger_scene_event_notify";
    /**
     * This is getCertsVersionInfo's value with "_fail" added, so a startsWith check on the shorter
     * value also accepts this one; use equals to keep them apart.
     */
    public static final String getCertsVersionInfoFail = "com.isoftstone.cloundlink.get_certs_version_info_fail";

    /**
     * Every value from here to imUserInfoChangeFailed starts with the shared prefix plus ".im.",
     * so a single prefix test can take in the whole IM group at once.
     */
    public static final String imLogin = "com.isoftstone.cloundlink.im.imlogin";
    public static final String imLoginSuccess = "com.isoftstone.cloundlink.im.loginsuccess";
    public static final String imLoginError = "com.isoftstone.cloundlink.im.loginerror";
    public static final String imAddContactResult = "com.isoftstone.cloundlink.im.addcontactresult";
    public static final String imDeleteContactResult = "com.isoftstone.cloundlink.im.deletecontactresult";
    public static final String imSearchContactResult = "com.isoftstone.cloundlink.im.searchcontactresult";
    public static final String imFriendStatusChange = "com.isoftstone.cloundlink.im.friendstatuschange";
    public static final String imSendMessageSuccess = "com.isoftstone.cloundlink.im.sendmessagesuccess";
    public static final String imSendMessageFail = "com.isoftstone.cloundlink.im.sendmessagefail";
    public static final String imMessageReceive = "com.isoftstone.cloundlink.im.messagereceive";
    public static final String imQueryHistory = "com.isoftstone.cloundlink.im.queryhistory";
    public static final String imSetHeadPhoto = "com.isoftstone.cloundlink.im.setheadphoto";
    public static final String imQueryGroupMember = "com.isoftstone.cloundlink.im.querygroupmember";
    public static final String imRefreshGroupMember = "com.isoftstone.cloundlink.im.refreshgroupmember";
    public static final String imModifyGroupMember = "com.isoftstone.cloundlink.im.modifygroupmember";
    public static final String imCreateGroupResult = "com.isoftstone.cloundlink.im.creategroupresult";
    /**
     * This holds the same string as imModifyGroupMember. equals cannot tell the two fields apart,
     * so a check against either one succeeds whichever of them the sender used.
     */
    public static final String imModifyGroupMemberAgain = "com.isoftstone.cloundlink.im.modifygroupmember";
    public static final String imDownloadFinish = "com.isoftstone.cloundlink.im.downloadfinish";
    public static final String imDownloadProcess = "com.isoftstone.cloundlink.im.downloadprocess";
    public static final String imChatGroupUpDismiss = "com.isoftstone.cloundlink.im.chatgroupupdismiss";  // 群解散

    public static final String imChatGroupLeaveResult = "com.isoftstone.cloundlink.im.chatgroupleaveresult"; // 群离开
    public static final String imChatGroupAdd = "com.isoftstone.cloundlink.im.chatgroupadd";
    public static final String imChatGroupUpdate = "com.isoftstone.cloundlink.im.chatgroupupdate";
    public static final String imChatGroupAddMember = "com.isoftstone.cloundlink.im.chatgroupaddmember";
    public static final String imChatGroupDelMember = "com.isoftstone.cloundlink.im.chatgroupdelmember";
    public static final String imRefreshTeamMember = "com.isoftstone.cloundlink.im.refreshteammember";
    public static final String imUserInfoChange = "com.isoftstone.cloundlink.im.userinfochange";
    /**
     * The value is imUserInfoChange's value with "failed" added and no separator, so a startsWith
     * test on the success value also matches this failure value.
     */
    public static final String imUserInfoChangeFailed = "com.isoftstone.cloundlink.im.userinfochangefailed";

    /**
     * Each eaddr query has separate Result, Null and Failed strings, for example getcontactresult,
     * getcontactnull and getcontactfailed, so a handler that needs every outcome must match all
     * three.
     */
    public static final String eaddrGetSelfResult = "com.isoftstone.cloundlink.eaddr.getselfresult";
    public static final String eaddrGetContactResult = "com.isoftstone.cloundlink.eaddr.getcontactresult";
    public static final String eaddrGetContactNull = "com.isoftstone.cloundlink.eaddr.getcontactnull";
    public static final String eaddrGetContactFailed = "com.isoftstone.cloundlink.eaddr.getcontactfailed";
    public static final String eaddrGetSelfPhotoResult = "com.isoftstone.cloundlink.eaddr.getselfphotoresult";
    public static final String eaddrGetHeadPhotoFailed = "com.isoftstone.cloundlink.eaddr.getheadphotofailed";
    public static final String eaddrGetHeadSysPhoto = "com.isoftstone.cloundlink.eaddr.getheadsysphoto";
    public static final String eaddrGetHeadDefPhoto = "com.isoftstone.cloundlink.eaddr.getheaddefphoto";
    public static final String eaddrGetDepartmentResult = "com.isoftstone.cloundlink.eaddr.getdepartmentresult";
    public static final String eaddrGetDepartmentNull = "com.isoftstone.cloundlink.eaddr.getdepartmentnull";
    public static final String eaddrGetDepartmentFailed = "com.isoftstone.cloundlink.eaddr.getdepartmentfailed";

    /**
     * The hwCloudLink entries sit one level deeper, under ".call.hwcloudlink.", so they share the
     * ".call." stem with the call entries below.
     */
    public static final String hwCloudLinkLogout = "com.isoftstone.cloundlink.call.hwcloudlink.logout";
    public static final String hwCloudLinkWatchAttendee = "com.isoftstone.cloundlink.call.hwcloudlink.watchattendee";
    public static final String confOptionSuccess = "com.isoftstone.cloundlink.conf.option.successs";

    /**
     * The three call-state values sit directly under the shared prefix and use underscores, not
     * the ".call." segment, so a test on ".call." does not include them.
     */
    public static final String callStateRinging = "com.isoftstone.cloundlink.call_state_ringing";
    public static final String callStateOffhook = "com.isoftstone.cloundlink.call_state_offhook";
    public static final String callStateIdle = "com.isoftstone.cloundlink.call_state_idle";
    /**
     * devicesStatusChange nests four dotted levels under ".call.", the deepest value in the call
     * group.
     */
    public static final String devicesStatusChange = "com.isoftstone.cloundlink.call.devices.status.change";

    public static final String callComing = "com.isoftstone.cloundlink.call.call_coming";
    public static final String callConnected = "com.isoftstone.cloundlink.call.call_connected";
    public static final String callGoing = "com.isoftstone.cloundlink.call.call_going";
    /**
     * callEnd's value ".call.end" is a leading part of both callEndService and callEndFailed. Only
     * an exact comparison separates the three; a startsWith test on callEnd matches all of them.
     */
    public static final String callEnd = "com.isoftstone.cloundlink.call.end";
    public static final String callEndService = "com.isoftstone.cloundlink.call.end.service";
    public static final String callEndFailed = "com.isoftstone.cloundlink.call.end.failed";
    public static final String addLocalView = "com.isoftstone.cloundlink.call.addlocalview";
    public static final String delLocalView = "com.isoftstone.cloundlink.call.dellocalview";
    public static final String mediaConnected = "com.isoftstone.cloundlink.call.mediaconnected";
    public static final String confAuditDir = "com.isoftstone.cloundlink.call.confauditdir";
    public static final String callUpgrade = "com.isoftstone.cloundlink.call.upgrade";
    public static final String videoSwitchAudio = "com.isoftstone.cloundlink.call.videoswitchaudio";
    public static final String callRouteChange = "com.isoftstone.cloundlink.call.route.change";
    /**
     * This value starts with a different leading package from every other prefixed entry here, so
     * a filter on the common prefix misses it.
     */
    public static final String joinMeetingOvertime = "com.huawei.join_meeting_overtime";


    /**
     * Conference entries. Most values from here down use ".conf." with their words run together in
     * lower case; the exceptions are noted where they occur.
     */
    public static final String bookConfResult = "com.isoftstone.cloundlink.conf.bookconfresult";
    public static final String upgradeConfResult = "com.isoftstone.cloundlink.conf.upgradeconfresult";
    public static final String getVmrListResult = "com.isoftstone.cloundlink.conf.getvmrlistresult";
    public static final String getVmrListResultFail = "com.isoftstone.cloundlink.conf.getvmrlistresultfail";
    public static final String getConfListResult = "com.isoftstone.cloundlink.conf.getconflistresult";
    /**
     * getConfListNull and getConfListFailed use underscores ("get_conf_list_null"), while
     * getConfListResult above runs its words together, so the three do not share one spelling
     * pattern.
     */
    public static final String getConfListNull = "com.isoftstone.cloundlink.conf.get_conf_list_null";
    public static final String getConfListFailed = "com.isoftstone.cloundlink.conf.get_conf_list_failed";
    public static final String getConfDetailResult = "com.isoftstone.cloundlink.conf.getconfdetailresult";
    public static final String getConfSubscribeResult = "com.isoftstone.cloundlink.conf.getconfsubscriberesult";
    public static final String cancelBroadcastConfResult = "com.isoftstone.cloundlink.conf.cancelbroadcastconfresult";
    public static final String broadcastAttendeeConfResult = "com.isoftstone.cloundlink.conf.broadcastattendeeconfresult";
    public static final String muteAttendeeResult = "com.isoftstone.cloundlink.conf.muteattendeeresult";
    public static final String unlockConfResult = "com.isoftstone.cloundlink.conf.unlockconfresult";
    public static final String lockConfResult = "com.isoftstone.cloundlink.conf.lockconfresult";
    public static final String setConfModeResult = "com.isoftstone.cloundlink.conf.setconfmoderesult";
    public static final String muteConfResult = "com.isoftstone.cloundlink.conf.muteconfresult";
    public static final String createSelfConf = "com.isoftstone.cloundlink.conf.createselfconf";
    public static final String postponeConfResult = "com.isoftstone.cloundlink.conf.postponeconfresult";
    public static final String startRecordResult = "com.isoftstone.cloundlink.conf.startrecordresult";
    public static final String watchAttendeeConfResult = "com.isoftstone.cloundlink.conf.watchattendeeconfresult";
    public static final String watchSvcAttendeeConfResult = "com.isoftstone.cloundlink.conf.watchsvcattendeeconfresult";
    public static final String delAttendeeResult = "com.isoftstone.cloundlink.conf.delattendeeresult";
    /**
     * This value has no dotted prefix at all, just a bare lower_case word. It shares no stem with
     * sessionModifiedResult, despite the similar field names.
     */
    public static final String sessionModifiedRefresh = "session_modified_refresh";
    /**
     * The value keeps camel case ("ctrlOperation"), and because comparison is case-sensitive the
     * capital O is part of the match.
     */
    public static final String ctrlOperation = "com.isoftstone.cloundlink.conf.ctrlOperation";
    public static final String addAttendeeResult = "com.isoftstone.cloundlink.conf.addattendeeresult";
    public static final String addSelfResult = "com.isoftstone.cloundlink.conf.addselfresult";
    public static final String stopRecordResult = "com.isoftstone.cloundlink.conf.stoprecordresult";
    public static final String unmuteConfResult = "com.isoftstone.cloundlink.conf.unmuteconfresult";
    public static final String unmuteAttendeeResult = "com.isoftstone.cloundlink.conf.unmuteattendeeresult";
    public static final String cancelHandUpResult = "com.isoftstone.cloundlink.conf.cancelhandupresult";
    public static final String handUpResult = "com.isoftstone.cloundlink.conf.handupresult";
    public static final String sessionModifiedResult = "com.isoftstone.cloundlink.conf.sessionmodifiedresult";
    /**
     * bandChangedWatch sits directly under the shared prefix, not ".conf.", and keeps camel case
     * in its value.
     */
    public static final String bandChangedWatch = "com.isoftstone.cloundlink.bandChangedWatch";
    public static final String confStateUpdate = "com.isoftstone.cloundlink.conf.confstateupdate";
    public static final String joinAccessVoiceConfSuccess = "com.isoftstone.cloundlink.conf.join_access_voice_conf_success";
    public static final String joinAccessVideoConfSuccess = "com.isoftstone.cloundlink.conf.join_access_video_conf_success";
    /**
     * These two sponsor-meeting values are bare underscore words with no dotted prefix, so a
     * filter on the common prefix leaves them out.
     */
    public static final String sponsorMeetingReflushed = "sponsor_meeting_reflushed";
    public static final String sponsorMeetingBroadMemberCancel = "sponsor_meeting_broad_member_cancel";

    public static final String requestPresenterResult = "com.isoftstone.cloundlink.conf.requestpesenterresult";
    public static final String requestConfRightResult = "com.isoftstone.cloundlink.conf.requestconfrightresult";
    public static final String requestChairmanResult = "com.isoftstone.cloundlink.conf.requestchairmanresult";
    public static final String releaseChairmanResult = "com.isoftstone.cloundlink.conf.releasechairmanresult";
    public static final String speakerListInd = "com.isoftstone.cloundlink.conf.speakerlistind";
    public static final String divertResult = "com.isoftstone.cloundlink.conf.divertresult";
    public static final String refreshSvcView = "com.isoftstone.cloundlink.conf.refreshsvcview";
    /**
     * These two sit directly under the shared prefix rather than ".conf.", although the entries
     * around them use it.
     */
    public static final String muteSuccessAndUpdateUi = "com.isoftstone.cloundlink.mutesuccessandupdateui";
    public static final String needUpdateMuteState = "com.isoftstone.cloundlink.need_update_mute_state";
    public static final String openVideo = "com.isoftstone.cloundlink.conf.openvideo";
    public static final String sc = "com.isoftstone.cloundlink.sc";
    public static final String changeSc = "com.isoftstone.cloundlink.change_sc";
    public static final String scChangeRefresh = "com.isoftstone.cloundlink.scchangerefresh";


    /**
     * From here the data-conference entries mostly use a "dataconference" segment under ".conf.",
     * with spelling variants noted below.
     */
    public static final String willTimeout = "com.isoftstone.cloundlink.conf.willtimeout";
    public static final String confMsgOnConferenceTerminate = "com.isoftstone.cloundlink.conf.confmsgonconferenceterminate";
    public static final String confMsgOnConferenceLeave = "com.isoftstone.cloundlink.conf.confmsgonconferenceleave";
    public static final String comptMsgVideoOnNotify = "com.isoftstone.cloundlink.conf.comptmsgvideoonnotify";
    public static final String dataConferenceJoinResult = "com.isoftstone.cloundlink.conf.dataconferencejoinresult";
    public static final String dataConferenceExtendDeviceInfo = "com.isoftstone.cloundlink.conf.dataconferenceextenddeviceinfo";
    /**
     * These two, and dateConferenceStartShareStatus, spell "date" in both the field name and the
     * value, so a search for "dataconference" does not find them.
     */
    public static final String dateConferenceChatMsg = "com.isoftstone.cloundlink.conf.dateconferencechatmsg";
    public static final String dateConferenceAuxDataState = "com.isoftstone.cloundlink.conf.dateconferenceauxdatastate";
    public static final String dataConferenceCameraStatusUpdate = "com.isoftstone.cloundlink.conf.dataconferencecamerastatusupdate";
    public static final String dataConferencePresenterChangeInd = "com.isoftstone.cloundlink.conf.dataconferencepresenterchangeind";
    public static final String dateConferenceStartShareStatus = "com.isoftstone.cloundlink.conf.dateconferencestartsharestatus";
    public static final String dataConferenceGetDeviceInfoResult = "com.isoftstone.cloundlink.conf.dataconferencegetdeviceinforesult";
    public static final String dataConferenceUserJoin = "com.isoftstone.cloundlink.conf.dataconferenceuserjoin";

    /**
     * Unlike its two minimize siblings, this value has a capital S in "Service"; comparison is
     * case-sensitive, so the capital must be kept.
     */
    public static final String minimizeServiceVoiceToVideo = "com.isoftstone.cloundlink.minimize_Service_voice_to_video";
    public static final String minimizeServiceOpenVideo = "com.isoftstone.cloundlink.minimize_service_open_video";
    public static final String minimizeServiceVideoToVoice = "com.isoftstone.cloundlink.minimize_service_video_to_voice";
    public static final String confCallAnswered = "com.isoftstone.cloundlink.conf.confcallanswered";
    public static final String confCallFailed = "com.isoftstone.cloundlink.conf.conf_call_failed";
    public static final String confCallConnected = "com.isoftstone.cloundlink.conf.confcallconnected";
    public static final String joinConfSuccess = "com.isoftstone.cloundlink.joinconfsuccess";
    /**
     * The value is joinConfSuccess's value plus "__FINISH_SPONSOR", with two underscores and upper
     * case, so a startsWith test on joinConfSuccess also accepts it.
     */
    public static final String joinConfSuccessFinishSponsor = "com.isoftstone.cloundlink.joinconfsuccess__FINISH_SPONSOR";
    /**
     * The value is in mixed case ("GetUserInfoResult") and sits directly under the shared prefix,
     * not ".conf.".
     */
    public static final String getUserInfoResult = "com.isoftstone.cloundlink.GetUserInfoResult";
    public static final String updateVmrSucceed = "com.isoftstone.cloundlink.conf.updateVmrSucceed";

    public static final String confToCall = "com.isoftstone.cloundlink.conf.conftocall";
    public static final String getConfEnd = "com.isoftstone.cloundlink.conf.getconfend";
    public static final String getConfConnected = "com.isoftstone.cloundlink.conf.getconfconnected";
    public static final String accessReservedConf = "com.isoftstone.cloundlink.conf.accessreservedconf";
    public static final String holdCallResult = "com.isoftstone.cloundlink.conf.holdcallresult";
    public static final String bldTransferResult = "com.isoftstone.cloundlink.conf.bldtransferresult";
    public static final String callTransferToConference = "com.isoftstone.cloundlink.conf.calltransfertoconference";
    public static final String dataConferenceHostChangeInd = "com.isoftstone.cloundlink.conf.dataconferencehostchangeind";
    public static final String updateHostInfo = "com.isoftstone.cloundlink.conf.updatehostinfo";
    /**
     * dataConferenceParam uses the short "dataconf" form, and getDataConfParamResult's value is
     * not an extension of it; the two share only the ".conf." stem.
     */
    public static final String dataConferenceParam = "com.isoftstone.cloundlink.conf.dataconfparam";
    public static final String getDataConfParamResult = "com.isoftstone.cloundlink.conf.getdataconfparamresult";
    public static final String auxDataSend = "com.isoftstone.cloundlink.conf.auxdatasend";
    public static final String auxDataFailed = "com.isoftstone.cloundlink.conf.auxdatafailed";
    /**
     * bookConfFail is a separate string from bookConfResult, so success and failure of a booking
     * need two distinct matches.
     */
    public static final String bookConfFail = "com.isoftstone.cloundlink.conf.bookconffail";

    public static final String refreshMeetingsList = "com.isoftstone.cloundlink.refresh_meetings_list";

    /**
     * These entries use underscore-joined words directly under the shared prefix, with no group
     * segment.
     */
    public static final String evtVideoSwitchNotify = "com.isoftstone.cloundlink.evt_video_switch_notify";
    public static final String floatVisibility = "com.isoftstone.cloundlink.float_visibility";

    public static final String meetingGetSubject = "com.isoftstone.cloundlink.meeting_get_subject";

    public static final String getTempUserResult = "com.isoftstone.cloundlink.conf.gettempuserresult";
    public static final String auxFailed = "com.isoftstone.cloundlink.aux_failed";
    /**
     * The value keeps mixed case ("RefuseOpenVideo"), which an exact comparison must reproduce.
     */
    public static final String refuseOpenVideo = "com.isoftstone.cloundlink.RefuseOpenVideo";
    public static final String backToDesk = "com.isoftstone.cloundlink.backtodesk";
    public static final String backToApp = "com.isoftstone.cloundlink.backtoapp";
    public static final String startBeforeService = "com.isoftstone.cloundlink.start_before_service";
    public static final String stopBeforeService = "com.isoftstone.cloundlink.stop_before_service";
    public static final String logUploading = "com.isoftstone.cloundlink.loguploading";

    public static final String changePwdClose = "com.isoftstone.cloundlink.changepwdclose";

    /**
     * This value shortens to "dataconfuserleave", while dataConferenceUserJoin spells out
     * "dataconferenceuserjoin", so one search pattern does not find both the join and the leave
     * entries.
     */
    public static final String dataConferenceUserLeave = "com.isoftstone.cloundlink.conf.dataconfuserleave";
    /**
     * The evt_ entries sit directly under the shared prefix; the three subtitle values also share
     * the stem "evt_meeting_subtitle_".
     */
    public static final String evtMeetingLock = "com.isoftstone.cloundlink.evt_meeting_lock";
    public static final String evtMeetingSubtitleInfo = "com.isoftstone.cloundlink.evt_meeting_subtitle_info";
    public static final String evtMeetingSubtitleSwitch = "com.isoftstone.cloundlink.evt_meeting_subtitle_switch";
    public static final String evtMeetingSubtitleEnable = "com.isoftstone.cloundlink.evt_meeting_subtitle_enable";

    public static final String evtMeetingSubtitleStatus = "com.isoftstone.cloundlink.evt_meeting_subtitle_status";
    public static final String confBaseInfo = "com.isoftstone.cloundlink.conf.confbaseinfo";
    public static final String evtLockScreenNotification = "com.isoftstone.cloundlink.evt_lock_screen_notification";

    /**
     * Both password actions are underscore-joined and sit directly under the shared prefix.
     */
    public static final String verifyConfPwd = "com.isoftstone.cloundlink.verify_conf_pwd"; // 校验会议密码
    public static final String queryConfPwd = "com.isoftstone.cloundlink.query_conf_pwd"; // 查询会议密码

    public static final String hasHandUpMember = "com.isoftstone.cloundlink.has_handup_member"; // 是否有新的举手成功的成员
    /**
     * These three values start with a bare "action_" and have no dotted prefix, so a filter on the
     * shared prefix misses them.
     */
    public static final String actionUpdateLocalCameraStatus = "action_update_local_camera_status"; // 更改摄像头状态
    public static final String actionConfRejoin = "action_conf_rejoin"; // 重新加入会议
    public static final String actionEvtSvcWatchPolicyInd = "action_evt_svc_watch_policy_ind"; // 分会场视图变更
    /**
     * Despite the action-style field name, this value keeps the full dotted prefix, unlike the
     * three entries above.
     */
    public static final String actionAuxStop = "com.isoftstone.cloundlink.action_aux_stop";
}
