/*
 * Holds the state of the one active conference in a lazily created shared instance and wraps the
 * Tsdk conference calls that the rest of the app makes. Most in-call requests (leave, mute, watch,
 * lock, record, chairman) first check currentConference and return the SDK's code, or -1 or 0 when
 * there is no conference. Inbound SDK results arrive through the handle* and on* methods. These
 * update fields, CallStateHolder and CallSessionManager, then pass a CONF_EVENT to the single
 * ConfEventListener or post on EventDispatcher or LiveEventBus. currentConference is set by
 * incoming, join and rejoin results and cleared on end, leave, conference end or reset.
 */
package com.ixdario.fido.client.core;

import android.annotation.SuppressLint;
import android.media.projection.MediaProjection;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.bratetia.library.livebus.LiveEventBus;
import com.bratetia.module.hwlink.DGHWLinkManager;
import com.bratetia.module.hwlink.bean.BookConferenceInfo;
import com.bratetia.module.hwlink.bean.ConfBaseInfo;
import com.bratetia.module.hwlink.bean.Member;
import com.bratetia.module.hwlink.bean.Session;
import com.bratetia.module.hwlink.common.constant.ConfConstant;
import com.bratetia.module.hwlink.manager.CallSessionManager;
import com.bratetia.module.hwlink.utils.Constant;
import com.huawei.ecterminalsdk.base.TsdkAddAttendeesInfo;
import com.huawei.ecterminalsdk.base.TsdkAttendee;
import com.huawei.ecterminalsdk.base.TsdkAttendeeBaseInfo;
import com.huawei.ecterminalsdk.base.TsdkBookConfAttendeeInfo;
import com.huawei.ecterminalsdk.base.TsdkBookConfInfo;
import com.huawei.ecterminalsdk.base.TsdkBookConfParticipantInfo;
import com.huawei.ecterminalsdk.base.TsdkConfAttendeeInfo;
import com.huawei.ecterminalsdk.base.TsdkConfAttendeeUpdateType;
import com.huawei.ecterminalsdk.base.TsdkConfBaseInfo;
import com.huawei.ecterminalsdk.base.TsdkConfEnvType;
import com.huawei.ecterminalsdk.base.TsdkConfJoinParam;
import com.huawei.ecterminalsdk.base.TsdkConfLanguage;
import com.huawei.ecterminalsdk.base.TsdkConfListInfo;
import com.huawei.ecterminalsdk.base.TsdkConfOperationResult;
import com.huawei.ecterminalsdk.base.TsdkConfOperationType;
import com.huawei.ecterminalsdk.base.TsdkConfParam;
import com.huawei.ecterminalsdk.base.TsdkConfRecordStatus;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.huawei.ecterminalsdk.base.TsdkConfSpeaker;
import com.huawei.ecterminalsdk.base.TsdkConfSpeakerInfo;
import com.huawei.ecterminalsdk.base.TsdkConfType;
import com.huawei.ecterminalsdk.base.TsdkJoinConfIndInfo;
import com.huawei.ecterminalsdk.base.TsdkNotifyHandUpAttendee;
import com.huawei.ecterminalsdk.base.TsdkOnEvtBroadcastInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtChcekConfpwdExistedResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfBaseInfoInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtDeviceStateNotify;
import com.huawei.ecterminalsdk.base.TsdkOnEvtVerifyConfPwdResult;
import com.huawei.ecterminalsdk.base.TsdkQueryConfListReq;
import com.huawei.ecterminalsdk.base.TsdkSubtitleContentInfo;
import com.huawei.ecterminalsdk.base.TsdkSubtitleService;
import com.huawei.ecterminalsdk.base.TsdkSvcWatchInfo;
import com.huawei.ecterminalsdk.base.TsdkTimeZoneInfoList;
import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.huawei.ecterminalsdk.base.TsdkWatchList;
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendees;
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendeesInfo;
import com.huawei.ecterminalsdk.base.TsdkonEvtAuditDir;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.call.TsdkCallManager;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 单例
 */
public class ConferenceController {
    /**
     * Log tag used by the tagged LogUtil calls throughout this class.
     */
    public static final String TAG = "qx";
    public static final String VALUE_TWO = "2";
    public static final String VALUE_THREE = "3";
    // 会议的ID
    public String confId;
    /**
     * Set by joinConf right after it calls into the SDK and read through isJoined; nothing in this
     * class sets it back to false.
     */
    public boolean joined = false;
    // 会议管理
    public TsdkConference currentConference;
    // 代表自己的Member
    public Member selfMember;
    /**
     * The member most recently set aside by filterMembersByNumber, either self or one whose
     * normalized number matched; each match overwrites it, and resetConfState leaves it as it is.
     */
    public Member matchedMember;
    /**
     * Loudest speaker with a usable number, built by updateSpeakers from the last speaker list
     * indication; null when that list is empty or no usable speaker remains.
     */
    public Member firstSpeaker;

    public MediaProjection mediaProjection;

    /**
     * Local mute-all flag kept from mute and unmute operation results in
     * handleEvvovexOperationResult; updateConfInfo reports it as muteAll except in the hosted
     * convergent environment, where the SDK's own flag is used.
     */
    public boolean confMuted;

    /**
     * Display names of up to two loudest speakers; handleSpeakerListInd reallocates a two-slot
     * array on each indication, so slots without a speaker stay null.
     */
    public String[] speakerNames;
    /**
     * Attendee list that updateMemberList rebuilds with the chairman first. It may be null after
     * resetConfState, so readers go through getMemberList, which maps null to an empty list.
     */
    public List<Member> memberList;

    /**
     * Members currently being watched, in the order of the last watch list; updateWatchMembers
     * clears and refills this same list object, so references from getWatchMembers see the
     * refresh.
     */
    public List<Member> watchMembers = new ArrayList<>();

    public String subject = "";
    public TsdkOnEvtConfBaseInfoInd confBaseInfoInd;
    /**
     * Filled field by field by updateConfInfo from each info update; isCurrentConf compares
     * against its conference ID.
     */
    public ConfBaseInfo confBaseInfo = new ConfBaseInfo();
    public TsdkConfEnvType confEnvType;
    public boolean broadcastActive = false;

    public boolean tempUser = false;
    public boolean svcMode = false;
    /**
     * Count of attendees that are in the conference and not audio-only, recounted from zero on
     * every updateMemberList pass.
     */
    public int onlineCount = 0;
    public String accessNumber;
    public String scheduserAccount;
    /**
     * True while a call is being moved into a booked conference; the booking-failure and
     * join-failure paths then resume the held call. endConf and leaveConf clear it.
     */
    public boolean transferToConf = false;
    /**
     * Set by meetingJoining only for temporary users and cleared by endConf and leaveConf whatever
     * their result.
     */
    public boolean joinInProgress = false;
    /**
     * Cleared only when endConf or leaveConf succeeds in the SDK.
     */
    public List<Integer> cachedIds = new ArrayList<>();

    public ConfConstant.ConfProtocol protocol;

    public boolean auxDataSending = false;
    /**
     * The one receiver of CONF_EVENT notifications; with none set, notifyListener drops events.
     */
    public ConfEventListener listener;
    public TsdkTimeZoneInfoList timeZoneInfoList;
    public static ConferenceController instance;
    /**
     * Guest access string built by handleConfBaseInfoInd as access number, asterisk, guest
     * password; empty until then.
     */
    public String accessCodeWithPwd = "";

    public static final int POST_DELAY_MS = 500;

    /**
     * Creates the instance on the first call and returns the same one after that; the instance
     * also sits in a public static field, so it can be read or replaced directly.
     */
    public static ConferenceController getInstance() {
        if (instance == null) {
            instance = new ConferenceController();
        }

        return instance;
    }

    /**
     * Drops the member list, broadcast flag, subject, conference and self member, then resets
     * CallStateHolder, the watch manager and the session manager; getMemberList keeps returning an
     * empty list afterwards because it maps the null list.
     */
    public void resetConfState() {
        setMemberList(null);
        ConferenceController.getInstance().setBroadcastActive(false);
        ConferenceController.getInstance().setSubject("");
        ConferenceController.getInstance().clearCurrentConference();
        CallSessionManager.getInstance().setInConference(false);
        CallStateHolder.getInstance().reset();
        WatchManager.getInstance().clear();
        CallSessionManager.getInstance().reset();
    }

    public void clearCurrentConference() {
        currentConference = null;
        selfMember = null;
    }

    /**
     * Ends the whole conference rather than just leaving it. Without a conference it returns 0,
     * the same code as success, and resets none of the flags.
     */
    public int endConf() {
        int result = 0;

        LogUtil.debug(TAG, "endConf");
        if (null == currentConference) {
            LogUtil.debug(TAG, "endConf, currentConference is null ");
            return 0;
        }
        result = currentConference.endConference();
        LogUtil.debug(TAG, "endConf result=" + result);
        // Only a successful end clears the conference and cached IDs, so a failed end keeps
        // currentConference for a retry; the join, temp-user and transfer flags below are reset
        // either way.
        if (result == 0) {
            clearCurrentConference();
            cachedIds.clear();
        }
        setJoinInProgress(false);
        setTempUser(false);
        transferToConf = false;

        return result;
    }

    /**
     * Rejects by ending the conference's underlying call; on success the conference and self
     * member are cleared, while cachedIds and the flags reset by endConf are left alone. Returns 0
     * without a conference.
     */
    public int rejectConf() {
        int result = 0;

        LogUtil.debug(TAG, "rejectConf");
        if (null == currentConference) {
            LogUtil.debug(TAG, "rejectConf, currentConference is null ");
            return 0;
        }
        result = currentConference.getCall().endCall();
        if (result == 0) {
            clearCurrentConference();
        }

        return result;
    }

    /**
     * Returns -1 when no TsdkManager instance exists, otherwise the code the conference manager
     * gives for the verification request.
     */
    public int verifyConfPassword(TsdkConfJoinParam tsdkConfJoinParam) {
        LogUtil.info(TAG, "verifyConfPw tsdkConfJoinParam = ", tsdkConfJoinParam.toString());
        int result = -1;
        if (TsdkManager.getInstance() != null) {
            result = TsdkManager.getInstance().getConferenceManager().verifyConferencePwd(tsdkConfJoinParam);
            LogUtil.debugValue(TAG, "verifyConfPw result ", result);
        }
        return result;
    }

    /**
     * Returns -1 when no TsdkManager instance exists, otherwise the code the conference manager
     * gives for asking whether the access code has a password.
     */
    public int queryConfPassword(String accessCode) {
        LogUtil.info(TAG, "queryConfPw accessCode = ", accessCode);
        int result = -1;
        if (TsdkManager.getInstance() != null) {
            result = TsdkManager.getInstance().getConferenceManager().checkConferencePwdExisted(accessCode);
            LogUtil.debugValue(TAG, "queryConfPw result ", result);
        }
        return result;
    }

