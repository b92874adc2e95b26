package com.bratetia.library.share.code;

/**
 * DGWXHandler maps only the WX_ constants to WeChat scenes; any other platform falls back to
 * session.
 */
public enum SharePlatform {

    /**
     * QQ空间
     */
    QZONE,
    /**
     * QQ
     */
    QQ,
    /**
     * 微信好友
     */
    WX_SESSION,
    /**
     * 微信朋友圈
     */
    WX_TIME_LINE,
    /**
     * 微信收藏
     */
    WX_FAVORITE,
    /**
     * 钉钉好友
     */
    DT_SESSION,
    /**
     * 未知
     */
    UNKNOWN
}
