/*
 * Carries the settings a video player is opened with: video address and request headers, title,
 * background and preview images, allowed and first screen orientation, autoplay, decoder and core
 * choice, network timeout and retries, and buffering limits. Each field starts at the default in
 * its declaration. Plain getters and setters read and write the fields with no checks, so a caller
 * sets only what differs from the defaults. Every field is a String, primitive or HashMap, so the
 * Serializable bean can be written out whole. toString prints every field.
 */
package com.bratetia.module.player.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 视频播放参数对象
 */
public class VideoPlayerBean implements Serializable {
    /**
     * Named values for playerCore. The bean stores whatever string is set and never compares it
     * against these, and playerCore stays null until set.
     */
    public static final String PLAYER_CORE_ALIPLAYER = "aliplayer";
    public static final String PLAYER_CORE_SYSTEM = "system";

    /**
     * 唯一标识
     */
    private String guid;

    /**
     * 视频地址
     */
    private String videoUrl;

    /**
     * 视频标题
     */
    private String title;

    /**
     * 背景色
     */
    private String backgroundColor = "#000000";

    /**
     * 支持屏幕朝向
     */
    private int supportedScreenOrientation = ORIENTATION_PORTRAIT | ORIENTATION_LANDSCAPE;

    /**
     * 视频首次展示时的旋转方向
     */
    private String firstShowOrientation = SCREEN_PORTRAIT;

    /**
     * 是否自动播放
     */
    private boolean autoPlay = true;

    /**
     * 封面图
     */
    private String previewImage;
    /**
     * Both preview dimensions default to 0 until set, and nothing here ties them to previewImage.
     */
    private int previewWidth;
    private int previewHeight;

    /**
     * 背景图
     */
    private String backgroundImage;

    /**
     * 选择使用的播放器内核
     */
    private String playerCore;

    /**
     * 请求视频的headers
     */
    private HashMap<String, String> httpHeaders;

    /**
     * 是否开启硬解
     */
    private boolean enableHardwareDecoder;

    /**
     * 是否启用模糊背景特效
     */
    private boolean blurEffect = true;

    /**
     * 网络超时，默认 15000
     */
    private int networkTimeout = 15000;

    /**
     * 网络重试次数
     */
    private int networkRetryCount = 2;

    // region 缓存设置
    /**
     * 最大延迟
     */
    private int maxDelayTime = 5000;// 最大延迟

    /**
     * 最大缓冲
     */
    private int maxBufferDuration = 5000;

    /**
     * 优质缓冲
     */
    private int highBufferDuration = 5000;

    /**
     * 起播时长
     */
    private int startBufferDuration = 5000;
    // endregion

    /**
     * 获取背景色
     */
    public String getBackgroundColor() {
        // Defaults to the string "#000000" until set, and setBackgroundColor does not check the
        // format.
        return backgroundColor;
    }

