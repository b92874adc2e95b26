// Stand-in for the HMS Scan Kit (not served): draws a code into a bitmap with zxing.
package com.huawei.hms.hmsscankit;

import android.graphics.Bitmap;

import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;

public final class ScanUtil {
    private ScanUtil() {}

    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption options)
            throws WriterException {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            throw new WriterException("content is empty or size is invalid");
        }
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, ZxingDecoder.toFormat(type), width, height);
        } catch (Exception e) {
            throw new WriterException(e.getMessage());
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? options.color : options.backgroundColor;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
