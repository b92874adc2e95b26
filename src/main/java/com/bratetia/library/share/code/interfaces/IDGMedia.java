/*
 * Contract for a shareable item: its text content, a MediaType kind, raw bytes, and whether it is
 * ready.
 */
package com.bratetia.library.share.code.interfaces;

/**
 * 所有分享媒体形式的基接口
 */
public interface IDGMedia {
    //分享的内容
    String getContent();

    //分享的媒体形式类型
    MediaType getMediaType();

    //分享的数据
    byte[] getData();

    /**
     * 是否准备就绪
     */
    boolean isReady();

    /**
     * 媒体类型种类
     */
    enum MediaType {
        IMAGE, VEDIO, MUSIC, TEXT, TEXT_IMAGE, WEBPAGE, FILE, UNKNOWN
    }
}