    /**
     * CallSessionManager.prepareJoin runs before the SDK call. A nonzero SDK code clears
     * currentConference and selfMember, and -1 is returned when there is no TsdkManager.
     */
    public int joinConf(TsdkConfJoinParam confJoinParam, boolean isVideo, String joinNumber) {
        LogUtil.info(TAG, "joinConf confJoinParam joinNumber ", confJoinParam, joinNumber);
        CallSessionManager.prepareJoin();
        int result = -1;
        if (TsdkManager.getInstance() != null) {
            result = TsdkManager.getInstance().getConferenceManager().joinConference(confJoinParam, isVideo, joinNumber);
            LogUtil.debugValue(TAG, "joinConf result ", result);
            if (result != 0) {
                clearCurrentConference();
            }
        }
        joined = true;
        return result;
    }

    public int leaveConf() {
        int result = 0;

        LogUtil.debug(TAG, "leaveConf");
        // Without a conference this falls back to ending the plain call kept in CallStateHolder
        // and returns that call's code; it returns -1 only when neither a conference nor a call
        // exists.
        if (null == currentConference) {
            LogUtil.debug(TAG, "leave conf, currentConference is null");
            if (CallStateHolder.getInstance().getTsdkCall() != null) {
                result = CallStateHolder.getInstance().getTsdkCall().endCall();
                return result;
            }
            return -1;
        }

        result = currentConference.leaveConference();
        LogUtil.debug(TAG, "leaveConf result=" + result);
        // As in endConf, state is cleared only on success, while the join, temp-user and transfer
        // flags are reset even when the leave fails.
        if (result == 0) {
            clearCurrentConference();
            cachedIds.clear();
        }
        setJoinInProgress(false);
        setTempUser(false);
        transferToConf = false;

        return result;
    }

    /**
     * A null member is not rejected: it sends user ID 0 to the SDK. -1 is returned only when there
     * is no conference.
     */
    public int watchAttendee(Member member) {
        int userID = 0;
        if (currentConference == null) {
            LogUtil.debug(TAG, "watchAttendee currentConference is null");
            return -1;
        }

        if (null != member) {

            userID = member.getUserId();
        }
        LogUtil.debug(TAG, "watchAttendee userId " + userID);

        int result = currentConference.watchAttendee(userID);
        LogUtil.debug(TAG, "watchAttendee result " + result);
        return result;
    }

    /**
     * Forwards the aux sending count as AUX_DATA_SEND.
     */
    public void onAuxSending(int num) {
        LogUtil.debug(TAG, "onEvtAuxSending");
        notifyListener(ConfConstant.CONF_EVENT.AUX_DATA_SEND, num);
    }



    /**
     * Wraps the caller's watch entry in a one-element request after writing userId into it, so the
     * passed object itself is changed. Returns the SDK code, or -1 without a conference.
     */
    public int watchAuxSingleSvcAttendee(TsdkWatchSvcAttendees tsdkWatchSvcAttendees, int userId) {
        if (currentConference == null) {
            LogUtil.debug(TAG, "watchAuxSingleSvcAttendee, currentConference is null ");
            return -1;
        }
        List<TsdkWatchSvcAttendees> watchSvcAttendeesList = new ArrayList<>();
        watchSvcAttendeesList.add(tsdkWatchSvcAttendees);
        watchSvcAttendeesList.get(0).setUserId(userId);
        TsdkWatchSvcAttendeesInfo tsdkWatchSvcAttendeesInfo = new TsdkWatchSvcAttendeesInfo(1, watchSvcAttendeesList);
        int result = currentConference.watchSvcAttendee(tsdkWatchSvcAttendeesInfo);
        // The request goes through LogUtil.convertValue only to build the log text; the SDK call
        // above has already been made with the original request.
        TsdkWatchSvcAttendeesInfo loggedAttendeesInfo = LogUtil.convertValue(tsdkWatchSvcAttendeesInfo, TsdkWatchSvcAttendeesInfo.class);
        if (loggedAttendeesInfo != null && loggedAttendeesInfo.getWatchAttendeeList() != null) {
            for (TsdkWatchSvcAttendees loggedAttendee : loggedAttendeesInfo.getWatchAttendeeList()) {
                loggedAttendee.setUserId(loggedAttendee.getUserId());
            }
        }
        LogUtil.debug(TAG, "watchAuxSingleSvcAttendee" + loggedAttendeesInfo + " watchAuxSingleSvcAttendee watchSvcAttendee result " + result);
        return result;
    }



    /**
     * Hands out a clone so callers can't overwrite the internal two-slot array; before any speaker
     * indication it returns an empty array rather than null.
     */
    public String[] getSpeakerNames() {
        if (speakerNames != null) {
            return speakerNames.clone();
        }
        return new String[0];
    }

    /**
     * Forwards the failure type as AUX_DATA_FAILED.
     */
    public void onAuxShareFailed(int errorType) {
        LogUtil.debug(TAG, "onEvtAuxShareFailed errorType " + errorType);
        notifyListener(ConfConstant.CONF_EVENT.AUX_DATA_FAILED, errorType);
    }

    /**
     * Builds a paged multi-view request: takes a snapshot of members, removes self and anything
     * that is not an in-conference video attendee, then gives each slot in list the user ID of one
     * member on currentPage.
     */
    public int watchFourSvcAttendees(List<TsdkWatchSvcAttendees> list, int currentPage) {
        if (currentConference == null) {
            LogUtil.log("watchFourSvcAttendee currentConference is null");
            return -1;
        }

        // Works on a copy, so the removals made by the filter below never touch memberList itself.
        List<Member> memberListCopy = getMemberList() == null ? new ArrayList<>() : new ArrayList<>(getMemberList());
        // With an empty number, only self and members whose normalized number equals it are set
        // aside as matches; the rest of the removals are audio-only or not-in-conference members.
        filterMembersByNumber("", memberListCopy.iterator());
        List<TsdkWatchSvcAttendees> paginated = paginateWatchAttendees(list, currentPage, memberListCopy);

        // The attendee count comes from the paginated list, so a partial last page sends fewer
        // slots than a full one.
        TsdkWatchSvcAttendeesInfo tsdkWatchSvcAttendeesInfo = new TsdkWatchSvcAttendeesInfo(paginated.size(), paginated);
        int result = currentConference.watchSvcAttendee(tsdkWatchSvcAttendeesInfo);
        TsdkWatchSvcAttendeesInfo converted = LogUtil.convertValue(tsdkWatchSvcAttendeesInfo, TsdkWatchSvcAttendeesInfo.class);
        if (converted != null && converted.getWatchAttendeeList() != null) {
            for (TsdkWatchSvcAttendees item : converted.getWatchAttendeeList()) {
                item.setUserId(item.getUserId());
            }
        }

        LogUtil.debug(TAG, converted + " watchSvcAttendee result " + result);
        return result;
    }

    /**
     * Any broadcast indication marks hasAux true. isBroadcast 1 shows the broadcast member, which
     * is null if the indication carries no attendee; any other value hides the member and clears
     * it.
     */
    public void handleBroadcastInd(TsdkOnEvtBroadcastInd.Param param) {
        CallStateHolder.getInstance().setHasAux(true);
        if (param.getIsBroadcast() == 1) {
            CallStateHolder.getInstance().setShowMember(true);
            Member broadcastMember = null;
            if (param.getBroadcastAttendee() != null) {
                broadcastMember = MemberConverter.fromAttendee(param.getBroadcastAttendee());
            }
            CallStateHolder.getInstance().setBroadcastMember(broadcastMember);
        } else {
            LogUtil.debug(TAG, "onEvtBroadcastInd no broadcast param.getIsBroadcast() != 1");
            CallStateHolder.getInstance().setShowMember(false);
            CallStateHolder.getInstance().setBroadcastMember(null);
        }
    }

    /**
     * Same pattern as the other single-slot watch methods: the caller's entry gets userId and is
     * sent alone; -1 without a conference.
     */
    public int watchSvcMiniAttendee(TsdkWatchSvcAttendees tsdkWatchSvcAttendees, int userId) {
        if (currentConference == null) {
            LogUtil.debug(TAG, "watchSVCMiniAttendee, currentConference is null ");
            return -1;
        }
        List<TsdkWatchSvcAttendees> watchSvcAttendeesList = new ArrayList<>();
        watchSvcAttendeesList.add(tsdkWatchSvcAttendees);
        watchSvcAttendeesList.get(0).setUserId(userId);
        TsdkWatchSvcAttendeesInfo tsdkWatchSvcAttendeesInfo = new TsdkWatchSvcAttendeesInfo(1, watchSvcAttendeesList);
        int result = currentConference.watchSvcAttendee(tsdkWatchSvcAttendeesInfo);
        TsdkWatchSvcAttendeesInfo loggedAttendeesInfo = LogUtil.convertValue(tsdkWatchSvcAttendeesInfo, TsdkWatchSvcAttendeesInfo.class);
        if (loggedAttendeesInfo != null && loggedAttendeesInfo.getWatchAttendeeList() != null) {
            for (TsdkWatchSvcAttendees loggedAttendee : loggedAttendeesInfo.getWatchAttendeeList()) {
                loggedAttendee.setUserId(loggedAttendee.getUserId());
            }
        }
        LogUtil.debug(TAG, "watchSVCMiniAttendee" + loggedAttendeesInfo + " watchSVCMiniAttendee watchSvcAttendee result " + result);
        return result;
    }

    /**
     * Looks the call up by getCallId, which yields 0 when there is no conference or call, so the
     * lookup then uses ID 0. Returns null when the manager or the call manager is missing.
     */
    public TsdkCall getCurrentCall() {
        TsdkManager tsdkManager = TsdkManager.getInstance();
        if (tsdkManager == null) {
            LogUtil.debug(TAG, "TsdkManager is null");
            return null;
        }
        TsdkCallManager callManager = tsdkManager.getCallManager();
        if (callManager == null) {
            LogUtil.debug(TAG, "TsdkCallManager is null");
            return null;
        }
        return callManager.getCallByCallId(ConferenceController.getInstance().getCallId());
    }

    /**
     * Checks the member before the conference, so a null member yields -1 even when a conference
     * exists; the slot's user ID comes from the member.
     */
    public int watchSvcVoiceAttendee(TsdkWatchSvcAttendees tsdkWatchSvcAttendees, Member member) {
        if (member == null) {
            LogUtil.debug(TAG, "watchSVCVoiceAttendee member is null");
            return -1;
        }

        if (currentConference == null) {
            LogUtil.debug(TAG, "watchSVCVoiceAttendee currentConference is null");
            return -1;
        }
        List<TsdkWatchSvcAttendees> watchSvcAttendeesList = new ArrayList<>();
        watchSvcAttendeesList.add(tsdkWatchSvcAttendees);
        watchSvcAttendeesList.get(0).setUserId(member.getUserId());
        TsdkWatchSvcAttendeesInfo tsdkWatchSvcAttendeesInfo = new TsdkWatchSvcAttendeesInfo(1, watchSvcAttendeesList);
        int result = currentConference.watchSvcAttendee(tsdkWatchSvcAttendeesInfo);
        TsdkWatchSvcAttendeesInfo loggedAttendeesInfo = LogUtil.convertValue(tsdkWatchSvcAttendeesInfo, TsdkWatchSvcAttendeesInfo.class);
        if (loggedAttendeesInfo != null && loggedAttendeesInfo.getWatchAttendeeList() != null) {
            for (TsdkWatchSvcAttendees loggedAttendee : loggedAttendeesInfo.getWatchAttendeeList()) {
                loggedAttendee.setUserId(loggedAttendee.getUserId());
            }
        }
        LogUtil.debug(TAG, "watchSVCVoiceAttendee" + loggedAttendeesInfo + " watchSVCVoiceAttendee watchSvcAttendee result " + result);
        return result;
    }

