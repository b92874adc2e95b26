/*
 * Holds the parameters of a video request and turns them into usable values. The quality string
 * becomes a numeric code, an unset or non-positive maximum duration falls back to 600, and the
 * source list is read as album, camera or both.
 */
package com.bratetia.module.media.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

@Keep
public class BridgeVideoReq {
    private static final int MXA_DURATION = 600;

    /**
     * 相册和相机：["album", "camera"]
     * 相册：["album"]
     * 相机：["camera"]
     */
    private List<String> sourceType;
    /**
     * 最长拍摄时间
     */
    private int videoMaximumDuration = 600;

    /**
     * 视频压缩质量 High(高质量) Medium(中等质量) Low(低质量)
     */
    private String quality;
    /**
     * 是否保留图片元信息，true：保留，false：不保留，默认为 false
     */
    public boolean retainMetadata;
    /**
     * 是否添加地理位置信息
     */
    public boolean addLocation;
    /**
     * 视频贴纸
     */
    public BridgeWatermark watermark;
    /**
     * 上次选择结果
     */
    public List<String> urls;
    /**
     * 上次选择当前图片
     */
    public String current;
    /**
     * 校验payload
     */
    public Map<String, Object> jwtPayload;

    /**
     * 视频剪辑-剪辑后文件路径
     */
    public String path;

    /**
     * 视频剪辑-剪辑时间
     */
    public int time;

    public int getQuality() {
        // TextUtils.equals accepts null, so only "Low" maps to 0, while "High", "Medium", null or
        // any other string all map to 1.
        return TextUtils.equals(Quality.Low, quality) ? 0 : 1;
    }

    public boolean isHighQuality() {
        return TextUtils.equals(Quality.High, this.quality);
    }

    public boolean isMediumQuality() {
        return TextUtils.equals(Quality.Medium, this.quality);
    }

    public boolean isLowQuality() {
        return TextUtils.equals(Quality.Low, this.quality);
    }
    /**
     * 来源可选
     * @return true 表示相册和相机都有
     */
    public boolean isSourceCameraOrAlbum() {
        // A null list means both sources are allowed; a list such as ["album", "album"] has size 2
        // and no camera entry, so this check and both single-source checks return false for it.
        return sourceType == null || (sourceType.contains(SourceType.ALBUM) && sourceType.contains(SourceType.CAMERA));
    }

    public int getVideoMaximumDuration() {
        // Both zero and negative values, for example -5, return 600.
        return videoMaximumDuration <= 0 ? MXA_DURATION : videoMaximumDuration;
    }

    /**
     * 来源可选
     * @return true 表示只有相册
     */
    public boolean isSourceAlbum() {
        return sourceType != null && sourceType.size() == 1 && sourceType.contains(SourceType.ALBUM);
    }
    /**
     * 来源可选
     * @return true 表示相机
     */
    public boolean isSourceCamera() {
        return sourceType != null && sourceType.size() == 1 && sourceType.contains(SourceType.CAMERA);
    }
    public interface Quality {
        String High = "High";
        String Medium = "Medium";
        String Low = "Low";
    }
    /**
     * image source类型
     *
     * album	从相册选图
     * camera	使用相机拍照
     */
    public interface SourceType {
        String ALBUM = "album";
        String CAMERA = "camera";

    }

}
