/*
 * Holds the string keys and values a host app passes to configure verification, plus the location
 * of the bundled error page.
 */
package com.bratetia.auth.utils;

import androidx.annotation.Keep;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public interface DGAuthConstants {
    /**
     * 统一认证中心
     **/
    String DG_HTML_ERROR_FILE_NAME = "dg_auth_error.html";
    String DG_HTML_ERROR_URL = "file:///android_asset/html/" + DG_HTML_ERROR_FILE_NAME;

    /*------------------------------ 宿主APP发起验证传参key值 start ------------------------------*/
    /**
     * 是否使用后置摄像头
     */
    String DABBY_CONFIG_USE_BACK_CAMERA = "useBackCamera";

    /**
     * 音频开关(活体检测时，播放的音频提示)
     */
    String DABBY_CONFIG_AUDIO_SWITCH = "audioSwitch";

    /**
     * 活体检测的动作数量
     */
    String DABBY_CONFIG_LIVE_DETECT_ACTION_COUNT = "liveDetectActionCount";

    /**
     * 活体检测时间
     */
    String DABBY_CONFIG_live_Detect_Time = "liveDetectTime";

    /**
     * 操作类型
     */
    String DABBY_OPERATION_TYPE = "operationType";

    /**
     * SOURCE retention drops the annotation after compilation. Its StringDef lists only
     * INPUT_LIVENESS, so the other two strings are not among its accepted values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({Operation.INPUT_LIVENESS})
    @interface Operation {

        /**
         * 仅仅只有活体检测
         */
        String INPUT_LIVENESS = "OPERATION_INPUT_LIVENESS";
        /**
         * 调用接口采集证件照片
         */
        String DECODE_TAKE_PHOTO = "OPERATION_DECODE_TAKE_PHOTO";
        /**
         * 直接调用SDK拍照
         */
        String INPUT_TAKE_PHOTO = "OPERATION_INPUT_TAKE_PHOTO";
    }
    /*------------------------------ 宿主APP发起验证传参key值 end ------------------------------*/

    /**
     * 业务信息
     */
    String BUSINESS_INFO = "businessInfo";
    /**
     * 业务扩展信息
     */
    String BUSINESS_EXTRA_INFO = "businessExtraInfo";
    /**
     * SDK 配置
     */
    String DABBY_SDK_CONFIG = "sdkConfig";

    String DABBY_FACE_INFO = "faceInfo";
}
