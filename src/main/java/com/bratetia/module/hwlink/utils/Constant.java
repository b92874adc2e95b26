/*
 * Holds string keys, integer codes and boolean flags as static fields, plus two enums, for use
 * across the module. Nothing here runs, so each value matters only where other code reads it. Most
 * fields are static final and fixed. Several strings, CODE_1004 and three booleans are plain
 * static fields, though, which makes them process-wide mutable state: a write from anywhere is
 * seen by every later read in the same class loader.
 */
package com.bratetia.module.hwlink.utils;

/**
 * Constant全局Bundle Key、Result枚举
 */
public class Constant {
    /**
     * 登陆相关
     */
    public static String ANONYMOUS = "anonymous";
    /**
     * Like ANONYMOUS, this key and the next four are not final, so any class can reassign them.
     * Code that stored a value under the old text will then miss it when reading under the new
     * one.
     */
    public static String USER_TYPE = "user_type";
    public static String DEVICE_ID = "device_id";
    public static String LOGIN_ACCOUNT = "login_account";
    public static String IS_LOGOUT = "is_logout";
    public static String SERVICE_TYPE = "service_type";

    /**
     * Static final String fields with literal values are compile-time constants that Java inlines
     * into every class that reads them. A changed value reaches those classes only when they are
     * recompiled.
     */
    public static final String IS_AGREE_RISK_GUEST_PWD_RANDOM_WARNING = "isAgreeRiskGuestPwdRandomWarning";
    public static final String IS_AGREE_RISK_PERSONAL_ID = "isAgreeRiskPersonalId";
    public static final String IS_AGREE_RISK_CHAIRMAN_PWD = "isAgreeRiskChairmanPwd";
    public static final String IS_AGREE_RISK_GUEST_PWD = "isAgreeRiskGuestPwd";
    /**
     * These two keys differ only in the digits inside their text, so a value stored under one is
     * not found under the other.
     */
    public static final String IS_VMR_2_0_ID = "is_vmr_2.0_id";
    public static final String IS_VMR_3_0_ID = "is_vmr_3.0_id";

    /**
     * 证书联会使用标识字段
     */
    public static String CERT_LINK_JOIN_MEETING_TAG = "cert_link_join_meeting_tag";


    public static final String IS_FIRST_IN = "is_first_in";


    public static final String BOOK_CONF_LIST_DATA = "book_conf_list_data";
    public static final String INVITE_CONF_LIST_DATA = "invite_conf_list_data";
    public static final String CONF_LIST_DATA = "conf_list_data";
    public static final String MY_CONF_INFO = "my_conf_info";
    public static final String SPONSOR_MEETING_WATCH_MEMBER = "sponsor_meeting_watch_member";
    public static final String SPONSOR_MEETING_BROAD_MEMBER = "sponsor_meeting_broad_member";
    public static final String SPONSOR_MEETING_ROLL_MEMBER = "sponsor_meeting_roll_member";
    public static final String SPONSOR_MEETING_REFLUSHED = "sponsor_meeting_reflushed";
    public static final String SPONSOR_MEETING_BROAD_MEMBER_CANCEL = "sponsor_meeting_broad_member_cancel";


    public static final String IS_SVC_MEETING = "is_svc_meeting";

    // 常数
    public static final int REQUEST_CODE_10001 = 10001;
    /**
     * Each int here is named after its own value, so the name alone gives the number. If a value
     * is changed, the name no longer matches it and every reader must be checked.
     */
    public static final int REQUEST_CODE_10002 = 10002;
    public static final int REQUEST_CODE_10003 = 10003;
    /**
     * Values repeat across groups: CODE_3, KIND_3 and STATE_3 are all 3, and MODE_1, FLAG_1,
     * OPTION_1, KIND_1, PHASE_1 and STATE_1 are all 1. An int compared against constants from
     * several groups therefore cannot tell which group it came from.
     */
    public static final int CODE_25 = 25;
    public static final int CODE_22 = 22;
    public static final int CODE_192 = 192;
    public static final int CODE_3 = 3;
    public static final int CODE_257 = 257;
    public static final int CODE_4096 = 4096;
    public static final int CODE_273 = 273;
    public static final int CODE_67109102 = 67109102;
    public static final int CODE_67109101 = 67109101;
    public static final int CODE_67109096 = 67109096;
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int FLAG_1 = 1;
    public static final int OPTION_1 = 1;
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;
    public static final int KIND_5 = 5;
    public static final int KIND_6 = 6;
    public static final int KIND_7 = 7;

