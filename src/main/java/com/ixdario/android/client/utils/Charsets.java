package com.ixdario.android.client.utils;

import java.nio.charset.Charset;

/**
 * Charsets required of every implementation of the Java platform.
 * <p>
 * From the Java documentation <a href="https://docs.oracle.com/javase/7/docs/api/java/nio/charset/Charset.html">Standard
 * charsets</a>:
 * <p>
 * <cite> Every implementation of the Java platform is required to support the following character encodings. Consult the
 * release documentation for your implementation to see if any other encodings are supported.
 * <p>
 * <ul>
 * <li>US-ASCII Seven-bit ASCII, a.k.a. ISO646-US, a.k.a. the Basic Latin block of the Unicode character set</li>
 * <li>ISO-8859-1 ISO Latin Alphabet No. 1, a.k.a. ISO-LATIN-1</li>
 * <li>UTF-8 Eight-bit UCS Transformation Format</li>
 * <li>UTF-16BE Sixteen-bit UCS Transformation Format, big-endian byte order</li>
 * <li>UTF-16LE Sixteen-bit UCS Transformation Format, little-endian byte order</li>
 * <li>UTF-16 Sixteen-bit UCS Transformation Format, byte order identified by an optional byte-order mark</li>
 * </ul>
 * </cite>
 * </p>
 *
 */
public class Charsets {
    /** Eight-bit Unicode Transformation Format. */
    public static final Charset utf8Charset = Charset.forName("UTF-8");
    /**
     * Name form of utf8Charset, for APIs that take a charset name as a string; keep both naming
     * the same encoding.
     */
    public static final String utf8Name = "UTF-8";

}
