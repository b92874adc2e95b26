/*
 * Holds the string keys of the params map and of the result maps passed between ActionChecker and
 * its listener, plus a few fixed values. ActionChecker reads SERVER_URL and ACTION_TYPE from
 * params; the ACTION_TYPE value is an ActionType, not a string. It writes "error", "signature" and
 * "result" as literals equal to ERROR, SIGNATURE and RESULT, so changing the text of those
 * constants would split readers from writers.
 */
package com.belnenix.lib;

/**
 * 存放静态常量
 */
public class ActionKeys {
    /**
     * Read by ActionChecker.prepare(); when absent, a built-in default address is used.
     */
    public static final String SERVER_URL = "server_url";

    //用户信息参数
    public static final String USER_NAME = "userName";
    public static final String ID_NO = "idNo";
    public static final String ID_NAME = "idName";
    public static final String ACTION_CHECK_OFFLINE = "actionOffline" ;
    public static final String APP_NAME = "app_name";
    public static final String APP_ID = "appid";
    public static final String APP_SECRET = "appsecret";
    //动作检测参数，可选，默认传空时系统会随机分配动作
    public static final String ACTION_TYPE = "action_type";
    public static final String AREA_LARGE = "area_large";
    public static final String AREA_SMALL = "area_small";
    //是否开启结果加密
    public static final String ENCRYPTED = "encrypted";
    //密钥
    public static final String SECRET_KEY = "LicenseSecret";
    //调试参数
    public static final String DEBUG = "debug";
    //摄像头类型：front 前置、after 后置
    public static final String CAMERA_TYPE = "cameraType";
    public static final String CAMERA_TYPE_FRONT = "front";
    public static final String CAMERA_TYPE_BACK = "after";
    //人脸比例，人脸占图像宽度比例
    public static final String FACE_RATE = "faceRate";
    //是否更改范围标识
    public static final String IS_RANGE = "isRange";
    //是否支持多人脸
    public static final String IS_MULTI_FACE = "is_multi_face";
    //是否支持遮挡
    public static final String IS_SHELTER = "is_shelter";


    //错误码返回异常
    public static final String IS_EXCEPTION = "isException";
    //请求标识
    public static final String REQUEST_ID = "requestId";
    //攻击风险系数
    public static final String ATTACK = "attack";
    //暗光
    public static final String DARK = "dark";
    //高光
    public static final String BRIGHT = "bright";


    public static final String CONFIG = "config";
    public static final String RESULT = "result";
    /**
     * Key for the ActionError in a result map. onWorkStopped checks it to choose between finishing
     * at once and uploading features.
     */
    public static final String ERROR = "error";
    //有人脸的状态值
    public static final short HAS_FACE = 0;
    //人脸个数
    public static final String ACTION_FACE_COUNT = "face_count";
    //活体动作
    public static final String ALIVE_ACTION = "alive_action";
    public static final String FLAG = "flag";
    // 人脸状态
    public static final String ACTION_FACE_STATUS = "face_status";
    // 当前动作
    public static final String ACTION_CUR_NAME = "action_name";
    // 动作结果
    public static final String ACTION_RESULT = "action_result";
    // 动作开始
    public static final String ACTION_BEGIN = "action_begin";
    //局部动作完成情况
    public static final String ACTION_PART_RESULT = "action_part_result";
    //返回码
    public static final String CODE = "code";
    //返回成功
    public static final String CODE_0 = "0";
    //返回信息
    public static final String MESSAGE = "message";
    //返回信息
    public static final String MSG = "msg";
    //返回数据
    public static final String DATA = "data";
    //签名
    public static final String SIGNATURE = "signature";
    //动作
    public static final String MOVEMENT = "movement";
    //姿势
    public static final String POSTURE = "posture";
    //张嘴
    public static final String MOUTH = "mouth";
}
