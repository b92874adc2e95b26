package com.bratetia.module.chat.uikit.common.util.media;

/**
 * 图片类型判断
 */
public class ImageUtil {
    public static boolean isGif(String extension) {
        return "gif".equalsIgnoreCase(extension);
    }
}
