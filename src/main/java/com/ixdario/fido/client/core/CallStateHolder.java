/*
 * Holds the state of one call or conference in a lazily created shared instance, as public fields
 * with getters and setters that other code reads and writes directly. Listeners are kept through
 * weak references, and notifyDisplayChanged hands a visibility value to each one still reachable.
 * reset clears per-call fields and drops every listener between calls, while several settings
 * survive it. The SSRC helpers take stream ids from the stored SSRC list or a given table range,
 * switching ends through flags that persist across calls. getWatchResolution picks a resolution
 * set from the watch status, callMode and sharedFlag.
 */
package com.ixdario.fido.client.core;

import android.content.Intent;

import com.bratetia.module.hwlink.DGHWLinkManager;
import com.bratetia.module.hwlink.bean.CallInfo;
import com.bratetia.module.hwlink.bean.Member;
import com.bratetia.module.hwlink.common.enums.SvcWatchStatus;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkLableSsrcData;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CallStateHolder {
    /**
     * Tag passed to LogUtil for every log line written by this class.
     */
    public static final String TAG = "pr1";

    public static final int MAX_SSRC_COUNT = 64;

    public boolean callActive = false;
    public boolean voiceOnly = false;
    public boolean callConnected = false;
    public boolean audioMuted = false;
    public boolean hasLocalVideo = false;
    public boolean micMuted = false;
    public boolean chairman = false;
    public boolean videoPaused = false;
    public int ssrcOffset = 0;
    public boolean bigConfOpen = false;
    public boolean bigConfCreated = false;
    public boolean presenting = false;
    public boolean hideSelf = false;
    public String callerId = "";
    public String displayName = "";
    public String endTime = "";
    public String chairmanPwd = "";
    public String meetingCode = "";
    public String guestPwd = "";
    public String guestLink = "";
    public String serverAddr = "";
    public String scheduserName = "";
    public int mode;
    public CallInfo callInfo;
    public boolean tempMeeting = false;
    public boolean localHold = false;
    public boolean recording = false;
    /**
     * Read by getWatchResolution and written by setCallModeIfSet, which ignores 0, or by
     * setCallModeAndFlag; reset leaves it unchanged.
     */
    public int callMode = 0;
    public boolean pending;
    public boolean hostMode;
    public boolean meetingLocked = false;
    /**
     * Stays at its default 0 until setRole is called; isChairRole reads it, and reset does not
     * clear it.
     */
    public int userRole;
    /**
     * When true, isCameraOn and isSharing report auxCameraOn and auxSharing instead of cameraOn
     * and sharing.
     */
    public boolean hasAux = false;
    public boolean auxSharing = false;
    public boolean auxCameraOn = false;
    public boolean videoEnabled = true;
    public boolean cameraOn = false;
    public boolean screenLocked = false;
    public boolean sharing = false;
    public boolean remoteMuted = false;
    public boolean shareEnabled = false;
    public boolean showMember = false;
    public Member broadcastMember = null;
    /**
     * Starts true, and reset restores it to true.
     */
    public boolean autoLayout = true;
    public int layoutMode = 0;
    public boolean requestPending = false;
    public boolean showRequestAddVideo = false;
    public boolean muteAllFlag = false;
    public int layoutIndex = 0;
    public long lastUpdateTime = 0;
    public boolean polling = false;
    public boolean autoAnswer = false;
    public boolean hasPendingIntent = false;
    public Intent intent;
    public boolean autoPlay = true;
    public boolean selfMute = false;
    public boolean privacyEnabled = false;
    public boolean handRaised = false;
    /**
     * When false, both SSRC pickers take the table-start path on every call, though their flags
     * still flip each time.
     */
    public boolean svcBigConf = false;
    /**
     * Flipped by every getNextMiniSsrc call and never cleared by reset, so the next pick depends
     * on how many picks came before, across resets too.
     */
    public boolean svcMiniFlag = false;
    /**
     * Flipped by every getNextPipSsrc call independently of svcMiniFlag; reset does not clear it
     * either.
     */
    public boolean svcPipFlag = false;
    public boolean localAsleep = false;
    public int remoteLayout = 0;
    public boolean remoteTalking = false;
    public boolean recordingState = false;
    public boolean speakerOn = false;
    public TsdkConference conference;
    /**
     * Starts true, and reset sets it back to true rather than false.
     */
    public boolean loggedIn = true;
    public boolean cascadeConf;
    public int cursorIndex = 0;
    public Member focusMember = null;
    public TsdkCall tsdkCall;
    public int subscribeCount = 0;
    public boolean screenShared = false;
    public boolean reJoinConf = false;
    public boolean statusLocked = false;
    public Member selectedMember;
    public boolean chairmanChanging = false;
    public boolean multiScreen;
    public boolean attendeeMode = false;
    public Member watchMember;
    /**
     * Written only through setCallModeAndFlag, together with callMode; the aux-data and gallery
     * resolution sets read it.
     */
    public boolean sharedFlag;
    public boolean muteInProgress = false;
    public boolean cameraClosed = false;
    /**
     * Holds the list object passed to setSsrcList; reset empties that same object in place, so
     * afterwards getSsrcList returns an empty list, not null.
     */
    public ArrayList<TsdkLableSsrcData> ssrcList;
    public boolean waitingJoin = false;
    /**
     * Null until setWatchStatus is called, and reset keeps whatever was set.
     */
    public SvcWatchStatus watchStatus;

    /**
     * Keeps the shared holder in a static field; setInstance returns the value it stores, so a
     * caller can set and use it in one expression.
     */
    public static class InstanceHolder {
        public static CallStateHolder instance;

        public static CallStateHolder getInstance() {
            return instance;
        }

        public static CallStateHolder setInstance(CallStateHolder instance) {
            InstanceHolder.instance = instance;
            return instance;
        }

    }

    /**
     * Creates and stores a new holder when none is held, then returns whatever InstanceHolder
     * holds, so a holder placed with setInstance is returned from then on.
     */
    public static CallStateHolder getInstance() {
        if (InstanceHolder.getInstance() == null) {
            InstanceHolder.setInstance(new CallStateHolder());
        }
        return InstanceHolder.getInstance();
    }

    /**
     * Weak references, so a listener registered here can be collected once nothing else holds it;
     * the list stays null until the first addListener call.
     */
    public List<WeakReference<CallStateListener>> listeners;

    /**
     * Adds a new entry on every call, so a listener added twice is notified twice.
     */
    public void addListener(final CallStateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(new WeakReference<>(listener));
    }

    /**
     * Compares by identity and removes every matching entry, so a listener added twice is removed
     * fully; entries whose listener was collected stay until reset clears the list. With no list
     * yet, nothing happens.
     */
    public void removeListener(final CallStateListener listener) {
        if (listeners == null) {
            return;
        }
        final Iterator<WeakReference<CallStateListener>> itr = listeners.iterator();
        while (itr.hasNext()) {
            final WeakReference<CallStateListener> callBack = itr.next();
            if (callBack != null) {
                if (callBack.get() != null) {
                    if (callBack.get() == listener) {
                        itr.remove();
                    }
                }
            }
        }
    }

    /**
     * Writes displayName, the value getDisplayName returns; reset sets it back to the empty
     * string.
     */
    public void setTitle(String title) {
        this.displayName = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    /**
     * Clears per-call state and removes all listeners. Fields such as guestLink, mode, callMode,
     * hasAux, conference, tsdkCall, callInfo, watchStatus, and the SVC alternation flags keep
     * their values.
     */
    public void reset() {
        // Besides the fields named in the description, meetingLocked, recording, handRaised,
        // userRole, hostMode, speakerOn, voiceOnly, autoPlay, watchMember and auxCameraOn also
        // keep their values.
        callActive = false;
        callConnected = false;
        micMuted = false;
        chairman = false;
        cameraOn = false;
        sharing = false;
        shareEnabled = false;
        remoteMuted = false;
        showMember = false;
        autoLayout = true;
        videoPaused = false;
        ssrcOffset = 0;
        presenting = false;
        layoutIndex = 0;
        bigConfOpen = false;
        bigConfCreated = false;
        screenLocked = false;
        polling = false;
        meetingCode = "";
        hideSelf = false;
        requestPending = false;
        layoutMode = 0;
        broadcastMember = null;
        lastUpdateTime = 0;
        tempMeeting = false;
        hasPendingIntent = false;
        intent = null;
        callerId = "";
        displayName = "";
        endTime = "";
        chairmanPwd = "";
        guestPwd = "";
        serverAddr = "";
        scheduserName = "";
        selfMute = false;
        showRequestAddVideo = false;
        // Only the entries go; the list object stays, so later addListener calls reuse it.
        if (listeners != null) {
            listeners.clear();
        }
        selectedMember = null;
        remoteTalking = false;
        cascadeConf = false;
        pending = false;
        recordingState = false;
        autoLayout = true;
        loggedIn = true;
        waitingJoin = false;
        cursorIndex = 0;
        focusMember = null;
        screenShared = false;
        // A list that was never set stays null here.
        if (ssrcList != null) {
            ssrcList.clear();
        }
        statusLocked = false;
        muteInProgress = false;
        cameraClosed = false;
        subscribeCount = 0;
        reJoinConf = false;
        multiScreen = false;
        chairmanChanging = false;
    }

    public void setTsdkCall(TsdkCall tsdkCall) {
        this.tsdkCall = tsdkCall;
    }

    public TsdkCall getTsdkCall() {
        return tsdkCall;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setRole(int role) {
        this.userRole = role;
    }

    public boolean isMultiScreen() {
        return multiScreen;
    }

    public boolean isShowMember() {
        return showMember;
    }

    public Member getBroadcastMember() {
        return broadcastMember;
    }

    public void setHostMode(boolean hostMode) {
        this.hostMode = hostMode;
    }

    public boolean isHostMode() {
        return hostMode;
    }

    /**
     * True only when userRole is exactly 1; the default 0 and every other value give false.
     */
    public boolean isChairRole() {
        if (this.userRole == 1) {
            return true;
        } else {
            return false;
        }

    }

    public Member getSelectedMember() {
        return selectedMember;
    }

    public void setMeetingLocked(boolean meetingLocked) {
        this.meetingLocked = meetingLocked;
    }

    public boolean isMeetingLocked() {
        return meetingLocked;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isRecording() {
        return recording;
    }

    public Member getWatchMember() {
        return watchMember;
    }

    public boolean isLocalHold() {
        return localHold;
    }

    public void setLocalHold(boolean localHold) {
        this.localHold = localHold;
    }

    public TsdkConference getConference() {
        return conference;
    }

    public void setConference(TsdkConference conference) {
        this.conference = conference;
    }

    public void setSpeakerOn(boolean speakerOn) {
        this.speakerOn = speakerOn;
    }

    public void setReJoinConf(boolean reJoinConf) {
        this.reJoinConf = reJoinConf;
    }

    public boolean isRecordingState() {
        return recordingState;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isPending() {
        return pending;
    }

    public void setCascadeConf(boolean cascadeConf) {
        this.cascadeConf = cascadeConf;
    }

    public boolean isCascadeConf() {
        return cascadeConf;
    }

    public void setCursorIndex(int cursorIndex) {
        this.cursorIndex = cursorIndex;
    }

    public int getCursorIndex() {
        return cursorIndex;
    }

    public void setHandRaised(boolean handRaised) {
        this.handRaised = handRaised;
    }

    public boolean isHandRaised() {
        return handRaised;
    }

    public void setSelfMute(boolean selfMute) {
        this.selfMute = selfMute;
    }

    public boolean isSelfMute() {
        return selfMute;
    }

    public boolean isPrivacyEnabled() {
        return privacyEnabled;
    }

    public void setPrivacyEnabled(boolean privacyEnabled) {
        this.privacyEnabled = privacyEnabled;
    }

    // A mode of 0 leaves the current call mode unchanged.
    public void setCallModeIfSet(int mode) {
        if (mode == 0) {
            return;
        }

        callMode = mode;
    }

    public void setFocusMember(Member member) {
        this.focusMember = member;
    }

    public Member getFocusMember() {
        return focusMember;
    }


    public boolean isScreenShared() {
        return screenShared;
    }

    public void setScreenShared(boolean screenShared) {
        this.screenShared = screenShared;
    }

    public String getScheduserName() {
        return scheduserName;
    }

    public void setScheduserName(String scheduserName) {
        this.scheduserName = scheduserName;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public void setMeetingCode(String meetingCode) {
        this.meetingCode = meetingCode;
    }

    public String getMeetingCode() {
        return meetingCode;
    }

    public void setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public void setStatusLocked(boolean locked) {
        this.statusLocked = locked;
    }

    public boolean isStatusLocked() {
        return statusLocked;
    }

    public void setRecordingState(boolean recordingState) {
        this.recordingState = recordingState;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * Negation of autoPlay, which starts true and is not changed by reset.
     */
    public boolean isAutoPlayOff() {
        return !autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isShowRequestAddVideo() {
        return showRequestAddVideo;
    }

    // With at most one member online, the current member is cleared and the flag stays off.
    public void setChairmanChanging(boolean chairmanChanging) {
        if (ConferenceController.getInstance().getOnlineCount() > 1) {
            this.chairmanChanging = chairmanChanging;
        } else {
            DGHWLinkManager.instance.setCurrentMember(null);
            this.chairmanChanging = false;
        }
    }

    public boolean isChairmanChanging() {
        return chairmanChanging;
    }

    public void setRemoteLayout(int layoutType) {
        this.remoteLayout = layoutType;
    }

    public int getRemoteLayout() {
        return remoteLayout;
    }

    public void setSvcBigConf(boolean svcBigConf) {
        this.svcBigConf = svcBigConf;
    }

    public boolean isSvcBigConf() {
        return svcBigConf;
    }

    /**
     * Only listeners that are still reachable are called. The visibility is passed to them
     * unchanged.
     */
    public void notifyDisplayChanged(final int visibility) {
        if (listeners == null) {
            return;
        }

        final Iterator<WeakReference<CallStateListener>> itr = listeners.iterator();
        while (itr.hasNext()) {
            final WeakReference<CallStateListener> callBack = itr.next();

            if (callBack != null) {
                // Entries whose listener was collected are skipped but stay in the list.
                if (callBack.get() != null) {
                    callBack.get().onDisplayChanged(visibility);
                }
            }
        }
    }

    /**
     * Example: with hasAux true, auxCameraOn false and cameraOn true, this returns false. reset
     * clears cameraOn but neither auxCameraOn nor hasAux, so with hasAux set, a true aux value
     * still reads as on after a reset.
     */
    public boolean isCameraOn() {
        if (hasAux) {
            return auxCameraOn;
        } else {
            return cameraOn;
        }
    }

    /**
     * Same choice as isCameraOn: auxSharing when hasAux is true, otherwise sharing; reset clears
     * only sharing.
     */
    public boolean isSharing() {
        if (hasAux) {
            return auxSharing;
        } else {
            return sharing;
        }
    }

    /**
     * Logs the value on every read.
     */
    public boolean isReJoinConf() {
        LogUtil.debug(TAG, "isReJoinConf" + reJoinConf);
        return reJoinConf;
    }

    public void setAuxCameraOn(boolean auxCameraOn) {
        this.auxCameraOn = auxCameraOn;
    }

    public void setAuxSharing(boolean auxSharing) {
        this.auxSharing = auxSharing;
    }

    public boolean isWaitingJoin() {
        return waitingJoin;
    }

    public void setWaitingJoin(boolean waitingJoin) {
        this.waitingJoin = waitingJoin;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public boolean isAttendeeMode() {
        return attendeeMode;
    }

    public void setAttendeeMode(boolean attendeeMode) {
        this.attendeeMode = attendeeMode;
    }

    public void setMuteInProgress(boolean muteInProgress) {
        this.muteInProgress = muteInProgress;
    }

    public boolean isMuteInProgress() {
        return muteInProgress;
    }

    public void setCameraClosed(boolean cameraClosed) {
        this.cameraClosed = cameraClosed;
    }

    public boolean isCameraClosed() {
        return cameraClosed;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setVoiceOnly(boolean voiceOnly) {
        this.voiceOnly = voiceOnly;
    }

    public boolean isVoiceOnly() {
        return voiceOnly;
    }

    public boolean isVideoPaused() {
        return videoPaused;
    }

    public void setVideoPaused(boolean videoPaused) {
        this.videoPaused = videoPaused;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGuestLink() {
        return guestLink;
    }

    public void setGuestLink(String guestLink) {
        this.guestLink = guestLink;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public void setServerAddr(String addr) {
        this.serverAddr = addr;
    }

    public int getLayoutIndex() {
        return layoutIndex;
    }

    public void setLayoutIndex(int layoutIndex) {
        this.layoutIndex = layoutIndex;
    }

    public int getCallMode() {
        return callMode;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public ArrayList<TsdkLableSsrcData> getSsrcList() {
        return ssrcList;
    }

    public void setMicMuted(boolean micMuted) {
        this.micMuted = micMuted;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    /**
     * Logs each value before storing it; reset clears chairman, unlike userRole, which isChairRole
     * reads.
     */
    public void setChairman(boolean chairman) {
        LogUtil.info(TAG, "setChairman"," chairman = " + chairman);
        this.chairman = chairman;
    }

    public boolean isChairman() {
        return chairman;
    }

    public void setShowRequestAddVideo(boolean showRequestAddVideo) {
        LogUtil.info(TAG, "setShowRequestAddVideo", "showRequestAddVideo =" + showRequestAddVideo);
        this.showRequestAddVideo = showRequestAddVideo;
    }

    public void setShowMember(boolean showMember) {
        this.showMember = showMember;
    }

    public void setBroadcastMember(Member member) {
        this.broadcastMember = member;
    }

    public void setWatchMember(Member member) {
        this.watchMember = member;
    }

    /**
     * Keeps the given list itself, so later changes made to it elsewhere are seen by
     * getTableStartSsrc and getTableEndSsrc.
     */
    public void setSsrcList(ArrayList<TsdkLableSsrcData> ssrcList) {
        this.ssrcList = ssrcList;
    }

    public void setCallInfo(CallInfo callInfo) {
        this.callInfo = callInfo;
    }

    public CallInfo getCallInfo() {
        return callInfo;
    }

    public void setSelectedMember(Member member) {
        this.selectedMember = member;
    }

    public void setMultiScreen(boolean multiScreen) {
        this.multiScreen = multiScreen;
    }

    public void setHasAux(boolean hasAux) {
        this.hasAux = hasAux;
    }

    /**
     * Sets both values together because getWatchResolution reads callMode and sharedFlag as a pair.
     */
    public void setCallModeAndFlag(int mode, boolean sharedFlag) {
        this.callMode = mode;
        this.sharedFlag = sharedFlag;
    }

    // Alternates between the end and the start of the SSRC table on each call.
    public int getNextMiniSsrc(int ssrcTableStart, int ssrcTableEnd) {
        LogUtil.info(TAG, "getMiniSSrc()", " svcBigConfMiniFlag == " + svcMiniFlag);

        int nSSRC = 0;
        // Example with svcBigConf true, an SSRC list that does not pass the length check, start
        // 100 and end 200: the first call gives 200 - 1 = 199 and sets the flag, and the second
        // gives 100 + 1 = 101 and clears it.
        if (svcBigConf && !svcMiniFlag) {
            nSSRC = getTableEndSsrc(ssrcTableEnd) - 1;
        } else {
            nSSRC = getTableStartSsrc(ssrcTableStart) + 1;
        }
        svcMiniFlag = !svcMiniFlag;
        return nSSRC;
    }

    /**
     * Same switching as getNextMiniSsrc, but it uses svcPipFlag and reads the table bounds from
     * the call, so mini and pip picks switch independently; call must be non-null.
     */
    public int getNextPipSsrc(TsdkCallInfo call) {
        LogUtil.info(TAG, "getSSrc", "svcBigConfPipFlag == " + svcPipFlag);
        int nSSRC = 0;
        if (svcBigConf && !svcPipFlag) {
            nSSRC = getTableEndSsrc(call.getSsrcTableEnd()) - 1;
        } else {
            nSSRC = getTableStartSsrc(call.getSsrcTableStart()) + 1;
        }

        svcPipFlag = !svcPipFlag;
        return nSSRC;
    }


    /**
     * Returns the second entry's label SSRC when CollectionUtils2.isLongerThan(list, 1) holds,
     * otherwise the passed value unchanged; the list is read through getInstance, not through this
     * object.
     */
    public int getTableEndSsrc(int ssrc) {
        int nSSRC = ssrc;
        if (CollectionUtils2.isLongerThan(CallStateHolder.getInstance().getSsrcList(), 1)) {
            nSSRC = CallStateHolder.getInstance().getSsrcList().get(1).getLableSsrcData();
        }
        return nSSRC;
    }

    /**
     * Counterpart of getTableEndSsrc: under the same length check it takes the first entry's label
     * SSRC, else it returns the passed value.
     */
    public int getTableStartSsrc(int ssrc) {
        int nSSRC = ssrc;
        if (CollectionUtils2.isLongerThan(CallStateHolder.getInstance().getSsrcList(), 1)) {
            nSSRC = CallStateHolder.getInstance().getSsrcList().get(0).getLableSsrcData();
        }
        return nSSRC;
    }

    /**
     * Any watch status that is not listed, including null, falls through to the default resolution.
     * The count is used only for the gallery and default sets.
     */
    public int[] getWatchResolution(int count) {
        int[] result;

        SvcWatchStatus watchStatus = getWatchStatus();
        // Enum constants are compared by identity, so no method is ever called on the status
        // itself.
        if (watchStatus == SvcWatchStatus.AUX_DATA) {
            result = SsrcUtils.getAuxDataResolution(callMode, sharedFlag);
        } else if (watchStatus == SvcWatchStatus.MINI_WATCH) {
            // The mini set depends on callMode alone; neither count nor sharedFlag is passed.
            result = SsrcUtils.getMiniWatchResolution(callMode);
        } else if (watchStatus == SvcWatchStatus.GALLERY_WATCH) {
            result = SsrcUtils.getGalleryWatchResolution(count, callMode, sharedFlag);
        } else {
            result = SsrcUtils.getDefaultResolution(count, callMode);
        }
        return result;
    }

    public void setWatchStatus(SvcWatchStatus status) {
        this.watchStatus = status;
    }

    public SvcWatchStatus getWatchStatus() {
        return watchStatus;
    }

    public boolean isRemoteTalking() {
        return remoteTalking;
    }

    public void setRemoteTalking(boolean remoteTalking) {
        this.remoteTalking = remoteTalking;
    }

}
