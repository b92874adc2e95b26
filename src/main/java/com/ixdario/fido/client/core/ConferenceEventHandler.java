/*
 * Turns conference events from the ConfEventListener callback into topic posts on EventDispatcher,
 * and also sends a few of them as numbered messages to a main-thread Handler. onConfEvent logs
 * each event, then one switch maps the event to a topic string and posts the event's payload
 * unchanged as the data. The single INSTANCE is built when the class loads. It owns the Handler
 * and, during construction, registers a topic listener for one data-conference topic. Events with
 * no case are only logged.
 */
package com.ixdario.fido.client.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bratetia.module.hwlink.common.constant.ConfConstant;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;

public class ConferenceEventHandler implements ConfEventListener {

    /**
     * Single-topic array that the constructor hands to EventDispatcher.register together with
     * topicListener.
     */
    public String[] eventTopics;
    public static final String LOG_TAG = "ConfFunc";
    /**
     * Message codes for the Handler: handleMessage logs 103 and 104 and has a branch for 110,
     * while every other code ends in its default branch.
     */
    public static final int MSG_QUERY_CONF_LIST_FAILED = 103;
    public static final int MSG_QUERY_CONF_DETAIL_FAILED = 104;
    public static final int MSG_GET_VMR_LIST_FAILED = 106;
    public static final int MSG_JOIN_VOICE_CONF_SUCCESS = 109;
    public static final int MSG_JOIN_VIDEO_CONF_SUCCESS = 110;
    public static final int MSG_JOIN_CONF_FAILED = 111;
    public static final int MSG_CODE_100 = 100;
    public static final int MSG_CODE_101 = 101;
    public static final int MSG_CODE_102 = 102;
    public static final int MSG_CODE_105 = 105;
    public static final int MSG_CODE_112 = 112;
    /**
     * Eager singleton created during class initialization, so the register call in the constructor
     * runs the first time the class is touched; the constructor is public, so each extra instance
     * registers another listener and creates another Handler.
     */
    public static final ConferenceEventHandler INSTANCE = new ConferenceEventHandler();
    /**
     * Bound to the main Looper, so handleMessage runs on the main thread whichever thread calls
     * onConfEvent.
     */
    public final Handler handler;
    /**
     * Registered only in the constructor; assigning a new listener to this field later does not
     * register it.
     */
    public TopicListener topicListener;