    /**
     * Refreshes the watch views, stores subject, times, names and passwords in CallStateHolder and
     * preferences, may request chairman, then schedules the bus post. A null param or confBaseInfo
     * is not guarded and would throw.
     */
    public void handleConfBaseInfoInd(TsdkOnEvtConfBaseInfoInd baseInfoInd) {
        LogUtil.debug(TAG, "onEvtConfBaseInfoInd " + baseInfoInd.param.toString());
        // Screen sharing takes priority: it posts the refresh and clears the flag. Only when not
        // sharing does a mute in progress trigger the SVC refresh instead.
        if (CallStateHolder.getInstance().isScreenShared()) {
            LogUtil.debug(TAG, "onEvtConfBaseInfoInd 刷新选看");
            EventDispatcher.getInstance().post("session_modified_refresh", null);
            CallStateHolder.getInstance().setScreenShared(false);
        } else if (CallStateHolder.getInstance().isMuteInProgress()) {
            LogUtil.debug(TAG, "onEvtConfBaseInfoInd SVC刷新选看");
            ConferenceController.getInstance().notifySvcChangeRefresh();
        }
        CallStateHolder.getInstance().setWaitingJoin(true);
        String subject = baseInfoInd.param.confBaseInfo.getSubject();
        setSubject(subject);
        // A null subject is stored but not announced; an empty subject is still announced with
        // GET_SUBJECT_SUCCEED.
        if (subject != null) {
            notifyListener(ConfConstant.CONF_EVENT.GET_SUBJECT_SUCCEED, this.subject);
        }
        // displayName receives the access number and the title receives the start time.
        CallStateHolder.getInstance().displayName = baseInfoInd.param.confBaseInfo.getAccessNumber();
        CallStateHolder.getInstance().setTitle(baseInfoInd.param.confBaseInfo.getStartTime());
        CallStateHolder.getInstance().setEndTime(baseInfoInd.param.confBaseInfo.getEndTime());
        CallStateHolder.getInstance().setScheduserName(baseInfoInd.param.confBaseInfo.getScheduserName());
        // The chairman password is stored and persisted only when non-empty, so an empty one in a
        // later indication keeps the earlier value.
        if (!TextUtils.isEmpty(baseInfoInd.param.confBaseInfo.getChairmanPwd())) {
            CallStateHolder.getInstance().setChairmanPwd(baseInfoInd.param.confBaseInfo.getChairmanPwd());
            PrefsHelper.putStringSimple("meeting_chairman", baseInfoInd.param.confBaseInfo.getChairmanPwd());
        }
        CallStateHolder.getInstance().setGuestPwd(baseInfoInd.param.confBaseInfo.getGuestPwd());
        CallStateHolder.getInstance().setGuestLink(baseInfoInd.param.confBaseInfo.getGuestLink());
        String loginAccount = PrefsHelper.getStringSimple(Constant.LOGIN_ACCOUNT);
        // Reads the password saved under the login account as its key. It runs before presenting
        // is set to true below, so applyChairmanPwd sees the value left by the previous
        // indication.
        applyChairmanPwd(baseInfoInd, loginAccount, PrefsHelper.getStringSimple(loginAccount));
        CallStateHolder.getInstance().presenting = true;
        // Posted after POST_DELAY_MS (500 ms), so bus subscribers get the indication after the
        // synchronous updates here. localHold and recording are reset only at that point.
        HandlerUtil.postDelayed(POST_DELAY_MS, () -> postConfBaseInfoChange(baseInfoInd));
        onConfBaseInfoUpdated(baseInfoInd);
        try {
            // The guest access string joins the access number and guest password with an asterisk,
            // so 123 and 456 give 123*456; any exception here is logged and the state set above
            // stays.
            if (DGHWLinkManager.instance.isAvailable()) {
                setAccessCodeWithPwd(baseInfoInd.param.confBaseInfo.getAccessNumber() + "*" + baseInfoInd.param.confBaseInfo.getGuestPwd());
            }
        } catch (Exception e) {
            LogUtil.info(TAG, "onEvtConfBaseInfoInd getAccessNumber getGuestPwd Exception ", e.toString());
        }
    }

    /**
     * Resetting localHold and recording here closes the window in which applyChairmanPwd acts, so
     * only indications handled before this delayed run can still request chairman.
     */
    public static void postConfBaseInfoChange(TsdkOnEvtConfBaseInfoInd baseInfoInd) {
        LiveEventBus.get("hwlink_event_conf_base_info_change").post(baseInfoInd);
        CallStateHolder.getInstance().setLocalHold(false);
        CallStateHolder.getInstance().setRecording(false);
    }

    /**
     * One-slot watch request that writes userId into the caller's entry and returns the SDK code,
     * or -1 when there is no conference.
     */
    public int watchSingleSvcAttendee(TsdkWatchSvcAttendees tsdkWatchSvcAttendees, int userId) {
        if (currentConference == null) {
            LogUtil.debug(TAG, "watchSingleSvcAttendee, currentConference is null ");
            return -1;
        }
        List<TsdkWatchSvcAttendees> watchSvcAttendeesList = new ArrayList<>();
        watchSvcAttendeesList.add(tsdkWatchSvcAttendees);
        watchSvcAttendeesList.get(0).setUserId(userId);
        TsdkWatchSvcAttendeesInfo tsdkWatchSvcAttendeesInfo = new TsdkWatchSvcAttendeesInfo(1, watchSvcAttendeesList);
        int result = currentConference.watchSvcAttendee(tsdkWatchSvcAttendeesInfo);
        TsdkWatchSvcAttendeesInfo loggedAttendeesInfo = LogUtil.convertValue(tsdkWatchSvcAttendeesInfo, TsdkWatchSvcAttendeesInfo.class);
        if (loggedAttendeesInfo != null && loggedAttendeesInfo.getWatchAttendeeList() != null) {
            for (TsdkWatchSvcAttendees loggedAttendee : loggedAttendeesInfo.getWatchAttendeeList()) {
                loggedAttendee.setUserId(loggedAttendee.getUserId());
            }
        }
        LogUtil.debug(TAG, "watchSingleSvcAttendee" + loggedAttendeesInfo + " watchSingleSvcAttendee watchSvcAttendee result " + result);
        return result;
    }

    /**
     * Pages are three members each and counted from 1; the returned list is the slot list cut to
     * the page size, with each slot holding one member's user ID.
     */
    public final List<TsdkWatchSvcAttendees> paginateWatchAttendees(List<TsdkWatchSvcAttendees> source, int currentPage, List<Member> memberSnapshot) {
        List<Member> members = memberSnapshot;
        List<TsdkWatchSvcAttendees> watchAttendees = source;
        try {
            // A full page: with 7 members, page 2 passes 7 >= 6 and keeps indices 3 to 5. Page 0
            // or below makes subList throw, so the catch returns source unchanged.
            if (members.size() > 3 && members.size() >= currentPage * 3) {
                members = members.subList((currentPage - 1) * 3, currentPage * 3);
            }
            // A partial last page: with 7 members, page 3 fails 7 >= 9 and keeps index 6 only.
            // Lists of three or fewer are never paged, so every page gets the same members.
            if (members.size() > 3 && members.size() < currentPage * 3) {
                members = members.subList((currentPage - 1) * 3, members.size());
            }

            // Cuts the slots to the page size. If source has fewer slots than the page, subList
            // throws and source is returned unchanged; the result is a view, so the IDs below land
            // in the caller's objects.
            watchAttendees = watchAttendees.subList(0, members.size());
            for (int k = 0; k < members.size(); k++) {
                int userId = members.get(k).getUserId();
                watchAttendees.get(k).setUserId(userId);
            }

        } catch (Exception e) {
            LogUtil.debug(TAG, "watchFourSvcAttendee error" + e.getMessage());
            e.printStackTrace();
        }
        return watchAttendees;
    }

    /**
     * The role comes from the site mic state only when param is non-null, but the listener and the
     * bus receive param even when it is null.
     */
    public void handleDeviceStateNotify(TsdkOnEvtDeviceStateNotify.Param param) {
        if (param != null) {
            CallStateHolder.getInstance().setRole(param.getDeviceState().getSiteMicState());
        }
        notifyListener(ConfConstant.CONF_EVENT.CHANGE_SC, param);

        LiveEventBus.get("hwlink_event_conf_change_sc").post(param);
    }

    /**
     * Chooses a user ID to watch from the in-conference video attendees. Returns 0 without a
     * conference or a member list.
     */
    public int getWatchSingleUserId(Member member) {
        int userId = 0;
        if (currentConference == null) {
            LogUtil.debug(TAG, "getWatchSingleUserId currentConference is null");
            return 0;
        }
        if (memberList == null) {
            LogUtil.debug(TAG, "getWatchSingleUserId memberList is null");
            return 0;
        }
        List<Member> list = new ArrayList<>(memberList);
        for (Iterator<Member> it = list.iterator(); it.hasNext(); ) {
            Member m = it.next();
            // 在线且非纯音频的成员保留，其余删除
            if (!(ConfConstant.ParticipantStatus.IN_CONF == m.getStatus() && !m.getIsAudio())) {
                it.remove();
            }
        }
        // A single video attendee wins outright, whichever member was asked for.
        if (list.size() == 1 && list.get(0) != null) {
            return list.get(0).getUserId();
        }

        if (member == null) {
            userId = pickUserId(userId, list);
        } else {
            userId = pickUserIdFromMember(member, userId, list);
        }
        // If no candidate yields an ID, it falls back to self; the result is 0 only when
        // selfMember is null too.
        if (userId == 0 && selfMember != null) {
            userId = selfMember.getUserId();
        }
        return userId;
    }

    /**
     * Returns the last non-self member in list order. For [self 10, A 20, B 30] the loop ends on
     * 30; with only self present the incoming userId is kept.
     */
    public final int pickUserId(int userId, List<Member> list) {
        if (list.size() == 1) {
            userId = list.get(0).getUserId();
        } else {
            for (Member item : list) {
                if (item.isSelf()) {
                    continue;
                }
                userId = item.getUserId();
            }
        }
        return userId;
    }

    /**
     * The requested member is used only if equals finds it among the video attendees; otherwise a
     * single remaining entry, or else the last non-self entry, is chosen.
     */
    public final int pickUserIdFromMember(Member member, int userId, List<Member> list) {
        if (list.contains(member)) {
            userId = member.getUserId();
        } else if (list.size() == 1) {
            userId = list.get(0).getUserId();
        } else {
            userId = pickLastOtherUserId(userId, list);
        }
        return userId;
    }

