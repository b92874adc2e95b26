// Stand-in for the HUAWEI terminal SDK's conference object (the SDK and its meeting server are not served): attendees and the operations on them.
package com.huawei.ecterminalsdk.models.conference;

import com.huawei.ecterminalsdk.base.TsdkAddAttendeesInfo;
import com.huawei.ecterminalsdk.base.TsdkAttendee;
import com.huawei.ecterminalsdk.base.TsdkConfAttendeeInfo;
import com.huawei.ecterminalsdk.base.TsdkConfAttendeeUpdateType;
import com.huawei.ecterminalsdk.base.TsdkConfEnvType;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfOperationResult;
import com.huawei.ecterminalsdk.base.TsdkConfOperationType;
import com.huawei.ecterminalsdk.base.TsdkConfParticipantStatus;
import com.huawei.ecterminalsdk.base.TsdkConfRecordStatus;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.huawei.ecterminalsdk.base.TsdkSvcWatchInfo;
import com.huawei.ecterminalsdk.base.TsdkWatchList;
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendees;
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendeesInfo;
import com.huawei.ecterminalsdk.models.TsdkEngine;
import com.huawei.ecterminalsdk.models.call.TsdkCall;

import java.util.ArrayList;
import java.util.List;

public class TsdkConference {
    /** Reason code of an operation that needs the chairman's right. */
    public static final int ERR_NO_RIGHT = 67109018;
    private final int handle;
    private final String confId;
    private final String subject;
    private final TsdkCall call;
    private final List<TsdkAttendee> attendeeList = new ArrayList<>();
    private String chairmanPassword;
    private boolean allMute;
    private boolean lock;
    private boolean record;
    private boolean subtitleEnable;
    private int remainTime = 120;

    public TsdkConference(int handle, String confId, String subject, TsdkCall call) {
        this.handle = handle;
        this.confId = confId;
        this.subject = subject;
        this.call = call;
    }

    public int getHandle() {
        return handle;
    }

    public String getConfId() {
        return confId;
    }

    public String getSubject() {
        return subject;
    }

    public TsdkCall getCall() {
        return call;
    }

    public List<TsdkAttendee> getAttendeeList() {
        return attendeeList;
    }

    public void setChairmanPassword(String chairmanPassword) {
        this.chairmanPassword = chairmanPassword;
    }

    public TsdkAttendee getSelf() {
        for (TsdkAttendee attendee : attendeeList) {
            if (attendee.getStatusInfo().getIsSelf() == 1) {
                return attendee;
            }
        }
        return null;
    }

    public int getSize() {
        return attendeeList.size();
    }

    public int getConfState() {
        return 0;
    }

    public int getConfMediaType() {
        return TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO.getIndex();
    }

    public TsdkConfEnvType getConfEnvType() {
        return TsdkConfEnvType.TSDK_E_CONF_ENV_HOSTED_CONVERGENT_CONFERENCE;
    }

    public TsdkConfAttendeeUpdateType getConfAttendeeUpdateType() {
        return TsdkConfAttendeeUpdateType.TSDK_E_CONF_ATTENDEE_UPDATE_ALL;
    }

    public String getScheduserName() {
        return "";
    }

    public int getRemainTime() {
        return remainTime;
    }

