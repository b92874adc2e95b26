package com.bratetia.module.hwlink.manager;

import com.bratetia.module.hwlink.bean.Session;

import java.util.HashMap;
import java.util.Map;

/**
 * 按通话ID管理会话
 */
public class CallSessionManager {
    private static final CallSessionManager INSTANCE = new CallSessionManager();
    private final Map<Integer, Session> sessions = new HashMap<>();
    private int currentCallId;
    private boolean inConference;
    private boolean transferring;

    public static CallSessionManager getInstance() {
        return INSTANCE;
    }

    /** 入会前清掉上一次的会话 */
    public static void prepareJoin() {
        INSTANCE.reset();
    }

    public void addSession(Session session) {
        sessions.put(session.getCallId(), session);
        currentCallId = session.getCallId();
        inConference = true;
    }

    public Session getSessionByCallId(int callId) {
        return sessions.get(callId);
    }

    public int getCurrentCallId() {
        return currentCallId;
    }

    public void setInConference(boolean inConference) {
        this.inConference = inConference;
    }

    public void setTransferring(boolean transferring) {
        this.transferring = transferring;
    }

    public void reset() {
        sessions.clear();
        currentCallId = 0;
        transferring = false;
    }
}