    /**
     * Scans the whole list and keeps overwriting, so the last non-self member wins; the passed
     * userId comes back if every entry is self or the list is empty.
     */
    public final int pickLastOtherUserId(int userId, List<Member> list) {
        for (Member item : list) {
            if (item.isSelf()) {
                continue;
            }
            userId = item.getUserId();
        }
        return userId;
    }

    /**
     * Forwards the automatic mute state as MUTESUCCESS_AND_UPDATEUI so the UI can reflect it.
     */
    public void onHowlAutoMute(boolean muted) {
        LogUtil.debug(TAG, "onEvtHowlAutoMute");
        notifyListener(ConfConstant.CONF_EVENT.MUTESUCCESS_AND_UPDATEUI, muted);
    }

    /**
     * The watch info is handled entirely by WatchManager; no listener event is sent from here.
     */
    public void onSvcWatchInd(TsdkSvcWatchInfo tsdkSvcWatchInfo) {
        LogUtil.debug(TAG, "onEvtSvcWatchInd");

        WatchManager.getInstance().onSvcWatchInfo(tsdkSvcWatchInfo);

    }

    /**
     * The flag is stored before the listener is told, so a listener reading isAuxDataSending sees
     * the new state.
     */
    public void handleAuxDataStateChange(boolean auxSendState) {
        LogUtil.debug(TAG, "handleAuxDataStateChange");
        setAuxDataSending(auxSendState);
        notifyListener(ConfConstant.CONF_EVENT.AUX_DATA_STATE, auxSendState);
    }

    public void onUpdateVmrInfoSucceed(TsdkCommonResult tsdkCommonResult) {
        LogUtil.debug(TAG, "onEvtUpdateVmrInfoSucceed");
        notifyListener(ConfConstant.CONF_EVENT.UPDATE_VMR_SUCCEED, tsdkCommonResult);
    }

    /**
     * Reports the booking outcome. A null result counts as failure with code -1, and in a
     * call-to-conference transfer every failure resumes the held call so it is not left on hold.
     */
    public void handleBookConfResult(TsdkCommonResult bookConferenceResult, TsdkConfBaseInfo confBaseInfo) {
        LogUtil.debug(TAG, "handleBookConfResult");
        if (bookConferenceResult == null) {
            LogUtil.debug(TAG, "handleBookConfResult result is null");
            if (transferToConf) {
                Session session = CallSessionManager.getInstance().getSessionByCallId(CallSessionManager.getInstance().getCurrentCallId());
                if (session != null) {
                    session.unHoldCall();
                }
            }
            notifyListener(ConfConstant.CONF_EVENT.BOOK_CONF_FAILED, -1);
            return;
        }

        int result = bookConferenceResult.getResult();
        if (result != 0) {
            LogUtil.debug(TAG, "handleBookConfResult result " + result);
            // 预约会议失败取消通话后hold
            if (transferToConf) {
                Session session = CallSessionManager.getInstance().getSessionByCallId(CallSessionManager.getInstance().getCurrentCallId());
                if (session != null) {
                    session.unHoldCall();
                }
            }

            notifyListener(ConfConstant.CONF_EVENT.BOOK_CONF_FAILED, result);
        } else {
            LogUtil.debug(TAG, "book conference is success");
            // Access number and scheduler account are kept only when DGHWLinkManager is available,
            // the same condition bookConference uses to send a participant list.
            if (DGHWLinkManager.instance.isAvailable()) {
                ConferenceController.getInstance().setAccessNumber(confBaseInfo.getAccessNumber());
                ConferenceController.getInstance().setScheduserAccount(confBaseInfo.getScheduserAccount());
                PrefsHelper.putStringSimple("conf_temporary", confBaseInfo.getAccessNumber());
            }
            // A transfer marks the session manager as transferring and raises
            // CALL_TRANSFER_TO_CONFERENCE in place of BOOK_CONF_SUCCESS.
            if (transferToConf) {
                CallSessionManager.getInstance().setTransferring(true);
                notifyListener(ConfConstant.CONF_EVENT.CALL_TRANSFER_TO_CONFERENCE, result);
            } else {
                notifyListener(ConfConstant.CONF_EVENT.BOOK_CONF_SUCCESS, result);
            }
        }
    }

    /**
     * Posts 0 on success only; a failed check-in is just logged and no event is raised. A null
     * result is not guarded.
     */
    public void handleCheckInResult(TsdkCommonResult tsdkCommonResult) {
        LogUtil.debug(TAG, "handleCheckInResult result " + tsdkCommonResult.getResult());
        if (tsdkCommonResult.getResult() == 0) {
            EventDispatcher.getInstance().post("com.isoftstone.cloundlink.checkinresult", 0);
        }
    }

    /**
     * Passes time straight to the SDK and returns its code; -1 without a conference. The outcome
     * arrives as POSTPONE_CONF_RESULT.
     */
    public int postponeConf(int time) {
        int result = 0;
        if (null == currentConference) {
            LogUtil.debug(TAG, "postpone currentConference is null");
            return -1;
        }

        result = currentConference.postpone(time);

        return result;
    }


    /**
     * Clears the current conference and self member, then reports the ended conference's handle
     * with LEAVE_CONF.
     */
    public void handleConfEndInd(TsdkConference tsdkConference) {
        LogUtil.debug(TAG, "handleConfEndInd" + tsdkConference.getHandle());

        clearCurrentConference();
        notifyListener(ConfConstant.CONF_EVENT.LEAVE_CONF, tsdkConference.getHandle());
    }

    /**
     * Requests page currentPage with eight entries per page up to a fixed far end time. Returns 0
     * when the manager or its conference manager is missing.
     */
    @SuppressLint("LongLogTag")
    public int queryMyConfList(ConfConstant.ConfRight confRight, int currentPage) {
        int queryConfListResult = 0;
        TsdkQueryConfListReq tsdkQueryConfListReq = new TsdkQueryConfListReq();
        tsdkQueryConfListReq.setPageSize(8);
        tsdkQueryConfListReq.setPageIndex(currentPage);
        tsdkQueryConfListReq.setQueryEndTime("2037-12-31 23:59:59");
        if (TsdkManager.getInstance() != null && TsdkManager.getInstance().getConferenceManager() != null) {
            queryConfListResult = TsdkManager.getInstance().getConferenceManager().queryConferenceList(tsdkQueryConfListReq);
        }
        LogUtil.debug(TAG, "queryMyConfList queryConferenceList result " + queryConfListResult);

        return queryConfListResult;
    }

    /**
     * Maps the booking info onto a Tsdk request and returns the SDK code. It returns -1 for null
     * input or when the manager is missing.
     */
    public int bookConference(BookConferenceInfo bookConferenceInfo) {
        int result = -1;
        LogUtil.debug(TAG, "bookConference");
        if (null == bookConferenceInfo) {
            LogUtil.debug(TAG, "bookConference bookConferenceInfo is null");
            return -1;
        }
        TsdkBookConfInfo tsdkBookConfInfo = new TsdkBookConfInfo();
        tsdkBookConfInfo.setIsAutoProlong(0);
        // Instant conferences start now; any other booking is sent as reserved with the given
        // start time and duration.
        if (bookConferenceInfo.isInstantConference()) {
            tsdkBookConfInfo.setConfType(TsdkConfType.TSDK_E_CONF_INSTANT);
        } else {
            tsdkBookConfInfo.setConfType(TsdkConfType.TSDK_E_CONF_RESERVED);
        }
        if (bookConferenceInfo.getIs_auto()) {
            tsdkBookConfInfo.setIsAutoRecord(1);
        } else {
            tsdkBookConfInfo.setIsAutoRecord(0);
        }
        tsdkBookConfInfo.setIsMultiStreamConf(1);
        tsdkBookConfInfo.setSubject(bookConferenceInfo.getSubject());
        tsdkBookConfInfo.setConfMediaType(bookConferenceInfo.getMediaType());
        tsdkBookConfInfo.setConfMediaTypeV3(bookConferenceInfo.getMediaTypeV3());
        tsdkBookConfInfo.setStartTime(bookConferenceInfo.getStartTime());
        tsdkBookConfInfo.setDuration(bookConferenceInfo.getDuration());
        tsdkBookConfInfo.setRecordMode(bookConferenceInfo.getRecordType());
        tsdkBookConfInfo.setConfPassword(bookConferenceInfo.getConfPassword());
        tsdkBookConfInfo.setChairmanPwd(bookConferenceInfo.getChairmanPwd());
        tsdkBookConfInfo.setTimeZoneId(bookConferenceInfo.getTimeZoneId());
        tsdkBookConfInfo.setTimeOffset(bookConferenceInfo.getTimeOffset());
        tsdkBookConfInfo.setVmrNumber(bookConferenceInfo.getVmrNumber());
        TsdkSubtitleService tsdkSubtitleService = new TsdkSubtitleService();
        tsdkSubtitleService.setIsSubtitleEnable(bookConferenceInfo.getSupportSubtitle());
        tsdkSubtitleService.setSrcLang(bookConferenceInfo.getSupportSrcLang());
        tsdkBookConfInfo.setSubtitleService(tsdkSubtitleService);
        // With DGHWLinkManager available, members go as a participant list, otherwise as an
        // attendee list; the count is always taken from the converted list.
        if (DGHWLinkManager.instance.isAvailable()) {
            List<TsdkBookConfParticipantInfo> bookParticipants = MemberConverter.toBookParticipants(bookConferenceInfo.getMemberList());
            tsdkBookConfInfo.setParticipantList(bookParticipants);
            tsdkBookConfInfo.setParticipantNum(bookParticipants.size());
        } else {
            List<TsdkBookConfAttendeeInfo> bookAttendees = MemberConverter.toBookAttendees(bookConferenceInfo.getMemberList());
            tsdkBookConfInfo.setAttendeeList(bookAttendees);
            tsdkBookConfInfo.setAttendeeNum(bookAttendees.size());
        }

        // Auto mute and auto end are off and the language is default regardless of the booking
        // info; HD is on.
        tsdkBookConfInfo.setIsAutoMute(0);
        tsdkBookConfInfo.setIsAutoEnd(0);
        tsdkBookConfInfo.setLanguage(TsdkConfLanguage.TSDK_E_CONF_LANGUAGE_DEFAULT);

        tsdkBookConfInfo.setIsHdConf(1);
        // Subject and both passwords are masked before logging, while the time zone, start time,
        // duration and VMR number appear as they are.
        LogUtil.info("bookConference subject:" + LogUtil.maskString(tsdkBookConfInfo.getSubject()), "timeZoneId:" + tsdkBookConfInfo.getTimeZoneId(), "startTime:" + tsdkBookConfInfo.getStartTime(), "chairmanPwd:" + LogUtil.maskString(tsdkBookConfInfo.getChairmanPwd()), "confPassword:" + LogUtil.maskString(tsdkBookConfInfo.getConfPassword()), "duration:" + tsdkBookConfInfo.getDuration(), "vmrNumber" + bookConferenceInfo.getVmrNumber());
        if (TsdkManager.getInstance() != null && TsdkManager.getInstance().getConferenceManager() != null) {
            result = TsdkManager.getInstance().getConferenceManager().bookConference(tsdkBookConfInfo);
            LogUtil.debugValue(TAG, "bookConference result", result);
        } else {
            LogUtil.debug(TAG, "bookConference TsdkManager or TsdkConferenceManager is null");
        }

        return result;
    }


