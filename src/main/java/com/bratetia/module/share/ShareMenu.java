package com.bratetia.module.share;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description:分享浮层的功能菜单
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ShareMenu {
    /**
     * 刷新
     */
    String REFRESH = "menu.refresh";
    /**
     * 复制链接
     */
    String COPY_URL = "menu.copyurl";
    /**
     * 钉钉
     */
    String DT_SESSION = "menu.share.dtsession";
    /**
     * 企业微信
     */
    String WE_WORK = "menu.share.wework";
    /**
     * QQ
     */
    String QQ = "menu.share.qq";
    /**
     * QQ空间
     */
    String Q_ZONE = "menu.share.qzone";
    /**
     * 微信
     */
    String WX_SESSION = "menu.share.wxsession";
    /**
     * 微信朋友圈
     */
    String WX_TIME_LINE = "menu.share.wxtimeline";
    /**
     * 微信收藏
     */
    String WX_FAVORITE = "menu.share.wxfavorite";
    /**
     * 微博
     */
    String WEI_BO = "menu.share.weibo";
}
