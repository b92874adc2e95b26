package com.ixdario.fido.client.core;

/**
 * SVC 选看时请求的分辨率 {宽, 高}，按带宽（bandwidth）与画面数取
 */
public class SsrcUtils {
    private static final int HIGH_BANDWIDTH = 1920;

    private static int[] size(int width, int height) {
        return new int[]{width, height};
    }

    /** 辅流：共享屏幕时取高清 */
    public static int[] getAuxDataResolution(int bandwidth, boolean sharedFlag) {
        return sharedFlag || bandwidth >= HIGH_BANDWIDTH ? size(1920, 1080) : size(1280, 720);
    }

    /** 小窗 */
    public static int[] getMiniWatchResolution(int bandwidth) {
        return size(320, 180);
    }

    /** 画廊：画面越多每路越小 */
    public static int[] getGalleryWatchResolution(int count, int bandwidth, boolean sharedFlag) {
        if (count <= 1) {
            return bandwidth >= HIGH_BANDWIDTH && !sharedFlag ? size(1280, 720) : size(960, 540);
        }
        return sharedFlag ? size(320, 180) : size(640, 360);
    }

    /** 大画面 */
    public static int[] getDefaultResolution(int count, int bandwidth) {
        if (count <= 1) {
            return bandwidth >= HIGH_BANDWIDTH ? size(1920, 1080) : size(1280, 720);
        }
        return size(640, 360);
    }
}
