package com.bratetia.module.chat.uikit.common.util.file;

/**
 * 文件名工具
 */
public class FileUtil {

    /**
     * 扩展名（不含点）；没有扩展名时为空串
     */
    public static String getExtensionName(String filename) {
        if (filename == null) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        return dot > -1 && dot < filename.length() - 1 ? filename.substring(dot + 1) : "";
    }
}
