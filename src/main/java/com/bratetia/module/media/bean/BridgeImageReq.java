package com.bratetia.module.media.bean;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

@Keep
public class BridgeImageReq {
    public static final int MAX_IMAGE_COUNT = 9;
    public static final int DEFAULT_COMPRESSED_QUALITY = 80;
    public static final int DEFAULT_RATIO = 100;
    public static final int NO_COMPRESSED = 100;


    /**
     * 最大选择数量
     */
    public int count = MAX_IMAGE_COUNT;
    /**
     * 图片压缩质量，默认80
     */
    public int quality = DEFAULT_COMPRESSED_QUALITY;

    /**
     * 原图和压缩图：["original", "compressed"]
     * 原图：["original"]
     * 压缩图：["compressed"]
     */
    public List<String> sizeType;

    /**
     * 相册和相机：["album", "camera"]
     * 相册：["album"]
     * 相机：["camera"]
     */
    public List<String> sourceType;

    /**
     * 是否保留图片元信息：是否保留拍摄信息，true：保留，false：不保留，默认为 false
     */
    public boolean retainMetadata;
    /**
     * 是否添加地理位置信息
     */
    public boolean addLocation;
    /**
     * 上次选择结果
     */
    public List<String> urls;
    /**
     * 上次选择当前图片
     */
    public String current;
    /**
     * 保存到相册的图片: 自定义协议路径或 base64
     */
    public String src;
    /**
     * 水印
     */
    public BridgeWatermark watermark;

    /**
     * 校验payload
     */
    public Map<String, Object> jwtPayload;

    /**
     * 截图框的偏移X
     */
    public int dx;
    /**
     * 截图框的偏移Y
     */
    public int dy;
    /**
     * 截图框的宽
     */
    public int width;
    /**
     * 截图框的高
     */
    public int height;

    /**
     * 截图比例
     */
    public int ratio;

    /**
     * 图片可选
     * @return true 表示原图和压缩图都有
     */
    public boolean isSizeOriginalOrCompressed() {
        // No sizeType means both sizes are allowed. An empty list, or one with duplicates such as
        // ["compressed","compressed"], matches none of the three size checks.
        return sizeType == null || (sizeType.contains(SizeType.ORIGINAL) && sizeType.contains(SizeType.COMPRESSED));
    }

    /**
     * 图片可选
     * @return true 表示只有压缩图
     */
    public boolean isSizeCompressed() {
        // The size()==1 test makes a list holding both values fail here, even though it contains
        // "compressed".
        return sizeType != null && sizeType.size() == 1 && sizeType.contains(SizeType.COMPRESSED);
    }
    /**
     * 图片可选
     * @return true 表示只有原图
     */
    public boolean isSizeOriginal() {
        return sizeType != null && sizeType.size() == 1 && sizeType.contains(SizeType.ORIGINAL);
    }
    /**
     * 来源可选
     * @return true 表示相册和相机都有
     */
    public boolean isSourceCameraOrAlbum() {
        // Same rules as sizeType: null means both sources, while an empty or duplicated list
        // matches none of the three source checks.
        return sourceType == null || (sourceType.contains(SourceType.ALBUM) && sourceType.contains(SourceType.CAMERA));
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

    /**
     * image size类型
     *
     * original	原图，指原始清晰度的图片
     * compressed	压缩，指压缩后的图片
     */
    public interface SizeType {
        /**
         * Matched by exact, case-sensitive equality through List.contains, so "Original" matches
         * nothing.
         */
        String ORIGINAL = "original";
        String COMPRESSED = "compressed";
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
