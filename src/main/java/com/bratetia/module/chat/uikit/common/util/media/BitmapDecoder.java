package com.bratetia.module.chat.uikit.common.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 读图片尺寸、从视频取一帧做缩略图
 */
public class BitmapDecoder {

    /**
     * 只读文件头的宽高；读不出时为 null
     */
    public static int[] decodeBound(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outWidth > 0 && options.outHeight > 0 ? new int[]{options.outWidth, options.outHeight} : null;
    }

    /**
     * 把视频第一帧存为 JPEG 缩略图；取不到帧或写不了文件时返回 false
     */
    public static boolean extractThumbnail(String videoPath, String thumbPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return false;
            }
            try (FileOutputStream out = new FileOutputStream(thumbPath)) {
                return frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        } catch (RuntimeException | IOException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }
}
