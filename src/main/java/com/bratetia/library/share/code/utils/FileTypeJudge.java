/*
 * Identifies a file's format from its first bytes rather than its extension. Up to 28 bytes are
 * read from a path or a byte array and hex-encoded by bytesToHex. detectFileType compares that
 * string against each FileType constant's hex signature prefix in declaration order and returns
 * the first hit, or null. Each FileType also carries an extension and a MIME type for the caller.
 */
package com.bratetia.library.share.code.utils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileTypeJudge {

    /**
     * 将文件头转换成16进制字符串
     */
    public static String bytesToHex(byte[] src) {
        // Null or empty input yields null, not an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : src) {
            // Masking with 0xFF maps a negative byte into 0–255; e.g. byte -1 becomes 255, printed
            // "ff".
            String hv = Integer.toHexString(b & 0xFF);
            // Pads single-digit values so every byte takes exactly two characters; e.g. 10 gives
            // "a" and is written "0a".
            if (hv.length() == 1) {
                builder.append("0");
            }
            builder.append(hv.toLowerCase());
        }
        return builder.toString();
    }

    /**
     * 读取文件头并转换成16进制字符串
     *
     * @param filePath 文件路径
     * @return 文件头的16进制字符串
     */
    public static String getHexHeaderFromFile(String filePath) {
        // 读取文件的前面几个字节来判断文件类型
        byte[] b = new byte[28];
        try (InputStream is = new FileInputStream(filePath);) {
            // A single read; a file shorter than 28 bytes leaves the remaining bytes zero, so the
            // string is always 56 characters.
            is.read(b, 0, b.length);
        } catch (Exception ex) {
            // Any failure, such as a missing file, returns null instead of throwing.
            return null;
        }
        return bytesToHex(b);
    }

    /**
     * 读取数据头并转换成16进制字符串
     *
     * @return 数据头的16进制字符串
     */
    public static String getHexHeaderFromBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        // 读取文件的前面几个字节来判断文件类型
        byte[] b = new byte[28];
        try (InputStream is = new ByteArrayInputStream(data);) {
            is.read(b, 0, b.length);
        } catch (Exception ex) {
            return null;
        }
        return bytesToHex(b);
    }

    /**
     * 根据给定文件路径，判断其类型
     *
     * @return 文件类型
     */
    public static FileType detectFileType(String path) {
        String fileHead = getHexHeaderFromFile(path);
        if (null == fileHead || fileHead.length() == 0) {
            return null;
        }
        // bytesToHex emits lower case while the signatures are upper case, so this is needed for
        // any match; e.g. "ffd8ffe0…" becomes "FFD8FFE0…" and matches JPEG's "FFD8FF".
        fileHead = fileHead.toUpperCase();
        FileType[] fileTypes = FileType.values();
        // The first constant in declaration order whose prefix matches wins. Constants that share
        // a header resolve to the earlier one, e.g. DOC over XLS and PPT, and ZIP over PPTX.
        for (FileType type : fileTypes) {
            // DOCX precedes XLSX and its signature extends XLSX's, so a header with the full DOCX
            // prefix returns DOCX, and one matching only the shorter prefix returns XLSX.
            if (fileHead.startsWith(type.getValue())) {
                return type;
            }
        }
        return null;
    }

    public enum FileType {
        //JPEG.
        JPEG("FFD8FF", ".jpeg", "image/jpeg"),
        //PNG.
        PNG("89504E47", ".png", "image/png"),
        //GIF.
        GIF("47494638", ".gif", "image/gif"),
        //DOC.
        DOC("D0CF11E0", ".doc", "application/msword"),
        //DOCX.
        DOCX("504B0304140006000800", ".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
        //XLS.
        XLS("D0CF11E0", ".xls", "application/vnd.ms-excel"),
        //XLSX.
        XLSX("504B0304140006", ".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
        //PPT.
        PPT("D0CF11E0", ".ppt", "application/vnd.ms-powerpoint"),
        //ZIP.
        ZIP("504B0304", ".zip", "application/x-zip-compressed"),
        //PPTX.
        PPTX("504B0304", ".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
        //XML.
        XML("3C3F786D6C", ".xml", "text/plain"),
        //RTF.
        RTF("7B5C727466", ".rtf", "application/rtf"),
        //HTML.
        HTML("68746D6C3E", ".html", "text/html"),
        //PDF.
        PDF("255044462D312E", ".pdf", "application/pdf");

        /**
         * value is the upper-case hex signature prefix, name is the file extension with its
         * leading dot, and mimeType is the MIME type reported for it.
         */
        private String value = "";
        private String name = "";
        private String mimeType = "";

        FileType(String value, String name, String mimeType) {
            this.value = value;
            this.name = name;
            this.mimeType = mimeType;
        }

        public String getMimeType() {
            return mimeType;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
