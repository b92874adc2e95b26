/*
 * Identifies a file's type from its leading bytes. The first 28 bytes of a file path or byte array
 * are read, rendered as a hex string, upper-cased and matched by prefix against the signatures
 * held in FileType. The two entry points differ only in their byte source and share bytesToHex and
 * the enum. Both return null when reading fails or no signature matches, and the matched enum also
 * supplies an extension and a MIME type.
 */
package com.bratetia.module.media;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 文件头头部判断类
 */
public class FileTypeJudge {

  /**
   * 将字节数组转换为小写十六进制字符串
   * 
   * @param src 字节数组
   * 
   * @return 十六进制字符串，数组为空时返回 null
   */
  public static String bytesToHex(byte[] src) {
    if (src == null || src.length == 0) {
      return null;
    }
    StringBuilder builder = new StringBuilder();
    String hex;
    for (byte value : src) {
      // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes "ff" instead of a
      // sign-extended "ffffffff"; a single-digit result such as "5" for byte 5 is padded to "05"
      // so each byte always takes two characters.
      hex = Integer.toHexString(value & 0xFF);
      if (hex.length() == 1) {
        builder.append("0");
      }
      builder.append(hex.toLowerCase());
    }
    return builder.toString();
  }

  // 读取文件前 28 个字节并转为十六进制字符串
  public static String readFileHeaderHex(String filePath) {
    // The buffer is not trimmed to the bytes actually read, so a file shorter than 28 bytes yields
    // trailing "00" pairs, and a successful read always gives 56 characters.
    byte[] b = new byte[28];
    try (InputStream inputStream = new FileInputStream(filePath)) {
      inputStream.read(b, 0, b.length);
    } catch (Exception e) {
      return null;
    }
    return bytesToHex(b);
  }

  // 读取字节数组前 28 个字节并转为十六进制字符串
  public static String readBytesHeaderHex(byte[] bytes) {
    if (bytes == null) {
      return null;
    }
    // As with files, an array shorter than 28 bytes leaves the rest of the buffer zero, so an
    // empty array still gives a 56-character string of zeros rather than null.
    byte[] b = new byte[28];
    try (ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes)) {
      inputStream.read(b, 0, b.length);
    } catch (Exception e) {
      return null;
    }
    return bytesToHex(b);
  }

  /**
   * 判断文件类型
   * 
   * @param filePath 文件路径
   * 
   * @return 文件类型
   */
  public static FileType getFileTypeFromPath(String filePath) {
    String result = readFileHeaderHex(filePath);
    if (result == null || result.length() == 0) {
      return null;
    }
    // bytesToHex emits lowercase while the signature values are uppercase, so the case must be
    // matched before startsWith is applied.
    result = result.toUpperCase();
    FileType[] fileTypes = FileType.values();
    // The first match in declaration order wins. DOC, XLS and PPT share one prefix, so DOC is
    // always returned for it; ZIP and PPTX share another, so ZIP is returned for it. A longer
    // prefix must be declared before a shorter one it begins with, as XLSX is before ZIP and PPTX.
    for (FileType type : fileTypes) {
      if (result.startsWith(type.getValue())) {
        return type;
      }
    }
    return null;
  }

  public static FileType getFileTypeFromBytes(byte[] bytes) {
    String result = readBytesHeaderHex(bytes);
    if (result == null || result.length() == 0) {
      return null;
    }
    result = result.toUpperCase();
    FileType[] fileTypes = FileType.values();
    // Matching follows the same declaration-order rule as getFileTypeFromPath, so shared prefixes
    // resolve to the same types here.
    for (FileType type : fileTypes) {
      if (result.startsWith(type.getValue())) {
        return type;
      }
    }
    return null;
  }

  public enum FileType {
    JPEG("FFD8FF", ".jpeg", "image/jpeg"), PNG("89504E47", ".png", "image/png"),
    GIF("47494638", ".gif", "image/gif"), MP3("49443303000000002176", ".mp3", "audio/mpeg3"),
    MP4("00000020667479706D70", ".mp4", "video/mp4"), DOC("D0CF11E0", ".doc", "application/msword"),
    DOCX("504B0304140006000800", ".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
    XLS("D0CF11E0", ".xls", "application/vnd.ms-excel"),
    XLSX("504B0304140006", ".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
    PPT("D0CF11E0", ".ppt", "application/vnd.ms-powerpoint"),
    ZIP("504B0304", ".zip", "application/x-zip-compressed"),
    PPTX("504B0304", ".pptx", "application/vnd" + "" + ".openxmlformats-officedocument.presentationml.presentation"),
    XML("3C3F786D6C", ".xml", "text/plain"), RTF("7B5C727466", ".rtf", "application/rtf"),
    HTML("68746D6C3E", ".html", "text/html"), PDF("255044462D312E", ".pdf", "application/pdf");

    /**
     * An uppercase hex prefix of the header, compared with startsWith; prefixes differ in length
     * from type to type.
     */
    private String value = "";
    private String mimeType = "";
    /**
     * Holds the dotted extension returned by getName, for example ".png"; it is separate from the
     * enum constant's own name().
     */
    private String name = "";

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