    /**
     * 获取背景图
     */
    public String getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * 获取视频首次展示时的旋转方向
     */
    public String getFirstShowOrientation() {
        // Defaults to SCREEN_PORTRAIT, "portrait", but setFirstShowOrientation accepts any string,
        // not only the SCREEN_ values.
        return firstShowOrientation;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * 获取优质缓冲
     */
    public int getHighBufferDuration() {
        return highBufferDuration;
    }

    /**
     * 获取请求的headers
     */
    public HashMap<String, String> getHttpHeaders() {
        // Returns the stored map itself, so a caller's edits to it show up in this bean. The value
        // is null until setHttpHeaders is called.
        return httpHeaders;
    }

    /**
     * 获取最大缓冲时间
     */
    public int getMaxBufferDuration() {
        return maxBufferDuration;
    }

    /**
     * 获取最大延迟
     */
    public int getMaxDelayTime() {
        // maxDelayTime, maxBufferDuration, highBufferDuration and startBufferDuration all start at
        // 5000. Their setters accept any int without checking how the four relate.
        return maxDelayTime;
    }

    /**
     * 获取网络重试次数
     */
    public int getNetworkRetryCount() {
        return networkRetryCount;
    }

    /**
     * 获取网络超时
     */
    public int getNetworkTimeout() {
        // Defaults to 15000 while networkRetryCount defaults to 2, and neither setter rejects zero
        // or negative values.
        return networkTimeout;
    }

    /**
     * 播放器内核
     */
    public String getPlayerCore() {
        return playerCore;
    }

    /**
     * 封面图
     */
    public String getPreviewImage() {
        return previewImage;
    }

    /**
     * 获取封面图高度
     */
    public int getPreviewHeight() {
        return previewHeight;
    }

    /**
     * 获取封面图宽度
     */
    public int getPreviewWidth() {
        return previewWidth;
    }

    /**
     * 获取起播时长
     */
    public int getStartBufferDuration() {
        return startBufferDuration;
    }

    /**
     * 支持屏幕朝向
     */
    public int getSupportedScreenOrientation() {
        // A bit mask of the ORIENTATION_ flags. The default, 2 | 24, is 26, which allows portrait
        // and both landscape sides. Test a side with a bitwise and: 26 & 8 is nonzero, so
        // landscape-left is allowed.
        return supportedScreenOrientation;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * 是否启用模糊背景特效
     */
    public boolean isBlurEffect() {
        // Defaults to true, like autoPlay, while enableHardwareDecoder defaults to false.
        return blurEffect;
    }

    /**
     * 是否开启硬解
     */
    public boolean isEnableHardwareDecoder() {
        return enableHardwareDecoder;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setBlurEffect(boolean blurEffect) {
        this.blurEffect = blurEffect;
    }

    public void setEnableHardwareDecoder(boolean enableHardwareDecoder) {
        this.enableHardwareDecoder = enableHardwareDecoder;
    }

    public void setFirstShowOrientation(String firstShowOrientation) {
        this.firstShowOrientation = firstShowOrientation;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHighBufferDuration(int highBufferDuration) {
        this.highBufferDuration = highBufferDuration;
    }

    public void setHttpHeaders(HashMap<String, String> httpHeaders) {
        // Keeps the caller's map by reference rather than copying it.
        this.httpHeaders = httpHeaders;
    }

    public void setMaxBufferDuration(int maxBufferDuration) {
        this.maxBufferDuration = maxBufferDuration;
    }

    public void setMaxDelayTime(int maxDelayTime) {
        this.maxDelayTime = maxDelayTime;
    }

    public void setNetworkRetryCount(int networkRetryCount) {
        this.networkRetryCount = networkRetryCount;
    }

    public void setNetworkTimeout(int networkTimeout) {
        this.networkTimeout = networkTimeout;
    }

    public void setPlayerCore(String playerCore) {
        this.playerCore = playerCore;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setStartBufferDuration(int startBufferDuration) {
        this.startBufferDuration = startBufferDuration;
    }

    public void setSupportedScreenOrientation(int supportedScreenOrientation) {
        // Expects a bitwise or of ORIENTATION_ flags, e.g. ORIENTATION_PORTRAIT |
        // ORIENTATION_LANDSCAPE_LEFT is 2 | 8 = 10. The value is stored unchecked.
        this.supportedScreenOrientation = supportedScreenOrientation;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The flags are distinct powers of two, so they combine with bitwise or, and
     * ORIENTATION_LANDSCAPE is 8 | 16 = 24. The instance default for supportedScreenOrientation
     * reads them though they are declared below it. This works because static fields are set when
     * the class initializes, before any instance exists.
     */
    public static int ORIENTATION_PORTRAIT = 2;
    public static int ORIENTATION_LANDSCAPE_LEFT = 8;
    public static int ORIENTATION_LANDSCAPE_RIGHT = 16;
    public static int ORIENTATION_LANDSCAPE = ORIENTATION_LANDSCAPE_LEFT | ORIENTATION_LANDSCAPE_RIGHT;
    /**
     * String forms used for firstShowOrientation, apart from the integer flags above.
     */
    public static String SCREEN_PORTRAIT = "portrait";
    public static String SCREEN_LANDSCAPE_LEFT = "landscape-left";
    public static String SCREEN_LANDSCAPE_RIGHT = "landscape-right";

    @NonNull
    @Override
    public String toString() {
        // String fields are printed in single quotes. Unset strings and headers print as null, and
        // httpHeaders uses HashMap's own toString.
        return "VideoPlayerBean{" +
                "guid='" + guid + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", title='" + title + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", supportedScreenOrientation=" + supportedScreenOrientation +
                ", firstShowOrientation='" + firstShowOrientation + '\'' +
                ", autoPlay=" + autoPlay +
                ", previewImage='" + previewImage + '\'' +
                ", previewWidth=" + previewWidth +
                ", previewHeight=" + previewHeight +
                ", backgroundImage='" + backgroundImage + '\'' +
                ", playerCore='" + playerCore + '\'' +
                ", httpHeaders=" + httpHeaders +
                ", enableHardwareDecoder=" + enableHardwareDecoder +
                ", networkTimeout=" + networkTimeout +
                ", networkRetryCount=" + networkRetryCount +
                ", maxDelayTime=" + maxDelayTime +
                ", maxBufferDuration=" + maxBufferDuration +
                ", highBufferDuration=" + highBufferDuration +
                ", startBufferDuration=" + startBufferDuration +
                '}';
    }
}