    public boolean isAllMute() {
        return allMute;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isRecord() {
        return record;
    }

    public boolean isSupportRecordBroadcast() {
        return false;
    }

    public boolean isSubtitleEnable() {
        return subtitleEnable;
    }

    public boolean isSvcForceWatchInd() {
        return false;
    }

    public boolean isHasChairman() {
        for (TsdkAttendee attendee : attendeeList) {
            if (attendee.getBaseInfo().getRole() == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN.getIndex()) {
                return true;
            }
        }
        return false;
    }

    private boolean selfIsChairman() {
        TsdkAttendee self = getSelf();
        return self != null && self.getBaseInfo().getRole() == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN.getIndex();
    }

    private TsdkAttendee byUserId(int userId) {
        for (TsdkAttendee attendee : attendeeList) {
            if (attendee.getBaseInfo().getUserId() == userId) {
                return attendee;
            }
        }
        return null;
    }

    /** Runs an operation: with the right it changes the state; either way the result is reported, and a change is followed by a status update. */
    private int operate(TsdkConfOperationType type, boolean allowed, Runnable change) {
        if (TsdkEngine.get().getConference() != this) {
            return -1;
        }
        if (allowed) {
            change.run();
        }
        TsdkConfOperationResult result = new TsdkConfOperationResult(allowed ? 0 : ERR_NO_RIGHT, allowed ? "" : "no right", type);
        TsdkEngine.get().post(n -> n.onEvtEvvovexOperationResult(this, result));
        if (allowed) {
            TsdkEngine.get().post(n -> n.onEvtInfoAndStatusUpdate(this));
        }
        return 0;
    }

    public int leaveConference() {
        if (TsdkEngine.get().getConference() != this) {
            return -1;
        }
        return call.endCall();
    }

    public int endConference() {
        if (!selfIsChairman()) {
            return -1;
        }
        return leaveConference();
    }

    public int muteAttendee(int userId, boolean mute) {
        TsdkAttendee attendee = byUserId(userId);
        boolean allowed = attendee != null && (attendee == getSelf() || selfIsChairman());
        return operate(mute ? TsdkConfOperationType.TSDK_E_CONF_MUTE_ATTENDEE : TsdkConfOperationType.TSDK_E_CONF_UNMUTE_ATTENDEE,
            allowed, () -> attendee.getStatusInfo().setIsMute(mute ? 1 : 0));
    }

    public int muteConference(boolean mute) {
        return operate(mute ? TsdkConfOperationType.TSDK_E_CONF_MUTE_CONF : TsdkConfOperationType.TSDK_E_CONF_UNMUTE_CONF,
            selfIsChairman(), () -> {
                allMute = mute;
                for (TsdkAttendee attendee : attendeeList) {
                    if (attendee != getSelf()) {
                        attendee.getStatusInfo().setIsMute(mute ? 1 : 0);
                    }
                }
            });
    }

    public int lockConference(boolean isLock) {
        return operate(isLock ? TsdkConfOperationType.TSDK_E_CONF_LOCK_CONF : TsdkConfOperationType.TSDK_E_CONF_UNLOCK_CONF,
            selfIsChairman(), () -> lock = isLock);
    }

    public int setRecordBroadcast(TsdkConfRecordStatus status) {
        boolean start = status == TsdkConfRecordStatus.TSDK_E_CONF_RECORD_START;
        return operate(start ? TsdkConfOperationType.TSDK_E_CONF_START_RECORD_BROADCAST : TsdkConfOperationType.TSDK_E_CONF_STOP_RECORD_BROADCAST,
            selfIsChairman(), () -> record = start);
    }

    public int setConfSubtitle(boolean enable) {
        return operate(TsdkConfOperationType.TSDK_E_CONF_CONF_SUBTITLE_SWITCH, selfIsChairman(), () -> subtitleEnable = enable);
    }

    public int postpone(int minutes) {
        return operate(TsdkConfOperationType.TSDK_E_CONF_POSTPONE_CONF, selfIsChairman() && minutes > 0, () -> remainTime += minutes);
    }

    public int requestChairman(String password) {
        boolean allowed = chairmanPassword != null && chairmanPassword.equals(password) && getSelf() != null;
        return operate(TsdkConfOperationType.TSDK_E_CONF_REQUEST_CHAIRMAN, allowed,
            () -> getSelf().getBaseInfo().setRole(TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN));
    }

    public int releaseChairman() {
        return operate(TsdkConfOperationType.TSDK_E_CONF_RELEASE_CHAIRMAN, selfIsChairman(),
            () -> getSelf().getBaseInfo().setRole(TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE));
    }

    public int addAttendee(TsdkAddAttendeesInfo info) {
        return operate(TsdkConfOperationType.TSDK_E_CONF_ADD_ATTENDEE, selfIsChairman() && info != null, () -> {
            for (TsdkConfAttendeeInfo one : info.getAttendeeList()) {
                attendeeList.add(TsdkEngine.get().attendee(one.getDisplayName(), false));
            }
        });
    }

    /** Removes an attendee from the conference; chairman only. */
    public int removeAttendee(int userId) {
        TsdkAttendee attendee = byUserId(userId);
        return operate(TsdkConfOperationType.TSDK_E_CONF_REMOVE_ATTENDEE, selfIsChairman() && attendee != null && attendee != getSelf(),
            () -> attendeeList.remove(attendee));
    }

    /** Hangs up an attendee's line; it stays in the list as left. Chairman only. */
    public int handupAttendee(int userId) {
        TsdkAttendee attendee = byUserId(userId);
        return operate(TsdkConfOperationType.TSDK_E_CONF_HANG_UP_ATTENDEE, selfIsChairman() && attendee != null && attendee != getSelf(),
            () -> attendee.getStatusInfo().setState(TsdkConfParticipantStatus.TSDK_E_CONF_PARTICIPANT_STATUS_LEAVED));
    }

    /** Calls a left attendee back into the conference. Chairman only. */
    public int redialAttendee(int userId) {
        TsdkAttendee attendee = byUserId(userId);
        return operate(TsdkConfOperationType.TSDK_E_CONF_ADD_ATTENDEE, selfIsChairman() && attendee != null,
            () -> attendee.getStatusInfo().setState(TsdkConfParticipantStatus.TSDK_E_CONF_PARTICIPANT_STATUS_IN_CONF));
    }

    /** Raises or lowers a hand: one's own, or anyone's as chairman. */
    public int setHandup(int userId, boolean handup) {
        TsdkAttendee attendee = byUserId(userId);
        return operate(handup ? TsdkConfOperationType.TSDK_E_CONF_SET_HANDUP : TsdkConfOperationType.TSDK_E_CONF_CANCLE_HANDUP,
            attendee != null && (attendee == getSelf() || selfIsChairman()), () -> attendee.getStatusInfo().setIsHandup(handup ? 1 : 0));
    }

    /** Broadcasts an attendee's video to everyone, or stops it. Chairman only. */
    public int broadcastAttendee(int userId, boolean broadcast) {
        TsdkAttendee attendee = byUserId(userId);
        return operate(broadcast ? TsdkConfOperationType.TSDK_E_CONF_BROADCAST_ATTENDEE : TsdkConfOperationType.TSDK_E_CONF_CANCEL_BROADCAST_ATTENDEE,
            selfIsChairman() && attendee != null, () -> {
                for (TsdkAttendee one : attendeeList) {
                    one.getStatusInfo().setIsBroadcast(broadcast && one == attendee ? 1 : 0);
                }
            });
    }

    /** Audit-site direction switching belongs to hosted broadcast conferences, which this server does not hold. */
    public int switchAuditSitesDir(int dir) {
        return -1;
    }

    public int watchAttendee(int userId) {
        TsdkAttendee attendee = byUserId(userId);
        int result = operate(TsdkConfOperationType.TSDK_E_CONF_WATCH_ATTENDEE, attendee != null || userId == 0, () -> { });
        if (result == 0 && (attendee != null || userId == 0)) {
            TsdkEngine.get().post(n -> n.onEvtAvcWatchingAttendeeInd(attendee));
        }
        return result;
    }

    /** Watches the given attendees in SVC; the server answers with the list it now sends. */
    public int watchSvcAttendee(TsdkWatchSvcAttendeesInfo info) {
        if (TsdkEngine.get().getConference() != this || info == null || info.getWatchAttendeeList() == null) {
            return -1;
        }
        List<TsdkWatchList> watched = new ArrayList<>();
        for (TsdkWatchSvcAttendees one : info.getWatchAttendeeList()) {
            if (byUserId(one.getUserId()) != null) {
                TsdkWatchList item = new TsdkWatchList();
                item.setUserId(one.getUserId());
                item.setLableId(one.getLableId());
                watched.add(item);
            }
        }
        TsdkSvcWatchInfo watchInfo = new TsdkSvcWatchInfo(watched.size(), watched);
        TsdkEngine.get().post(n -> n.onEvtSvcWatchInd(0, watchInfo));
        return 0;
    }
}
