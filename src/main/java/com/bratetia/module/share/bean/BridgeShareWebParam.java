/*
 * Holds a web page's share request: a scene name string and an entity with title, description,
 * icon, link and optional mini-program data. @Keep keeps it from being removed or renamed by
 * shrinking.
 */
package com.bratetia.module.share.bean;

import androidx.annotation.Keep;

@Keep
public class BridgeShareWebParam {
    public String scene;

    public ShareEntity data;

    public interface Scene {
        /**
         * QQ空间
         */
        String Q_ZONE = "QZone";

        /**
         * 朋友圈
         */
        String WX_TIME_LINE = "WXTimeline";
        /**
         * 微信对话
         */
        String WX_SESSION = "WXSession";
        /**
         * QQ对话
         */
        String QQ = "QQ";
    }

    public static class ShareEntity {
        public String title;
        public String desc;
        public String icon;
        public String url;
        public MinAppEntity xcxMsg;
    }

    /**
     * The fields type, path and xcx_id use the same names as the keys
     * NavigateToMiniProgramFunction reads from its data object.
     */
    public static class MinAppEntity {
        public int type;
        public String path;
        public String xcx_id;
    }
}