    public static final int TYPE_23 = 23;
    public static final int TYPE_101 = 101;
    public static final int TYPE_102 = 102;
    public static final int TYPE_105 = 105;
    public static final int TYPE_200 = 200;
    public static final int TYPE_201 = 201;
    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    public static final int TYPE_13 = 13;
    public static final int TYPE_14 = 14;
    public static final int TYPE_15 = 15;
    public static final int TYPE_16 = 16;
    public static final int TYPE_17 = 17;
    public static final int TYPE_18 = 18;
    public static final int TYPE_19 = 19;
    public static final int TYPE_20 = 20;

    /**
     * TYPE_21_R and TYPE_21_A both hold 21, so an equality test accepts either. A switch that
     * lists both as case labels will not compile, because the labels are duplicates.
     */
    public static final int TYPE_21_R = 21;
    public static final int TYPE_21_A = 21;


    /**
     * The PHASE values skip 3, so no PHASE constant matches 3, while CODE_3 and KIND_3 do.
     */
    public static final int PHASE_1 = 1;
    public static final int PHASE_2 = 2;
    public static final int PHASE_4 = 4;
    public static final int PHASE_5 = 5;
    public static final int PHASE_6 = 6;
    public static final int PHASE_7 = 7;
    public static final int PHASE_8 = 8;
    public static final int PHASE_9 = 9;
    public static final int PHASE_10 = 10;
    public static final int PHASE_20 = 20;

    public static final String ID = "id";
    public static final String EMPTY_STRING = "";
    public static final String IS_VIBRATION = "is_vibration";

    public static final String JOIN_MEETING_NOLOGIN = "join_meeting_nologin";
    public static final String INITIATE_VMR = "initiate_vmr";
    public static final String SCREEN_OFF = "screen_off";
    public static final String DIAL = "dial";


    /**
     * 联会登陆界面返回结果枚举
     */
    public static enum LoginUIEvent {
        /**
         * Order matters here: ordinal() and values() follow this listing, so VOIP_LOGIN_SUCCESS is
         * 0 and CHANGE_PWD is 7. Inserting or moving a constant renumbers every later one for any
         * code that stores or compares ordinals.
         */
        VOIP_LOGIN_SUCCESS, LOGIN_FAILED, AUTH_FAILED, FIREWALL_DETECT_FAILED, BUILD_STG_FAILED, LOGOUT,
        FIRST_CHANGE_PWD, CHANGE_PWD
    }

    /**
     * As with LoginUIEvent, ordinals follow the listing order: REQUEST_CHAIRMAN_SUCCESS is 0 and
     * RELEASE_CHAIRMAN_SUCCESS is 3.
     */
    public static enum ParticipantEvent {
        REQUEST_CHAIRMAN_SUCCESS, REQUEST_CHAIRMAN_FAILED, RELEASE_CHAIRMAN_FAILED, RELEASE_CHAIRMAN_SUCCESS
    }

    public static final String RESULT_ACTION_REQUEST_CHAIRMAN_SUCCESS = "result_action_request_chairman_success";

    public static final String LOGIN_SERVER_ADDRESS = "login_server_address";
    public static final String LOGIN_SERVER_PORT = "login_server_port";

    public static final String LOGIN_SERVER_CHANGE = "login_server_change";

