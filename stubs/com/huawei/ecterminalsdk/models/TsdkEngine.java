// Stand-in for the HUAWEI terminal SDK's native engine (JNI libraries, not served): runs the JSON commands and delivers events on the main thread.
package com.huawei.ecterminalsdk.models;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.ecterminalsdk.base.TsdkAttendee;
import com.huawei.ecterminalsdk.base.TsdkAttendeeBaseInfo;
import com.huawei.ecterminalsdk.base.TsdkAttendeeStatusInfo;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkCallState;
import com.huawei.ecterminalsdk.base.TsdkConfAnonymousJoinParam;
import com.huawei.ecterminalsdk.base.TsdkConfBaseInfo;
import com.huawei.ecterminalsdk.base.TsdkConfParticipantStatus;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.huawei.ecterminalsdk.base.TsdkJoinConfIndInfo;
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfBaseInfoInd;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;

import standin.meeting.MeetingPortal;

public final class TsdkEngine {
    /** Result codes of this stand-in. */
    public static final int ERR_NOT_INIT = 1;
    public static final int ERR_PARAM = 2;
    public static final int ERR_UNSUPPORTED = 3;
    public static final int ERR_JOIN_REFUSED = 67109001;
    private static final TsdkEngine INSTANCE = new TsdkEngine();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int nextCallId = 1;
    private int nextHandle = 1;
    private int nextUserId = 1;
    private TsdkConference conference;

    public interface Event {
        void fire(TsdkNotify notify);
    }

    public static TsdkEngine get() {
        return INSTANCE;
    }

    /** Delivers an event to the handler the app gave TsdkManager, on the main thread. */
    public void post(Event event) {
        handler.post(() -> {
            TsdkManager manager = TsdkManager.getInstance();
            if (manager != null && manager.getNotify() != null) {
                event.fire(manager.getNotify());
            }
        });
    }

    public String callJniCMD(String json) {
        JsonObject request = JsonParser.parseString(json).getAsJsonObject();
        String cmd = request.get("cmd").getAsString();
        TsdkManager manager = TsdkManager.getInstance();
        if (manager == null || !manager.isInitialized()) {
            return result(ERR_NOT_INIT);
        }
        if ("join_conference_by_anonymous".equals(cmd)) {
            TsdkConfAnonymousJoinParam param = AdaptJsonInterface.getIns().getIfGson().fromJson(
                request.getAsJsonObject("param").get("confAnonymousJoinParam"), TsdkConfAnonymousJoinParam.class);
            return result(joinByAnonymous(param));
        }
        // Booking, lists, VMRs and password checks need an account on the meeting server, which an
        // anonymous terminal does not have.
        return result(ERR_UNSUPPORTED);
    }

    private int joinByAnonymous(TsdkConfAnonymousJoinParam param) {
        if (param == null || param.getConfId() == null || param.getConfId().isEmpty()
            || param.getRandom() == null || param.getRandom().isEmpty()) {
            return ERR_PARAM;
        }
        MeetingPortal.Room room = MeetingPortal.admit(param.getConfId(), param.getRandom());
        if (room == null) {
            TsdkConference refused = new TsdkConference(nextHandle++, param.getConfId(), "", null);
            post(n -> n.onEvtJoinConfResult(refused, new TsdkCommonResult(ERR_JOIN_REFUSED, "join refused"), null));
            return 0;
        }
        TsdkCallInfo callInfo = new TsdkCallInfo();
        callInfo.setCallId(nextCallId++);
        callInfo.setConfId(room.confId);
        callInfo.setPeerNumber(room.confId);
        callInfo.setPeerDisplayName(room.subject);
        callInfo.setIsVideoCall(1);
        callInfo.setIsSvcCall(1);
        callInfo.setIsFocus(1);
        callInfo.setIsCaller(1);
        callInfo.setCallState(TsdkCallState.TSDK_E_CALL_STATE_LIVE);
        TsdkCall call = new TsdkCall(callInfo);
        TsdkManager.getInstance().getCallManager().putCallMap(call);

        TsdkConference conf = new TsdkConference(nextHandle++, room.confId, room.subject, call);
        conf.setChairmanPassword(room.chairmanPassword);
        String name = param.getDisplayName() == null || param.getDisplayName().isEmpty() ? "Me" : param.getDisplayName();
        conf.getAttendeeList().add(attendee(name, true));
        for (String other : room.participants) {
            conf.getAttendeeList().add(attendee(other, false));
        }
        conference = conf;

        TsdkJoinConfIndInfo indInfo = new TsdkJoinConfIndInfo();
        indInfo.setCallId(callInfo.getCallId());
        indInfo.setConfId(room.confId);
        TsdkOnEvtConfBaseInfoInd baseInfoInd = new TsdkOnEvtConfBaseInfoInd();
        baseInfoInd.param.confHandle = conf.getHandle();
        baseInfoInd.param.confBaseInfo = new TsdkConfBaseInfo();
        baseInfoInd.param.confBaseInfo.setConfId(room.confId);
        baseInfoInd.param.confBaseInfo.setAccessNumber(room.confId);
        baseInfoInd.param.confBaseInfo.setSubject(room.subject);

        post(n -> n.onEvtJoinConfResult(conf, new TsdkCommonResult(0, ""), indInfo));
        post(n -> n.onEvtCallConnected(call, 0));
        post(n -> n.onEvtConfBaseInfoInd(baseInfoInd));
        post(n -> n.onEvtInfoAndStatusUpdate(conf));
        return 0;
    }

    /** A new attendee in the conference, with the next user id. */
    public TsdkAttendee attendee(String name, boolean self) {
        TsdkAttendeeBaseInfo base = new TsdkAttendeeBaseInfo();
        int userId = nextUserId++;
        base.setUserId(userId);
        base.setDisplayName(name);
        base.setNumber("sip" + userId);
        base.setRole(TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE);
        TsdkAttendeeStatusInfo status = new TsdkAttendeeStatusInfo();
        status.setIsSelf(self ? 1 : 0);
        status.setIsPresent(1);
        status.setHasCamera(1);
        status.setState(TsdkConfParticipantStatus.TSDK_E_CONF_PARTICIPANT_STATUS_IN_CONF);
        return new TsdkAttendee(status, base);
    }

    public TsdkConference getConference() {
        return conference;
    }

    /** Ends a call: the call and its conference are gone, the app hears of the end and then of the destruction. */
    public void endCall(TsdkCall call) {
        call.getCallInfo().setCallState(TsdkCallState.TSDK_E_CALL_STATE_END);
        TsdkManager.getInstance().getCallManager().removeCallMap(call);
        if (conference != null && conference.getCall() == call) {
            conference = null;
        }
        post(n -> n.onEvtCallEnded(call));
        post(n -> n.onEvtCallDestroy(call));
    }

    public void reset() {
        conference = null;
    }

    private static String result(int code) {
        return "{\"result\":" + code + "}";
    }
}
