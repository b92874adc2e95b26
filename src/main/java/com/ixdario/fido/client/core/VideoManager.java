package com.ixdario.fido.client.core;

/**
 * 远端视频的显示模式与渲染开关
 */
public class VideoManager {
    private static final VideoManager INSTANCE = new VideoManager();
    private int videoMode;
    private boolean rendering;

    public static VideoManager getInstance() {
        return INSTANCE;
    }

    /** 1 为 SVC 多流，其他为单流 */
    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
        this.rendering = true;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public void stopRender() {
        rendering = false;
    }

    public boolean isRendering() {
        return rendering;
    }
}