    public ConferenceEventHandler() {
        // Must be assigned before the register call at the end of the constructor, which reads
        // this field.
        this.eventTopics = new String[]{"com.isoftstone.cloundlink.conf.dataconfparam"};
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The order of the labels does not matter, because every branch returns or breaks,
                // including the default placed in the middle.
                switch(msg.what) {
                    case MSG_QUERY_CONF_LIST_FAILED:
                        LogUtil.logInfo("query conf list failed.");
                        return;
                    case MSG_QUERY_CONF_DETAIL_FAILED:
                        LogUtil.logInfo("query conf detail failed.");
                        return;
                    // Codes without a case end here with no action, for example 106 from
                    // GET_VMR_LIST_FAILED, 109 from JOIN_VOICE_CONF_SUCCESS and 111 from
                    // JOIN_CONF_FAILED.
                    default:
                        break;
                    case MSG_JOIN_VIDEO_CONF_SUCCESS:
                        // obj is the payload that onConfEvent passed to obtainMessage; this is the
                        // last label, so nothing falls past it.
                        if (msg.obj instanceof TsdkConference) {
                            ;
                        }
                }

            }
        };
        this.topicListener = new TopicListener() {
            @Override
            public void onEvent(String topic, Object data) {

            }
        };
        // Runs after handler and topicListener are both set, so the listener passed here is never
        // null.
        EventDispatcher.getInstance().register(this.topicListener, this.eventTopics);
    }

    /**
     * Returns the eagerly built INSTANCE; no locking is needed because class initialization runs
     * only once.
     */
    public static ConferenceEventHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void onConfEvent(ConfConstant.CONF_EVENT confEvent, Object msg) {
        // Runs before the switch, so every event is logged under the same tag as LOG_TAG,
        // including events that have no case.
        LogUtil.logMessage("ConfFunc", "confEvent" + confEvent);
        switch(confEvent) {
            case BOOK_CONF_SUCCESS:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.bookconfresult", msg);
                break;
            case BOOK_CONF_FAILED:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.bookconffail", msg);
                break;
            // Unlike QUERY_CONF_DETAIL_FAILED, this failure posts a topic and sends no Handler
            // message, so code 103 is never sent from this method.
            case QUERY_CONF_LIST_FAILED:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.get_conf_list_failed", msg);
                break;
            case QUERY_CONF_LIST_NULL:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.get_conf_list_null", msg);
                break;
            case QUERY_CONF_LIST_SUCCESS:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.getconflistresult", msg);
                break;
            case QUERY_CONF_DETAIL_FAILED:
                // Posts no topic; it only sends code 104, which handleMessage logs on the main
                // thread.
                this.handler.sendEmptyMessage(MSG_QUERY_CONF_DETAIL_FAILED);
                break;
            // Events not listed in the switch fall here and leave only the log line written above.
            default:
                break;
            // Voice and video joins post the same connected topic and then differ only in the
            // Handler code they send, 109 or 110.
            case JOIN_VOICE_CONF_SUCCESS:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.confcallconnected", msg);
                // obtainMessage stores msg as obj, so the payload also reaches handleMessage.
                this.handler.sendMessage(this.handler.obtainMessage(MSG_JOIN_VOICE_CONF_SUCCESS, msg));
                break;
            case GET_VMR_LIST_FAILED:
                // Sends code 106 and also posts the failure topic; handleMessage takes no action
                // for 106.
                this.handler.sendEmptyMessage(MSG_GET_VMR_LIST_FAILED);
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.getvmrlistresultfail", msg);
                break;
            case GET_VMR_LIST_SUCCESS:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.getvmrlistresult", msg);
                break;
            // Must stay paired with JOIN_VOICE_CONF_SUCCESS, since both post to the same topic and
            // subscribers cannot tell them apart from the topic alone.
            case JOIN_VIDEO_CONF_SUCCESS:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.confcallconnected", msg);

                // Any exception thrown while building or sending the 110 message is printed and
                // swallowed, so the topic posted above stands and the switch still ends normally.
                try {

                    this.handler.sendMessage(this.handler.obtainMessage(MSG_JOIN_VIDEO_CONF_SUCCESS, msg));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The delayed task captures only msg and calls the static notifyConfCallFailed, so it
            // does not depend on this instance.
            case JOIN_CONF_FAILED:
                // The failure topic is scheduled through HandlerUtil.postDelayed with 500L. The
                // handler message below is sent without that delay.
                HandlerUtil.postDelayed(500L, () -> notifyConfCallFailed(msg));
                this.handler.sendEmptyMessage(MSG_JOIN_CONF_FAILED);
                break;
            case REQUEST_RIGHT_FAILED:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.requestconfrightresult", msg);
                break;
            case STATE_UPDATE:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.confstateupdate", msg);
                break;
            case ADD_YOURSELF_FAILED:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.addselfresult", msg);
                break;
            case ADD_ATTENDEE_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.addattendeeresult", msg);
                break;
            case DEL_ATTENDEE_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.delattendeeresult", msg);
                break;
            case MUTE_ATTENDEE_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.muteattendeeresult", msg);
                break;
            case UN_MUTE_ATTENDEE_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.unmuteattendeeresult", msg);
                break;
            case MUTE_CONF_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.muteconfresult", msg);
                break;
            case UN_MUTE_CONF_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.unmuteconfresult", msg);
                break;
            case LOCK_CONF_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.lockconfresult", msg);
                break;
            case UN_LOCK_CONF_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.unlockconfresult", msg);
                break;
            case HAND_UP_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.handupresult", msg);
                break;
            case CANCEL_HAND_UP_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.cancelhandupresult", msg);
                break;
            case REQUEST_CHAIRMAN_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.requestchairmanresult", msg);
                break;
            case RELEASE_CHAIRMAN_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.releasechairmanresult", msg);
                break;
            case WILL_TIMEOUT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.willtimeout", msg);
                break;
            case POSTPONE_CONF_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.postponeconfresult", msg);
                break;
            case REQUEST_PRESENTER_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.requestpesenterresult", msg);
                break;
            case SPEAKER_LIST_IND:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.speakerlistind", msg);
                break;
            // This topic, and those for MUTESUCCESS_AND_UPDATEUI, GET_SUBJECT_SUCCEED,
            // HAS_HANDUP_MEMBER, CHANGE_SC, SCCHANGEREFRESH, VERIFY_CONF_PWD, QUERY_CONF_PWD and
            // CONF_SUBTITLE_SWITCH, leave out the conf path segment that most other topics share,
            // so subscribers must copy the exact string.
            case BAND_WATCH:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.bandChangedWatch", msg);
                break;
            case SET_CONF_MODE_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.setconfmoderesult", msg);
                break;
            case WATCH_ATTENDEE_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.watchattendeeconfresult", msg);
                break;
            case WATCH_SVC_ATTENDEE_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.watchsvcattendeeconfresult", msg);
                break;
            case BROADCAST_ATTENDEE_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.broadcastattendeeconfresult", msg);
                break;
            case CANCEL_BROADCAST_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.cancelbroadcastconfresult", msg);
                break;
            case START_RECORD_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.startrecordresult", msg);
                break;
            case STOP_RECORD_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.stoprecordresult", msg);
                break;
            case GET_DATA_CONF_PARAM_RESULT:
                int dataResult = ((Integer)msg).intValue();
                break;
            case UPGRADE_CONF_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.upgradeconfresult", msg);
                break;
            case JOIN_DATA_CONF_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.dataconferencejoinresult", msg);
                break;
            case CAMERA_STATUS_UPDATE:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.dataconferencecamerastatusupdate", msg);
                break;
            case CONF_INCOMING_TO_CALL_INCOMING:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.conftocall", msg);
                break;
            case LEAVE_CONF:
                LogUtil.logInfo("离开会议");
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.getconfend", msg);
                break;
            case CONF_CHAT_MSG:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.dateconferencechatmsg", msg);
                break;
            case GET_TEMP_USER_RESULT:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.gettempuserresult", msg);
                break;
            case CALL_TRANSFER_TO_CONFERENCE:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.calltransfertoconference", msg);
                break;
            case AUX_DATA_STATE:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.dateconferenceauxdatastate", msg);
                break;
            case AUX_DATA_SEND:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.auxdatasend", msg);
                break;
            case AUX_DATA_FAILED:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.auxdatafailed", msg);
                break;
            case MUTESUCCESS_AND_UPDATEUI:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.mutesuccessandupdateui", msg);
                break;
            case UPDATE_VMR_SUCCEED:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.updateVmrSucceed", msg);
                break;
            case GET_SUBJECT_SUCCEED:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.meeting_get_subject", msg);
                break;
            case HAS_HANDUP_MEMBER:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.has_handup_member", msg);
                break;
            case CHANGE_SC:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.change_sc", msg);
                break;
            case SCCHANGEREFRESH:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.scchangerefresh", msg);
                break;
            case VERIFY_CONF_PWD:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.verify_conf_pwd", msg);
                break;
            case QUERY_CONF_PWD:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.query_conf_pwd", msg);
                break;
            // This is the last label and has no break, so a case added after it would get
            // CONF_SUBTITLE_SWITCH by fall-through unless a break is added here.
            case CONF_SUBTITLE_SWITCH:
                EventDispatcher.getInstance().post("com.isoftstone.cloundlink.evt_meeting_subtitle_switch", msg);
        }

    }

    /**
     * It is static so the delayed task for JOIN_CONF_FAILED can call it without the instance, and
     * public so other code can post the same call-failed topic with its own payload.
     */
    public static void notifyConfCallFailed(Object msg) {
        EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.conf_call_failed", msg);
    }
}
