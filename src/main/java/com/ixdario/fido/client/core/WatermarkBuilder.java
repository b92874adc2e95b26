package com.ixdario.fido.client.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 生成水印图：在给定宽高的透明画布上按位置画水印图片
 */
public class WatermarkBuilder {
    private int width;
    private int height;
    private WatermarkImage image;

    private WatermarkBuilder() {
    }

    public static WatermarkBuilder create(Context context, View target) {
        WatermarkBuilder builder = new WatermarkBuilder();
        builder.width = target.getWidth();
        builder.height = target.getHeight();
        return builder;
    }

    public WatermarkBuilder width(int width) {
        this.width = width;
        return this;
    }

    public WatermarkBuilder height(int height) {
        this.height = height;
        return this;
    }

    public WatermarkBuilder image(WatermarkImage image) {
        this.image = image;
        return this;
    }

    public Watermark build() {
        return new Watermark(width, height, image);
    }

    /**
     * 画好的水印
     */
    public static class Watermark {
        private final int width;
        private final int height;
        private final WatermarkImage image;

        Watermark(int width, int height, WatermarkImage image) {
            this.width = width;
            this.height = height;
            this.image = image;
        }

        /** 宽或高为 0 时没有水印 */
        public Bitmap toBitmap() {
            if (width <= 0 || height <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (image != null && image.getImage() != null) {
                new Canvas(bitmap).drawBitmap(image.getImage(), image.getPositionX() * width, image.getPositionY() * height, null);
            }
            return bitmap;
        }
    }
}