    public static String AUTH_TYPE = "auth_type";
    public static final String IS_VMR = "is_vmr";
    public static final String IS_GUEST_SWITCH_OPEN = "is_guest_switch_open";
    public static final String IS_CHAIRMAN_SWITCH_OPEN = "is_chairman_switch_open";
    public static final String IS_VIDEO_CONF = "is_video_conf";


    public static final String LOGIN_SERVER_SIP_URL = "login_server_sip_url";
    /**
     * Unlike the surrounding key names, this field holds the digits 5061 as its value. Code that
     * needs a number must parse it; Integer.parseInt on it returns 5061.
     */
    public static final String LOGIN_SERVER_SIP_PORT = "5061";
    public static final String LOGIN_SERVER_PROXY_SWITCH_STATE = "login_server_proxy_switch_state";

    public static final String LOGIN_SERVER_HTTPS_PORT = "login_server_httpsport";
    public static final String LOGIN_SERVER_TLS_MODE_SWITCH_STATE = "login_server_TLS_mode_switch_state";

    public static final String LOGIN_SERVER_SRTP_MODE = "login_server_srtp_mode";
    public static final String LOGIN_SERVER_SECRET_SWITCH_STATE = "login_server_secret_switch_state";

    /**
     * This String shares its name with the enum constant LoginUIEvent.CHANGE_PWD. The two are
     * separate values, reached as Constant.CHANGE_PWD and Constant.LoginUIEvent.CHANGE_PWD.
     */
    public static final String CHANGE_PWD = "change_pwd";
    /**
     * MARK_FLAG, like STATUS_FLAG and SWITCH_FLAG below, starts false and keeps whatever was last
     * written to it for the life of the process.
     */
    public static boolean MARK_FLAG = false;
    public static final String MINE_USER_NAME = "mine_user_name";
    public static final String CALLED_NAME = "called_name";
    public static final String LOCAL_CONTACT = "LocalContact";
    public static final String MAIL_CONTACT = "MailContact";
    public static final String LDAP_CONTACT = "ldapContact";
    public static final String LDAP_CONTACTS_INFO = "ldapContactsInfo";
    public static final String IS_AUTO_JUMP = "isAutoJump";
    public static final String CONF_IS_CONNECT = "conf_is_connect";
    public static final String CONF_IS_COMING = "conf_is_coming";
    public static final String CONTACTS_TYPE = "contacts_type";
    public static final String IS_AUTO_LOGIN = "is_auto_login";
    public static final String CONTACT_INDEX = "contact_index";
    public static final String CONTACT_BG_COLOR_INDEX = "contact_bg_color_index";
    public static final String IS_BROAD_MEMBER = "is_broad_member";
    public static final String IS_WATCH_MEMBER = "is_watch_member";
    public static final String IS_FROM_ATTENDEE_LIST = "is_from_attendeelist";
    public static String DEFINITION_SETTING = "definition_setting";
    //音频参入
    public static final String VOICE_JOIN_TYPE = "VOICE_JOIN_TYPE";
    public static final String FEEDBACK_UPDATE_3 = "feedback_update_3";
    /**
     * CODE_1004 is not final, unlike CODE_10005 beside it. Its value can change at run time, and
     * it cannot serve as a switch case label.
     */
    public static int CODE_1004 = 1004;
    public static final int CODE_10005 = 10005;
    public static boolean STATUS_FLAG = false;
    public static boolean SWITCH_FLAG = false;
    //加入会议
    public static final String VOICE_CALL_NUM = "voice_call_num";
    public static final String VIDEO_CALL_NUM = "video_call_num";
    public static final String CALL_VIDEO_TO_VOICE = "call_video_to_voice";
    public static final String CALL_INFO = "call_info";
    public static final String CONF_ID = "conf_id";
    public static final String CONF_TEMPORARY = "conf_temporary";

    public static final String ACTION_HEADSET_PLUG = "action_headset_plug";