    /**
     * Returns 0 when there is no TsdkManager, the same code as success, otherwise the manager's
     * code for cancelling confId.
     */
    public int cancelConference(String confId) {
        int result = 0;
        LogUtil.debug(TAG, "cancelConference");
        if (TsdkManager.getInstance() != null) {
            result = TsdkManager.getInstance().getConferenceManager().cancelConference(confId);
        }
        LogUtil.debug(TAG, "cancelConference result " + result);
        return result;
    }

    /**
     * One method serves both lock and unlock; the outcome arrives later as LOCK_CONF_RESULT or
     * UN_LOCK_CONF_RESULT.
     */
    public int lockConf(boolean isLock) {
        int result = 0;
        if (null == currentConference) {
            LogUtil.debug(TAG, "meetingLock currentConference is null");
            return -1;
        }

        result = currentConference.lockConference(isLock);
        LogUtil.debug(TAG, "meetingLock result " + result);
        return result;
    }

    public void onConfParam(TsdkConfParam tsdkConfParam) {

    }

    /**
     * true sends the start status and false the stop status; the SDK code is returned, or -1
     * without a conference.
     */
    public int recordConf(boolean isRecord) {
        int result = 0;
        if (null == currentConference) {
            LogUtil.debug(TAG, "recordConf currentConference is null");
            return -1;
        }

        if (isRecord) {
            result = currentConference.setRecordBroadcast(TsdkConfRecordStatus.TSDK_E_CONF_RECORD_START);
        } else {
            result = currentConference.setRecordBroadcast(TsdkConfRecordStatus.TSDK_E_CONF_RECORD_STOP);
        }

        return result;
    }

    /**
     * On success it sets the recording state flag in CallStateHolder.
     */
    public int releaseChairman() {
        int result = 0;
        if (null == currentConference) {
            LogUtil.debug(TAG, "releaseChairman currentConference is null");
            return -1;
        }

        result = currentConference.releaseChairman();
        LogUtil.debug(TAG, "releaseChairman result " + result);
        if (result == 0) {
            CallStateHolder.getInstance().setRecordingState(true);
        }
        return result;
    }

    /**
     * The password goes to the SDK as given; the outcome arrives later through
     * dispatchConfOperationResult.
     */
    public int requestChairman(String password) {
        int result = 0;
        if (null == currentConference) {
            LogUtil.debug(TAG, "requestChairman currentConference is null");
            return -1;
        }

        result = currentConference.requestChairman(password);
        LogUtil.debug(TAG, "requestChairman result " + result);

        return result;
    }

