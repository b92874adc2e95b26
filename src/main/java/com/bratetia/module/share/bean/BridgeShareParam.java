/*
 * Holds a share request received over the bridge: a type string, a target app, an integer scene
 * and a payload. The class has getters only. @Keep keeps the class from being removed or renamed
 * by code shrinking. The nested source-retained annotations list the accepted constant values for
 * type, target and scene.
 */
package com.bratetia.module.share.bean;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class BridgeShareParam {

    private String type;
    private String target;
    private int scene;
    private ShareData data;

    public ShareData getData() {
        return data;
    }

    public int getScene() {
        return scene;
    }

    public String getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    /**
     * This annotation and the two below use SOURCE retention, so they exist only at compile time.
     * They serve as named constants, not runtime metadata.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String TEXT = "text";
        String FILE = "file";
        String AUDIO = "audio";
        String VIDEO = "video";
        String IMAGE = "image";
        String MP = "mp";
        String WEBPAGE = "webpage";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Target {
        String QQ = "qq";
        String WECHAT = "wechat";
        String DINGTALK = "dingtalk";
    }


    /**
     * Scene values overlap between targets: 0 is both QQ chat and WeChat session, and 1 is both
     * Qzone and Moments. A scene can only be read together with target.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Scene {
        /**
         * 聊天界面
         */
        int QQ = 0;
        int SESSION = 0;
        /**
         * QQ空间
         */
        int Q_ZONE = 1;
        /**
         * 朋友圈
         */
        int TIME_LINE = 1;
        /**
         * 微信收藏
         */

        int FAVORITE = 2;
    }

    /**
     * One payload type for every share type. Which fields matter depends on type. The Boolean
     * fields stay null when unset, while miniprogramType defaults to 0.
     */
    @SuppressWarnings("WeakerAccess")

    public static class ShareData {

        public String title;
        public String description;
        public Boolean disableForward;
        public String text;

        public String thumbData;

        public String imageData;
        public String hdImageData;
        public String fileData;

        public String url;

        public String videoUrl;
        public String videoLowBandUrl;

        public String webpageUrl;
        public String musicDataUrl;
        public String musicUrl;
        public String musicLowBandDataUrl;

        //小程序专用
        public String userName;
        public String path;
        //小程序版本类型
        public int miniprogramType;
        public Boolean withShareTicket;
        public String flashUrl;
    }
}
