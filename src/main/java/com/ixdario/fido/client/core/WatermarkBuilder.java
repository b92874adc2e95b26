package com.ixdario.fido.client.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 生成水印图：在给定宽高的透明画布（或给定的图片）上按位置画水印图片
 */
public class WatermarkBuilder {
    private int width;
    private int height;
    private WatermarkImage image;
    private Bitmap background;

    private WatermarkBuilder() {
    }

    public static WatermarkBuilder create(Context context, View target) {
        WatermarkBuilder builder = new WatermarkBuilder();
        builder.width = target.getWidth();
        builder.height = target.getHeight();
        return builder;
    }

    /** 水印画在 background 上 */
    public static WatermarkBuilder create(Context context, Bitmap background) {
        WatermarkBuilder builder = new WatermarkBuilder();
        builder.width = background.getWidth();
        builder.height = background.getHeight();
        builder.background = background;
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
        return new Watermark(width, height, image, background);
    }

    /**
     * 画好的水印
     */
    public static class Watermark {
        private final int width;
        private final int height;
        private final WatermarkImage image;
        private final Bitmap background;

        Watermark(int width, int height, WatermarkImage image, Bitmap background) {
            this.width = width;
            this.height = height;
            this.image = image;
            this.background = background;
        }

        /** 宽或高为 0 时没有水印 */
        public Bitmap toBitmap() {
            if (width <= 0 || height <= 0) {
                return null;
            }
            Bitmap bitmap = background != null ? background.copy(Bitmap.Config.ARGB_8888, true)
                    : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (image != null && image.getImage() != null) {
                new Canvas(bitmap).drawBitmap(image.getImage(), image.getPositionX() * width, image.getPositionY() * height, null);
            }
            return bitmap;
        }
    }
}