    /**
     * Returns the SDK code, or -1 without a conference; a null member is not guarded.
     */
    public int removeAttendee(Member member) {
        int result = 0;

        LogUtil.debug(TAG, "removeAttendee");
        if (null == currentConference) {
            LogUtil.debug(TAG, "removeAttendee currentConference is null");
            return -1;
        }
        result = currentConference.removeAttendee(member.getUserId());
        LogUtil.info(TAG, "removeAttendee", "result == " + result);
        if (result == 0 && !CollectionUtils2.isNullList(memberList)) {
            // The break right after remove ends the loop at once, which keeps the for-each from
            // moving on over the changed list; only the first entry with a matching user ID is
            // removed.
            for (Member listedMember : memberList) {
                if (member.getUserId() == listedMember.getUserId()) {
                    memberList.remove(listedMember);
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Unlike most requests here, a missing conference returns 0 rather than -1.
     */
    public int setConfSubtitle(boolean isEnable) {
        int result = 0;
        LogUtil.debug(TAG, "setConfSubtitle isEnable = " + isEnable);
        if (null == currentConference) {
            LogUtil.debug(TAG, "setConfSubtitle, currentConference is null ");
            return 0;
        }
        result = currentConference.setConfSubtitle(isEnable);

        return result;
    }

    /**
     * Status values come from handleInfoAndStatusUpdate as 1 for enabled and 0 for disabled.
     */
    public final void notifySubtitleStatus(int status) {
        EventDispatcher.getInstance().post("com.isoftstone.cloundlink.evt_meeting_subtitle_status", status);
    }

    public void notifySubtitleEnable(int enable) {
        EventDispatcher.getInstance().post("com.isoftstone.cloundlink.evt_meeting_subtitle_enable", enable);
    }

    /**
     * Null info or empty text is dropped, so subscribers only get captions that have text.
     */
    public void handleSubtitleContent(TsdkSubtitleContentInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getText())) {
            EventDispatcher.getInstance().post("com.isoftstone.cloundlink.evt_meeting_subtitle_info", info);
        }
    }

    /**
     * Replaces the name array before reading the indication, so an empty or null list leaves both
     * names null and firstSpeaker null; the listener is told in every case.
     */
    public void handleSpeakerListInd(TsdkConfSpeakerInfo info) {
        speakerNames = new String[2];
        if (info != null && info.getSpeakerNum() != 0) {
            updateSpeakers(info);
        } else {
            firstSpeaker = null;
        }

        notifyListener(ConfConstant.CONF_EVENT.SPEAKER_LIST_IND, info);
    }

    /**
     * Sorts by volume, loudest first: comparing 9 with 5 gives 5 - 9 = -4, so the louder speaker
     * comes before the quieter one.
     */
    public static int compareSpeakerVolume(TsdkConfSpeaker first, TsdkConfSpeaker second) {
        return second.getSpeakingVolume() - first.getSpeakingVolume();
    }

    /**
     * Sorts the indication's own speaker list in place, then fills up to two names and picks
     * firstSpeaker.
     */
    public final void updateSpeakers(TsdkConfSpeakerInfo info) {
        List<TsdkConfSpeaker> speakers = info.getSpeakers();
        Collections.sort(speakers, (first, second) -> compareSpeakerVolume(first, second));
        // Never fills more than two slots; with speakerNum 1, only slot 0 is written.
        int count = Math.min(2, info.getSpeakerNum());

        for (int i = 0; i < count; i++) {
            String speakerName = speakers.get(i).getBaseInfo().getDisplayName();
            speakerNames[i] = speakerName;
        }
        // The first speaker must have a number. If the loudest has an empty raw or normalized
        // number, the second loudest is used, and with no second one firstSpeaker becomes null.
        if (CollectionUtils2.isLongerThan(info.getSpeakers(), 0)) {
            Member speaker = new Member();
            String number = MemberConverter.normalizeNumber(speakers.get(0).getBaseInfo().getNumber());
            if ("".equals(speakers.get(0).getBaseInfo().getNumber()) || TextUtils.equals(number, "")) {
                if (speakers.size() > 1) {
                    speaker.setNumber(speakers.get(1).getBaseInfo().getNumber());
                    speaker.setDisplayName(speakers.get(1).getBaseInfo().getDisplayName());
                    speaker.setUserId(speakers.get(1).getBaseInfo().getUserId());
                } else {
                    firstSpeaker = null;
                    return;
                }
            } else {
                speaker.setNumber(speakers.get(0).getBaseInfo().getNumber());
                speaker.setDisplayName(speakers.get(0).getBaseInfo().getDisplayName());
                speaker.setUserId(speakers.get(0).getBaseInfo().getUserId());
            }
            firstSpeaker = speaker;
        }
    }

    /**
     * Sends the member's user ID with the hand-raise flag and returns the SDK code; a null member
     * is not guarded.
     */
    public int setHandup(boolean isHasHandup, Member member) {
        int result = 0;
        if (null == currentConference) {
            LogUtil.debug(TAG, "handup currentConference is null");
            return -1;
        }
        if (isHasHandup) {
            result = currentConference.setHandup(member.getUserId(), true);
        } else {
            result = currentConference.setHandup(member.getUserId(), false);
        }
        LogUtil.debug(TAG, "handup result " + result);

        return result;
    }

    /**
     * Passes dirsn to the SDK and returns its code; -1 without a conference.
     */
    public int switchAuditSitesDir(int dirsn) {
        int result = 0;
        LogUtil.debug(TAG, "switchAuditSitesDir");
        if (null == currentConference) {
            LogUtil.debug(TAG, "switchAuditSitesDir currentConference is null");
            return -1;
        }
        result = currentConference.switchAuditSitesDir(dirsn);
        return result;
    }

    /**
     * A null member means self, and -1 is returned when self is unknown too. When the target is
     * self, selfMute follows isMute even if the SDK call fails.
     */
    public int muteAttendee(Member member, boolean isMute) {
        if (currentConference == null) {
            LogUtil.debug(TAG, "muteAttendee currentConference is null");
            return -1;
        }
        int userId;
        if (member != null) {
            userId = member.getUserId();
        } else if (selfMember != null) {
            userId = selfMember.getUserId();
        } else {
            return -1;
        }

        LogUtil.debug(TAG, "muteAttendee begin " + isMute);
        int result = currentConference.muteAttendee(userId, isMute);
        // Self is detected either by a null member or by a matching user ID, and selfMute is set
        // before the result is checked.
        if (member == null || (selfMember != null && userId == selfMember.getUserId())) {
            CallStateHolder.getInstance().selfMute = isMute;
        }
        if (result != 0) {
            LogUtil.debug(TAG, "muteAttendee fail result " + result);
        }
        return result;
    }

    /**
     * Returns the immediate SDK code only; confMuted changes when the operation result arrives in
     * handleEvvovexOperationResult.
     */
    public int muteConf(boolean isMute) {
        int result = 0;
        if (null == currentConference) {
            LogUtil.debug(TAG, "muteConf currentConference is null");
            return -1;
        }

        result = currentConference.muteConference(isMute);
        if (result != 0) {
            LogUtil.debug(TAG, "muteConf result " + result);
        }
        return result;
    }

    /**
     * One method starts or stops a broadcast; the outcome arrives as BROADCAST_ATTENDEE_RESULT or
     * CANCEL_BROADCAST_RESULT.
     */
    public int broadcastAttendee(Member member, boolean isBroadcast) {
        if (currentConference == null) {
            LogUtil.debug(TAG, "broadcastAttendee currentConference is null");
            return -1;
        }
        int result = currentConference.broadcastAttendee(member.getUserId(), isBroadcast);
        LogUtil.debug(TAG, "broadcastAttendee result " + result);
        return result;
    }

    /**
     * Hangs up the attendee through the SDK's handupAttendee; the outcome is reported as
     * CONF_HANG_UP_ATTENDEE.
     */
    public int hangupAttendee(Member member) {
        int result = 0;

        LogUtil.debug(TAG, "hangupAttendee");
        if (null == currentConference) {
            LogUtil.debug(TAG, "hangupAttendee currentConference is null");
            return -1;
        }
        result = currentConference.handupAttendee(member.getUserId());

        LogUtil.debug(TAG, "hangupAttendee result " + result);

        return result;
    }

    /**
     * Any non-null result, whatever its code, marks the broadcast active and posts the audit
     * direction event; a null result only logs.
     */
    public void unidirectLiveBroadcastConfResult(TsdkCommonResult result, TsdkonEvtAuditDir tsdkonEvtAuditDir) {
        LogUtil.dump("handleUnidirectLiveBroadcastConfResult", result);
        if (null != result) {
            setBroadcastActive(true);

            EventDispatcher.getInstance().post("com.isoftstone.cloundlink.call.confauditdir", tsdkonEvtAuditDir);
        } else {
            LogUtil.debug(TAG, "handleUnidirectLiveBroadcastConfResult result is null");
        }
    }

    /**
     * Redials the member by user ID; -1 without a conference, and a null member is not guarded.
     */
    public int redialAttendee(Member member) {
        int result = 0;
        if (null == currentConference) {
            LogUtil.debug(TAG, "redialAttendee currentConference is null");
            return -1;
        }

        result = currentConference.redialAttendee(member.getUserId());
        LogUtil.debug(TAG, "redialAttendee result " + result);

        return result;
    }

    /**
     * Never null. It returns the live list or an immutable empty list, so callers that change the
     * result must copy it first.
     */
    public List<Member> getMemberList() {
        return memberList == null ? Collections.emptyList() : memberList;
    }

    /**
     * Returns an empty list without a conference even if memberList still holds members.
     */
    public List<Member> getCurrentMemberList() {
        if (currentConference == null) {
            return Collections.emptyList();
        }
        return getMemberList();
    }

    public Member getSelfMember() {
        return selfMember;
    }

    public Member getMatchedMember() {
        return matchedMember;
    }

    public Member getFirstSpeaker() {
        return firstSpeaker;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Returns 0 when there is no conference or it has no call, otherwise the ID from the call's
     * info.
     */
    public int getCallId() {
        TsdkCall tsdkCall;
        if (null == currentConference) {
            LogUtil.debug(TAG, "currentConference is null");
            return 0;
        }
        tsdkCall = currentConference.getCall();
        if (tsdkCall != null) {
            LogUtil.debug(TAG, "tsdkCall is not null");
            return tsdkCall.getCallInfo().getCallId();
        }
        return 0;
    }

    /**
     * Only reports when both arguments are non-null, passing the result code as
     * GET_DATA_CONF_PARAM_RESULT.
     */
    public void handleGetDataConfParamsResult(TsdkConference tsdkConference, TsdkCommonResult tsdkCommonResult) {
        if (null != tsdkConference && null != tsdkCommonResult) {
            int result = tsdkCommonResult.getResult();
            LogUtil.debug(TAG, "handleGetDataConfParamsResult result " + result);
            notifyListener(ConfConstant.CONF_EVENT.GET_DATA_CONF_PARAM_RESULT, result);
        }
    }

    /**
     * After the loop the iterator's list holds only in-conference video members that are neither
     * self nor matching number; matches are remembered in matchedMember, the last one winning.
     */
    public final void filterMembersByNumber(String number, Iterator<Member> iterator) {
        while (iterator.hasNext()) {
            Member member = iterator.next();
            if (!member.getIsAudio() && member.getStatus() == ConfConstant.ParticipantStatus.IN_CONF) {
                // 自己或号码匹配的成员记录下来后从列表移除
                if (member.isSelf() || TextUtils.equals(MemberConverter.normalizeNumber(member.getNumber()), number)) {
                    matchedMember = member;
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * A null result is ignored. Success marks the user as temporary, and the listener gets the
     * result either way.
     */
    public void handleGetTempUserResult(int callId, TsdkCommonResult tsdkCommonResult) {
        LogUtil.debug(TAG, "handleGetTempUserResult");
        if (null == tsdkCommonResult) {
            return;
        }
        if (tsdkCommonResult.getResult() == 0) {
            setTempUser(true);
        }
        notifyListener(ConfConstant.CONF_EVENT.GET_TEMP_USER_RESULT, tsdkCommonResult);
    }

    /**
     * Maps the operation type to a listener event; conference-level types are handled here and the
     * rest go to dispatchConfOperationResult. Nothing happens if either argument is null.
     */
    public void handleEvvovexOperationResult(TsdkConference tsdkConference, TsdkConfOperationResult operationResult) {

        LogUtil.debug(TAG, "handleEvvovexOperationResult");
        if (null != tsdkConference && null != operationResult) {
            int errorCode = operationResult.getReasonCode();
            LogUtil.debug(TAG, "handleEvvovexOperationResult ret " + errorCode);
            LogUtil.debug(TAG, "handleEvvovexOperationResult getOperationType " + operationResult.getOperationType());
            switch (TsdkConfOperationType.enumOf(operationResult.getOperationType())) {
                case TSDK_E_CONF_MUTE_CONF: {
                    // Only a successful mute sets confMuted, which updateConfInfo later reads for
                    // muteAll.
                    if (errorCode == 0) {
                        confMuted = true;
                    }
                    notifyListener(ConfConstant.CONF_EVENT.MUTE_CONF_RESULT, errorCode);
                    break;
                }
                case TSDK_E_CONF_UNMUTE_CONF: {
                    confMuted = false;
                    notifyListener(ConfConstant.CONF_EVENT.UN_MUTE_CONF_RESULT, errorCode);
                    break;
                }
                case TSDK_E_CONF_LOCK_CONF: {
                    notifyListener(ConfConstant.CONF_EVENT.LOCK_CONF_RESULT, errorCode);
                    break;
                }

                case TSDK_E_CONF_UNLOCK_CONF: {
                    notifyListener(ConfConstant.CONF_EVENT.UN_LOCK_CONF_RESULT, errorCode);
                    break;
                }

                case TSDK_E_CONF_ADD_ATTENDEE: {
                    notifyListener(ConfConstant.CONF_EVENT.ADD_ATTENDEE_RESULT, errorCode);
                    break;
                }

                case TSDK_E_CONF_REMOVE_ATTENDEE: {
                    notifyListener(ConfConstant.CONF_EVENT.DEL_ATTENDEE_RESULT, errorCode);
                    break;
                }

                case TSDK_E_CONF_MUTE_ATTENDEE: {
                    notifyListener(ConfConstant.CONF_EVENT.MUTE_ATTENDEE_RESULT, errorCode);
                    break;
                }

                case TSDK_E_CONF_UNMUTE_ATTENDEE: {
                    notifyListener(ConfConstant.CONF_EVENT.UN_MUTE_ATTENDEE_RESULT, errorCode);
                    break;
                }
                case TSDK_E_CONF_CONF_SUBTITLE_SWITCH:
                    notifyListener(ConfConstant.CONF_EVENT.CONF_SUBTITLE_SWITCH, errorCode);
                    break;
                case TSDK_E_CONF_UPGRADE_CONF:
                    notifyListener(ConfConstant.CONF_EVENT.UPGRADE_CONF_RESULT, errorCode);
                    break;
                default:
                    // Types not matched above get a second lookup; types matched in neither switch
                    // are dropped.
                    dispatchConfOperationResult(tsdkConference, operationResult);
                    break;
            }
        }
    }

    /**
     * Second half of the operation-type mapping; errorCode is the result's reason code, as in the
     * caller.
     */
    public final void dispatchConfOperationResult(TsdkConference tsdkConference, TsdkConfOperationResult operationResult) {
        int errorCode = operationResult.getReasonCode();

        switch (TsdkConfOperationType.enumOf(operationResult.getOperationType())) {
            case TSDK_E_CONF_SET_HANDUP: {
                notifyListener(ConfConstant.CONF_EVENT.HAND_UP_RESULT, errorCode);
                break;
            }
            case TSDK_E_CONF_CANCLE_HANDUP: {
                notifyListener(ConfConstant.CONF_EVENT.CANCEL_HAND_UP_RESULT, errorCode);
                break;
            }
            case TSDK_E_CONF_SET_VIDEO_MODE: {
                notifyListener(ConfConstant.CONF_EVENT.SET_CONF_MODE_RESULT, errorCode);
                break;
            }
            case TSDK_E_CONF_WATCH_ATTENDEE: {
                notifyListener(ConfConstant.CONF_EVENT.WATCH_ATTENDEE_RESULT, errorCode);
                break;
            }
            case TSDK_E_CONF_WATCH_SVC_ATTENDEE: {
                notifyListener(ConfConstant.CONF_EVENT.WATCH_SVC_ATTENDEE_RESULT, errorCode);
                break;
            }

            case TSDK_E_CONF_BROADCAST_ATTENDEE: {
                notifyListener(ConfConstant.CONF_EVENT.BROADCAST_ATTENDEE_RESULT, errorCode);
                break;
            }

            case TSDK_E_CONF_CANCEL_BROADCAST_ATTENDEE: {
                notifyListener(ConfConstant.CONF_EVENT.CANCEL_BROADCAST_RESULT, errorCode);
                break;
            }

            // Chairman request and release results go to the two helper methods below instead of
            // straight to the listener.
            case TSDK_E_CONF_REQUEST_CHAIRMAN: {
                notifyRequestChairmanResult(errorCode, tsdkConference);
                break;
            }
            case TSDK_E_CONF_RELEASE_CHAIRMAN: {
                notifyReleaseChairmanResult(errorCode);
                break;
            }

            case TSDK_E_CONF_START_RECORD_BROADCAST: {
                notifyListener(ConfConstant.CONF_EVENT.START_RECORD_RESULT, errorCode);
                break;
            }

            case TSDK_E_CONF_STOP_RECORD_BROADCAST: {
                notifyListener(ConfConstant.CONF_EVENT.STOP_RECORD_RESULT, errorCode);
                break;
            }

            // Postpone passes the whole operation result, not just the reason code, so listeners
            // read the code from it.
            case TSDK_E_CONF_POSTPONE_CONF: {
                notifyListener(ConfConstant.CONF_EVENT.POSTPONE_CONF_RESULT, operationResult);
                break;
            }
            case TSDK_E_CONF_REQUEST_PRESENTER:
                notifyListener(ConfConstant.CONF_EVENT.REQUEST_PRESENTER_RESULT, errorCode);
                break;
            case TSDK_E_CONF_HANG_UP_ATTENDEE:
                notifyListener(ConfConstant.CONF_EVENT.CONF_HANG_UP_ATTENDEE, errorCode);
                break;
            default:
                break;
        }
    }

    /**
     * Saves the VMR access number, conference ID and passwords to preferences on success, and
     * reports failure on a null result, a nonzero result or a missing access number.
     */
    public void handleGetVmrListResult(TsdkCommonResult tsdkCommonResult, TsdkVmrInfo tsdkVmrInfo) {

        LogUtil.debug(TAG, "handleGetVmrListResult");
        if (null == tsdkCommonResult) {
            LogUtil.debug(TAG, "handleGetVmrListResult result is null");
            notifyListener(ConfConstant.CONF_EVENT.GET_VMR_LIST_FAILED, -1);
            return;
        }
        if (tsdkCommonResult.getResult() == 0) {
            // A successful response without an access number is still reported as failure, with
            // code 0.
            if (TextUtils.isEmpty(tsdkVmrInfo.getAccessNumber())) {
                notifyListener(ConfConstant.CONF_EVENT.GET_VMR_LIST_FAILED, tsdkCommonResult.getResult());
            } else {
                PrefsHelper.putStringSimple("vmr_acceddnumber", tsdkVmrInfo.getAccessNumber());
                PrefsHelper.putStringSimple("vmr_conf_id", tsdkVmrInfo.getConfId());
                PrefsHelper.putStringSimple("vmr_sip_number", tsdkVmrInfo.getConfId());

                // A null password is saved as an empty string and leaves its switch preference
                // untouched; a non-null one is saved and turns the switch on.
                if (tsdkVmrInfo.getChairmanPwd() == null) {
                    PrefsHelper.putStringSimple("vmr_chairmanpwd", "");
                } else {
                    PrefsHelper.putStringSimple("vmr_chairmanpwd", tsdkVmrInfo.getChairmanPwd());
                    PrefsHelper.putBoolean("is_chairman_switch_open", true);
                }

                if (tsdkVmrInfo.getGuestPwd() == null) {
                    PrefsHelper.putStringSimple("vmr_guestpwd", "");
                } else {
                    PrefsHelper.putBoolean("is_guest_switch_open", true);
                    PrefsHelper.putStringSimple("vmr_guestpwd", tsdkVmrInfo.getGuestPwd());
                }

                PrefsHelper.putBoolean("is_vmr", true);
                if (listener != null) {
                    notifyListener(ConfConstant.CONF_EVENT.GET_VMR_LIST_SUCCESS, null);
                }
            }
        } else {
            LogUtil.debug(TAG, "handleGetVmrListResult result reasonDescription " + tsdkCommonResult.getReasonDescription());
            notifyListener(ConfConstant.CONF_EVENT.GET_VMR_LIST_FAILED, tsdkCommonResult.getResult());
        }
    }

    /**
     * Applies an info and status update only when it is for the current conference, matched by
     * handle; otherwise it returns after the hostMode update.
     */
    public void handleInfoAndStatusUpdate(TsdkConference tsdkConference) {
        if (currentConference != null && tsdkConference != null) {
            LogUtil.debug(TAG, "handleInfoAndStatusUpdate isHasChairman " + tsdkConference.isHasChairman());
            // hostMode is written before the handle check, so an update for another conference
            // still changes it.
            CallStateHolder.getInstance().hostMode = tsdkConference.isHasChairman();
            if (currentConference.getHandle() != tsdkConference.getHandle()) {
                return;
            }
            LogUtil.debug(TAG, "handleInfoAndStatusUpdate subject : " + tsdkConference.getSubject());
            updateConfInfo(tsdkConference);
            notifySubtitleStatus(tsdkConference.isSubtitleEnable() ? 1 : 0);
            try {
                if (tsdkConference.getSelf() != null) {
                    TsdkAttendeeBaseInfo baseInfo = tsdkConference.getSelf().getBaseInfo();
                    if (baseInfo != null) {
                        // Role 1 marks self as chairman; userRole keeps the raw role. Any
                        // exception reading self is logged and the update above stays.
                        CallStateHolder.getInstance().setChairman(baseInfo.getRole() == 1);
                        CallStateHolder.getInstance().userRole = baseInfo.getRole();
                    }
                }
            } catch (Exception e) {
                LogUtil.info(TAG, "handleInfoAndStatusUpdate()", e.getMessage());
            }
            return;
        }
        LogUtil.debug(TAG, "handleInfoAndStatusUpdate currentConference is null");
    }

    /**
     * Copies the conference's fields into confBaseInfo and then rebuilds the member list.
     */
    public void updateConfInfo(TsdkConference tsdkConference) {
        LogUtil.debug(TAG, "updateConfInfo");
        confEnvType = tsdkConference.getConfEnvType();
        confBaseInfo.setSize(tsdkConference.getSize());
        confBaseInfo.setConfID(tsdkConference.getConfId());
        confBaseInfo.setSubject(tsdkConference.getSubject());
        confBaseInfo.setSchedulerName(tsdkConference.getScheduserName());
        confBaseInfo.setConfState(MemberConverter.convertConfState(tsdkConference.getConfState()));
        confBaseInfo.setMediaType(tsdkConference.getConfMediaType());
        confBaseInfo.setLock(tsdkConference.isLock());
        confBaseInfo.setRecord(tsdkConference.isRecord());
        confBaseInfo.setSupportRecord(tsdkConference.isSupportRecordBroadcast());
        confBaseInfo.setRemainTime(tsdkConference.getRemainTime());

        // In the hosted convergent environment mute-all comes from the SDK; elsewhere it comes
        // from the local confMuted flag.
        if (TsdkConfEnvType.TSDK_E_CONF_ENV_HOSTED_CONVERGENT_CONFERENCE == tsdkConference.getConfEnvType()) {
            confBaseInfo.setMuteAll(tsdkConference.isAllMute());
        } else {
            confBaseInfo.setMuteAll(confMuted);
        }
        if (memberList == null) {
            memberList = new ArrayList<>();
        }

        updateMemberList(tsdkConference, new ArrayList<>());
    }

    /**
     * Rebuilds the list into the fresh list passed in and replaces memberList with it, so older
     * references keep the previous snapshot.
     */
    public final void updateMemberList(TsdkConference tsdkConference, List<Member> list) {
        onlineCount = 0;
        for (TsdkAttendee tsdkAttendee : tsdkConference.getAttendeeList()) {
            Member member = MemberConverter.fromAttendee(tsdkAttendee);
            if (tsdkAttendee.getStatusInfo().getIsSelf() == 1) {
                member.setSelf(true);
                setSelfMember(member);
                // callActive is consumed the first time self appears, so NEED_UPDATE_STATE is sent
                // once per activation.
                if (CallStateHolder.getInstance().callActive) {
                    CallStateHolder.getInstance().callActive = false;
                    notifyListener(ConfConstant.CONF_EVENT.NEED_UPDATE_STATE, member);
                }
            }
            // Each chairman is inserted at the front, so with two chairmen the later one ends up
            // first.
            if (member.getRole() == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN) {
                list.add(0, member);
            } else {
                list.add(member);
            }

            if (member.getStatus() == ConfConstant.ParticipantStatus.IN_CONF && !member.getIsAudio()) {
                onlineCount++;
            }
        }
        // Exactly one online video attendee clears hasAux.
        if (onlineCount == 1) {
            CallStateHolder.getInstance().setHasAux(false);
        }

        // memberList is replaced before STATE_UPDATE is sent, so listeners already read the new
        // list.
        memberList = list;
        notifyListener(ConfConstant.CONF_EVENT.STATE_UPDATE, String.valueOf(tsdkConference.getHandle()));
        LogUtil.debug(TAG, "upMemberList memberList = " + memberList.size());
        // On a full update, any member whose number has no exact match in the attendee list is
        // marked as left, demoted to attendee and has host and present cleared.
        if (tsdkConference.getConfAttendeeUpdateType() == TsdkConfAttendeeUpdateType.TSDK_E_CONF_ATTENDEE_UPDATE_ALL) {
            for (Member localMember : memberList) {
                if (!containsAttendee(localMember, tsdkConference.getAttendeeList())) {
                    localMember.setStatus(ConfConstant.ParticipantStatus.LEAVED);
                    localMember.setRole(TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE);
                    localMember.setHost(false);
                    localMember.setPresent(false);
                }
            }
        }
    }

    /**
     * Compares raw numbers with equals, without normalization; a member with a null number would
     * throw here.
     */
    public final boolean containsAttendee(Member localMember, List<TsdkAttendee> tsdkAttendeeList) {
        for (TsdkAttendee attendee : tsdkAttendeeList) {
            if (localMember.getNumber().equals(attendee.getBaseInfo().getNumber())) {
                return true;
            }
        }
        return false;
    }

    public void setSelfMember(Member member) {
        this.selfMember = member;
    }

    /**
     * Adopts the incoming conference and registers a session for its call only when none exists
     * for that call ID.
     */
    public void handleConfIncomingInd(TsdkConference currentConference) {
        LogUtil.debug(TAG, "handleConfIncomingInd");
        if (null == currentConference) {
            return;
        }

        this.currentConference = currentConference;
        TsdkCall tsdkCall = currentConference.getCall();
        if (null != tsdkCall && CallSessionManager.getInstance().getSessionByCallId(tsdkCall.getCallInfo().getCallId()) == null) {
            Session session = new Session(tsdkCall);
            CallSessionManager.getInstance().addSession(session);
        }
        notifyListener(ConfConstant.CONF_EVENT.CONF_INCOMING_TO_CALL_INCOMING, currentConference);
    }

    /**
     * Handles the join outcome; nothing happens when either the conference or the result is null.
     */
    public void handleJoinConfResult(TsdkConference tsdkConference, TsdkCommonResult tsdkCommonResult, TsdkJoinConfIndInfo tsdkJoinConfIndInfo) {
        if (null != tsdkConference && null != tsdkCommonResult) {
            CallSessionManager.getInstance().setTransferring(false);
            int errorCode = tsdkCommonResult.getResult();
            if (errorCode == 0) {
                String callId;
                Pair<Integer, Integer> pair = new Pair<>(tsdkConference.getCall().getCallInfo().getIsSvcCall(), tsdkJoinConfIndInfo.getIsRejoinConf());
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.option.successs", pair);
                callId = "" + tsdkConference.getCall().getCallInfo().getCallId();
                // When confId already equals this call's ID as a string, the conference is adopted
                // and meetingJoining, with its session registration, is skipped.
                if (TextUtils.equals(confId, callId)) {
                    this.currentConference = tsdkConference;
                    return;
                }
                if (tsdkJoinConfIndInfo.getIsRejoinConf() == 1) {
                    this.currentConference = tsdkConference;
                }
                // confId is updated only when the indication carries a non-empty ID.
                if (!TextUtils.isEmpty(tsdkJoinConfIndInfo.getConfId())) {
                    confId = tsdkJoinConfIndInfo.getConfId();
                }
                meetingJoining(tsdkConference, tsdkJoinConfIndInfo);
            } else {
                // 与会议呼叫建立失败取消通话后hold
                if (transferToConf) {
                    Session session = CallSessionManager.getInstance().getSessionByCallId(CallSessionManager.getInstance().getCurrentCallId());
                    if (session != null) {
                        session.unHoldCall();
                    }
                }
                CallStateHolder.getInstance().setStatusLocked(true);
                LogUtil.debug(TAG, "handleJoinConfResult joining meeting failed");
                notifyListener(ConfConstant.CONF_EVENT.JOIN_CONF_FAILED, errorCode);
            }
        }
    }

    /**
     * Makes the conference current, marks a join in progress for temporary users and registers the
     * conference call with the session manager.
     */
    public final void meetingJoining(TsdkConference tsdkConference, TsdkJoinConfIndInfo tsdkJoinConfIndInfo) {
        LogUtil.debug(TAG, "meetingJoining");
        this.currentConference = tsdkConference;
        if (isTempUser()) {
            setJoinInProgress(true);
        }
        TsdkCall tsdkCall = tsdkConference.getCall();
        if (tsdkCall != null) {
            Session session = CallSessionManager.getInstance().getSessionByCallId(tsdkCall.getCallInfo().getCallId());
            LogUtil.debug(TAG, "handleJoinConfResult getCallSessionByCallID");
            // Reuses a session already registered for the call ID, otherwise wraps the call in a
            // new one; either way it is passed to addSession.
            if (session == null) {
                session = new Session(tsdkCall);
            }
            CallSessionManager.getInstance().addSession(session);
        }
    }

    public Member getActiveSelfMember() {
        if (currentConference == null) {
            return null;
        }
        return getSelfMember();
    }

    /**
     * False for a null or empty ID or without a conference; otherwise compares with the ID that
     * updateConfInfo stored in confBaseInfo.
     */
    public boolean isCurrentConf(String confId) {
        return confId != null && !confId.equals("") && currentConference != null && getCurrentConfBaseInfo().getConfID().equals(confId);
    }

    /**
     * Returns null without a conference, even though confBaseInfo itself is never reset here.
     */
    public ConfBaseInfo getCurrentConfBaseInfo() {
        if (currentConference == null) {
            return null;
        }
        return getConfBaseInfo();
    }

    public boolean isJoined() {
        return joined;
    }

    public ConfConstant.ConfProtocol getProtocol() {
        return protocol;
    }

    public void setProtocol(ConfConstant.ConfProtocol protocol) {
        this.protocol = protocol;
    }

    public ConfEventListener getListener() {
        return listener;
    }

    public void setListener(ConfEventListener listener) {
        this.listener = listener;
    }

    /**
     * Delivers synchronously on the caller's thread; events raised while no listener is set are
     * lost.
     */
    public final void notifyListener(ConfConstant.CONF_EVENT confEvent, Object object) {
        if (listener != null) {
            listener.onConfEvent(confEvent, object);
        }
    }

    public void notifySvcChangeRefresh() {
        notifyListener(ConfConstant.CONF_EVENT.SCCHANGEREFRESH, null);
    }

    public TsdkTimeZoneInfoList getTimeZoneInfoList() {
        return timeZoneInfoList;
    }

    /**
     * A failed query keeps the previous time zone list; a null result is not guarded.
     */
    public void handleTimeZoneListResult(TsdkCommonResult tsdkCommonResult, TsdkTimeZoneInfoList tsdkTimeZoneInfoList) {
        int result = tsdkCommonResult.getResult();
        LogUtil.debug(TAG, "handleTimeZoneListResult result " + result);
        if (result == 0) {
            timeZoneInfoList = tsdkTimeZoneInfoList;
        }
    }

    public void handleQueryConfPwd(TsdkOnEvtChcekConfpwdExistedResult.Param param) {
        notifyListener(ConfConstant.CONF_EVENT.QUERY_CONF_PWD, param);
    }

    public void handleVerifyConfPwd(TsdkOnEvtVerifyConfPwdResult.Param param) {
        notifyListener(ConfConstant.CONF_EVENT.VERIFY_CONF_PWD, param);
    }

    public final void notifyRequestChairmanResult(int errorCode, TsdkConference tsdkConference) {
    }

    public final void notifyReleaseChairmanResult(int errorCode) {
        LogUtil.debug(TAG, "notifyReleaseChairmanResult" + errorCode);
    }

    public TsdkConfEnvType getConfEnvType() {
        return confEnvType;
    }

    public List<Member> getWatchMembers() {
        return watchMembers;
    }

    /**
     * Sends a one-attendee add request built from the member's number, name and terminal type; -1
     * without a conference.
     */
    public int addAttendee(Member member) {
        if (currentConference == null) {
            LogUtil.debug(TAG, "addAttendee failed, currentConference is null");
            return -1;
        }
        TsdkConfAttendeeInfo attendeeInfo = new TsdkConfAttendeeInfo();
        attendeeInfo.setNumber(member.getNumber());
        attendeeInfo.setDisplayName(member.getDisplayName());
        // The terminal type must be a decimal integer string, since parseInt throws
        // NumberFormatException otherwise.
        attendeeInfo.setTerminalType(Integer.parseInt(member.getTerminalType()));
        List<TsdkConfAttendeeInfo> list = new ArrayList<>();
        list.add(attendeeInfo);
        TsdkAddAttendeesInfo addAttendeesInfo = new TsdkAddAttendeesInfo();
        addAttendeesInfo.setAttendeeList(list);
        addAttendeesInfo.setAttendeeNum(list.size());
        int result = currentConference.addAttendee(addAttendeesInfo);
        LogUtil.debugValue(TAG, "addAttendee result ", result);
        return result;
    }

    /**
     * The count sent is list.size(), so the list must be non-null; -1 without a conference.
     */
    public int addAttendees(List<TsdkConfAttendeeInfo> list) {
        if (currentConference == null) {
            LogUtil.debug(TAG, "addAttendees currentConference is null");
            return -1;
        }
        TsdkAddAttendeesInfo addAttendeesInfo = new TsdkAddAttendeesInfo();
        addAttendeesInfo.setAttendeeList(list);
        addAttendeesInfo.setAttendeeNum(list.size());

        int result = currentConference.addAttendee(addAttendeesInfo);
        LogUtil.debugValue(TAG, "addAttendees result ", result);
        return result;
    }

    /**
     * Rebuilds watchMembers in the order of the watch list, adding every member whose user ID
     * matches an entry; a user ID that appears twice in the member list is added twice.
     */
    public void updateWatchMembers(List<TsdkWatchList> list, boolean isSVCConf) {
        if (getMemberList() == null) {
            LogUtil.debug(TAG, "diffMemberName getMemberList is null");
            return;
        }
        watchMembers.clear();
        List<Member> members = new ArrayList<>(getMemberList());
        for (int i = 0; i < list.size(); i++) {
            int userId = list.get(i).getUserId();
            int lableId = list.get(i).getLableId();
            for (Member member : members) {
                if (userId == member.getUserId()) {
                    // Only the first watch entry of an SVC conference, with no share enabled and
                    // no broadcast member shown, becomes DGHWLinkManager's current member.
                    if (i == 0 && isSVCConf && !CallStateHolder.getInstance().isShareEnabled() && !CallStateHolder.getInstance().isShowMember()) {
                        DGHWLinkManager.instance.setCurrentMember(member);
                        LogUtil.debug(TAG, "diffMemberName SVC UserId ==" + member.getUserId());
                    }
                    // The snapshot shares member objects with memberList, so the decode SSRC set
                    // here is visible through memberList as well.
                    member.setDecodeSsrc(lableId);
                    watchMembers.add(member);
                }
            }
        }
    }

    /**
     * Raises BAND_WATCH with no payload.
     */
    public void notifyBandWatch() {
        notifyListener(ConfConstant.CONF_EVENT.BAND_WATCH, null);
    }

    public void onConfListResult(TsdkCommonResult tsdkCommonResult, TsdkConfListInfo tsdkConfListInfo) {
    }

    /**
     * Forwards the hand-up notice unchanged as HAS_HANDUP_MEMBER.
     */
    public void onHandUpMember(TsdkNotifyHandUpAttendee tsdkNotifyHandUpAttendee) {
        notifyListener(ConfConstant.CONF_EVENT.HAS_HANDUP_MEMBER, tsdkNotifyHandUpAttendee);
    }

    public TsdkOnEvtConfBaseInfoInd getConfBaseInfoInd() {
        return confBaseInfoInd;
    }

    public void setConfBaseInfoInd(TsdkOnEvtConfBaseInfoInd tsdkOnEvtConfBaseInfoInd) {
        this.confBaseInfoInd = tsdkOnEvtConfBaseInfoInd;
    }

    public TsdkConference getCurrentConference() {
        return currentConference;
    }

    public MediaProjection getMediaProjection() {
        return mediaProjection;
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }

    public boolean isAuxDataSending() {
        return auxDataSending;
    }

    public void setAuxDataSending(boolean auxDataSending) {
        this.auxDataSending = auxDataSending;
    }

    public boolean isSvcMode() {
        return svcMode;
    }

    public void setSvcMode(boolean svcMode) {
        this.svcMode = svcMode;
    }

    public void setConfEnvType(TsdkConfEnvType confEnvType) {
        this.confEnvType = confEnvType;
    }

    public ConfBaseInfo getConfBaseInfo() {
        return confBaseInfo;
    }

    public void setConfBaseInfo(ConfBaseInfo confBaseInfo) {
        this.confBaseInfo = confBaseInfo;
    }

    public void setBroadcastActive(boolean broadcastActive) {
        this.broadcastActive = broadcastActive;
    }

    public boolean isBroadcastActive() {
        return broadcastActive;
    }

    public boolean isTempUser() {
        return tempUser;
    }

    public void setTempUser(boolean tempUser) {
        this.tempUser = tempUser;
    }

    public boolean isJoinInProgress() {
        return joinInProgress;
    }

    public void setJoinInProgress(boolean joinInProgress) {
        this.joinInProgress = joinInProgress;
    }

    public void setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
    }

    public void setScheduserAccount(String scheduserAccount) {
        this.scheduserAccount = scheduserAccount;
    }

    public void setMemberList(List<Member> memberList) {
        this.memberList = memberList;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public String getAccessNumber() {
        return accessNumber;
    }

    public String getScheduserAccount() {
        return scheduserAccount;
    }

    public void setAccessCodeWithPwd(String accessCodeWithPwd) {
        this.accessCodeWithPwd = accessCodeWithPwd;
    }

    public String getAccessCodeWithPwd() {
        return accessCodeWithPwd;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Acts only while recording or locally held. storedChairmanPwd is the chairman password
     * stored for loginAccount.
     */
    public final void applyChairmanPwd(TsdkOnEvtConfBaseInfoInd baseInfoInd, String loginAccount, String storedChairmanPwd) {
        // pending is cleared as soon as either flag is set, before either chairman path runs.
        if (CallStateHolder.getInstance().isRecording() || CallStateHolder.getInstance().isLocalHold()) {
            CallStateHolder.getInstance().pending = false;
            // Requests chairman with the conference's own chairman password when the login account
            // scheduled the meeting and a password is stored for it; the meeting code is set
            // whether or not the request succeeds.
            if (loginAccount.equals(baseInfoInd.param.confBaseInfo.getScheduserAccount()) && !TextUtils.isEmpty(storedChairmanPwd)) {
                if (requestChairman(baseInfoInd.param.confBaseInfo.getChairmanPwd()) == 0) {
                    CallStateHolder.getInstance().hideSelf = true;
                }
                CallStateHolder.getInstance().setMeetingCode(baseInfoInd.param.confBaseInfo.getChairmanPwd());
            }
            // One-shot path driven by preferences: it requests chairman with the saved password,
            // then clears both preferences, so it runs at most once per saved value.
            if (!DGHWLinkManager.instance.isAvailable() && PrefsHelper.getBooleanOrDefault("create_meeting_smc_2", false) && !CallStateHolder.getInstance().presenting) {
                if (requestChairman(PrefsHelper.getStringSimple("chairmanpwd_smc_2")) == 0) {
                    CallStateHolder.getInstance().hideSelf = true;
                }
                PrefsHelper.putStringSimple("chairmanpwd_smc_2", "");
                PrefsHelper.putBoolean("create_meeting_smc_2", false);
            }
        }
    }

    public final void onConfBaseInfoUpdated(TsdkOnEvtConfBaseInfoInd baseInfoInd) {
    }
}