    // 加入会议
    public static final String VMR_CHAIRMAN_PWD = "vmr_chairmanpwd";
    public static final String VMR_GUEST_PWD = "vmr_guestpwd";
    public static final String VMR_SIP_NUMBER = "vmr_sip_number";
    public static final String VMR_ACCEDD_NUMBER = "vmr_acceddnumber";
    public static final String VMR_CONF_ID = "vmr_conf_id";
    public static final String SIP_NUMBER = "sipnumber";
    public static final String VIR_TITLE = "vir_title";

    // No Duration标记
    public static String IS_NO_STEAM_DURATION = "is_no_steam_duration";
    // No Duration弹框消失标记
    public static final String NODURATION_DIALOG_CLOSE = "noduration_dialog_close";

    public static final String IS_SUBTITLE = "isSubtitle";
    public static final String CHOOSE_ARRAY = "choose_array";
    public static final String CHOOSE_POSITION = "choose_position";
    public static final String CHOOSE_TITLE = "choose_title";
    public static final String SUBTITLE_LANGUAGE = "subtitle_language";
    public static final String IS_AUDIO = "isAudio";
    public static final String IS_VIDEO = "isVideo";
    /**
     * isVideoConf is a different string from is_video_conf held by IS_VIDEO_CONF, so these are two
     * separate keys.
     */
    public static final String IS_VIDEO_CONF_KEY = "isVideoConf";
    public static final String IS_FROM_SPLASH = "is_from_spalsh";
    public static final String IS_SUBTITLE_ENABLE = "isSubtitleEnable";
    public static final String IS_CONF_SUBTITLE_ENABLE = "isConfSubtitleEnable";
    public static final String IS_CONF_CONTROL_ENABLE = "isConfControlEnable";
    public static final String ALL_TEXT = "all_text";
    public static final String IS_SUBTITLE_SHOWING = "isSubtitleShowing";


    public static final String AUX = "aux";
    public static final String IS_AUX_DATA = "isAuxData";
    public static final String IS_CLOSE_AUX = "is_close_aux";
    public static final String IS_CLOSE_VIDEO = "is_close_video";
    public static final String IS_MINIMIZE_CLICK = "is_minimize_click";
    public static final String MEETING_DESTORY = "meeting_destory";

    /**
     * 是否静默
     */
    public static final String HOWL_AUTO_MUTE = "howl_auto_mute";
    public static final String BFCP_TRANSPORT_MODE = "bfcpTransportMode";
    public static final String IS_OPEN_GM = "isOpenGm";

    public static final String SPACE = " ";

    public static final String SHOW_NO_NET_DIALOG_INFO = "showNoNetDialogInfo";
    /**
     * 开启接受来电铃声
     */
    public static final String IS_RECEIVING_RING = "is_receiving_ring";
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final String MEETING_BFCP_ERROR_CODE_FLAG = "meeting_bfcp_error_code_flag";
    /**
     * 30 * 1000 folds to the constant 30000, which is thirty seconds expressed in milliseconds.
     */
    public static final int TIMEOUT_MS = 30 * 1000;
    /**
     * 保存证书协议
     */
    public static final String MEETING_CERT_PROTOCOL_TYPE = "meeting_cert_protocol_type";
    public static final String MEETING_CHAIRMAN = "meeting_chairman";
    public static final String WATCH_MEMBER = "watch_member";
    public static String WATCH_MYSELF_CAMERA_STATE = "watch_myself_camera_state";
    public static final String CAMERA_STATE = "camera_state";
    public static final String CAMERA_INDEX = "camera_index";

    /**
     * Being a compile-time true, this value fixes any branch that tests it at the point the
     * reading class is compiled.
     */
    public static final boolean DEFAULT_ENABLED = true;

    /**
     * These two key texts differ from VMR_CHAIRMAN_PWD and VMR_GUEST_PWD, so values saved under
     * one pair are not visible under the other.
     */
    public static final String CHAIR_MAN_PWD = "chairmanpwd_smc_2";
    public static final String USER_PWD = "create_meeting_smc_2";

    public static final String UPD_TLS = "upd_tls";
    public static final String ACTION_STOP_SHARE = "action_stop_share";

}
